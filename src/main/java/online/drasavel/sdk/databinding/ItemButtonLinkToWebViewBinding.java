/*
 * Holds typed references to the five named children of the item_button_link_to_web_view layout:
 * three ConstraintLayouts, an image and a title text, all under a LinearLayout root. inflate
 * creates the layout detached, adds it to the parent only on request, and passes the root to bind.
 * bind looks up the children in a fixed order and stops at the first absent one, throwing with
 * that view's resource name. A binding is therefore either complete or not created at all.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class ItemButtonLinkToWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundImageButton;

  @NonNull
  public final ConstraintLayout button;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final TextView tvTitle;

  private ItemButtonLinkToWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout backgroundImageButton, @NonNull ConstraintLayout button,
      @NonNull ImageView imgButton, @NonNull ConstraintLayout layoutMain,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backgroundImageButton = backgroundImageButton;
    this.button = button;
    this.imgButton = imgButton;
    this.layoutMain = layoutMain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonLinkToWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonLinkToWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent's type
    // even though the root is not yet attached. With attachToParent true and a null parent, the
    // call fails at addView.
    View root = inflater.inflate(R.layout.item_button_link_to_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonLinkToWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run backgroundImageButton, button, imgButton, layoutMain, tvTitle. If both imgButton
    // and tvTitle were absent, id would hold R.id.imgButton, and only that name would appear in
    // the message.
    missingId: {
      id = R.id.backgroundImageButton;
      ConstraintLayout backgroundImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageButton == null) {
        break missingId;
      }

      id = R.id.button;
      ConstraintLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException, after all children were found.
      return new ItemButtonLinkToWebViewBinding((LinearLayout) rootView, backgroundImageButton,
          button, imgButton, layoutMain, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
