/*
 * Binds fragment_event to typed fields for its four required views. Both inflate overloads end in
 * bind, which looks up each child under the root in a fixed order and stops at the first miss,
 * throwing with that view's resource name. Otherwise it builds the binding through the private
 * constructor, so every field stays non-null for the binding's lifetime. getRoot returns the
 * ConstraintLayout that the layout was inflated into, for use as the fragment's view.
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
import online.drasavel.sdk.ui.views.ButtonCustomView;
import online.drasavel.sdk.ui.views.NonSwipeViewPager;
import online.drasavel.sdk.ui.views.TabBarCustomView;

/**
 * Typed handles to fragment_event: the tab bar, close button, pager and link buttons, all
 * required, under a ConstraintLayout root.
 */
public final class FragmentEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomView btnLinkToWebView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TabBarCustomView tabBarCustomView;

  @NonNull
  public final NonSwipeViewPager viewPager;

  private FragmentEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomView btnLinkToWebView, @NonNull ImageView imgClose,
      @NonNull TabBarCustomView tabBarCustomView, @NonNull NonSwipeViewPager viewPager) {
    this.rootView = rootView;
    this.btnLinkToWebView = btnLinkToWebView;
    this.imgClose = imgClose;
    this.tabBarCustomView = tabBarCustomView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true needs a non-null parent, since the new root is added to it with
   * addView before binding.
   */
  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its LayoutParams but attached only on request.
    View root = inflater.inflate(R.layout.fragment_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the throw after it sees the last id tried. For
    // example, if imgClose is absent, id equals R.id.imgClose, tabBarCustomView and viewPager are
    // never searched, and the message ends with the resource name of imgClose.
    int id;
    missingId: {
      id = R.id.btnLinkToWebView;
      ButtonCustomView btnLinkToWebView = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkToWebView == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tabBarCustomView;
      TabBarCustomView tabBarCustomView = ViewBindings.findChildViewById(rootView, id);
      if (tabBarCustomView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NonSwipeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be the ConstraintLayout root of fragment_event, or this cast throws
      // ClassCastException even when all four children were found.
      return new FragmentEventBinding((ConstraintLayout) rootView, btnLinkToWebView, imgClose,
          tabBarCustomView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
