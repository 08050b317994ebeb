/*
 * Binds fragment_event_detail_sdk. inflate builds the view tree and hands its root to bind, which
 * finds the close image and the CMNWebView under it and only then calls the private constructor. A
 * missing child ends in a NullPointerException that carries the resource name of the first id not
 * found; imgClose is checked before webView.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.CMNWebView;

/**
 * Typed handles to fragment_event_detail_sdk: the close button and the web view, both required,
 * under a ConstraintLayout root.
 */
public final class FragmentEventDetailSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final CMNWebView webView;

  private FragmentEventDetailSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull CMNWebView webView) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is then added with
   * parent.addView.
   */
  @NonNull
  public static FragmentEventDetailSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its LayoutParams but attached only on request.
    View root = inflater.inflate(R.layout.fragment_event_detail_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailSdkBinding bind(@NonNull View rootView) {
    // id keeps the last id searched, for the error message after the block.
    int id;
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.webView;
      CMNWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout, the root type of this layout. bind on
      // another view type throws ClassCastException even when both children are found.
      return new FragmentEventDetailSdkBinding((ConstraintLayout) rootView, imgClose, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
