/*
 * Binds the item_tab_bar_custom_view layout, a LinearLayout root holding a ConstraintLayout
 * background, an image and a title text. The inflate overloads create the tree and delegate to
 * bind. bind resolves the three children by ID in order and throws on the first absent one, naming
 * it, so a returned binding always has all three fields set.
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

public final class ItemTabBarCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundImageTabBar;

  @NonNull
  public final ImageView imgTabBar;

  @NonNull
  public final TextView tvTitle;

  private ItemTabBarCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout backgroundImageTabBar, @NonNull ImageView imgTabBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backgroundImageTabBar = backgroundImageTabBar;
    this.imgTabBar = imgTabBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBarCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBarCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added by hand when attachToParent is true; that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_tab_bar_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBarCustomViewBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: with imgTabBar and tvTitle both absent, the exception
    // names imgTabBar because the block exits at the first null.
    missingId: {
      id = R.id.backgroundImageTabBar;
      ConstraintLayout backgroundImageTabBar = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageTabBar == null) {
        break missingId;
      }

      id = R.id.imgTabBar;
      ImageView imgTabBar = ViewBindings.findChildViewById(rootView, id);
      if (imgTabBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unconditionally, so a layout whose root is another type
      // fails here with ClassCastException.
      return new ItemTabBarCustomViewBinding((LinearLayout) rootView, backgroundImageTabBar,
          imgTabBar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
