/*
 * Binds the tab_bar_custom_view layout, a LinearLayout root holding ItemTabBarCustomView tabs,
 * into a typed holder with two kinds of fields. tabOne through tabFour are required, and bind
 * throws if any of them is absent. lnTabBar and the four Copy tabs are optional: bind looks them
 * up and stores whatever it finds, including null, without failing. Callers must null-check the
 * optional fields before use.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.ItemTabBarCustomView;

public final class TabBarCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemTabBarCustomView tabFour;

  @NonNull
  public final ItemTabBarCustomView tabOne;

  @NonNull
  public final ItemTabBarCustomView tabThree;

  @NonNull
  public final ItemTabBarCustomView tabTwo;

  /**
   * Null when the inflated layout has no view with this ID; bind does not treat that as an error.
   */
  @Nullable
  public final LinearLayout lnTabBar;

  @Nullable
  public final ItemTabBarCustomView tabFourCopy;

  @Nullable
  public final ItemTabBarCustomView tabOneCopy;

  @Nullable
  public final ItemTabBarCustomView tabThreeCopy;

  @Nullable
  public final ItemTabBarCustomView tabTwoCopy;

  private TabBarCustomViewBinding(@NonNull LinearLayout rootView,
      @Nullable LinearLayout lnTabBar, @NonNull ItemTabBarCustomView tabFour,
      @Nullable ItemTabBarCustomView tabFourCopy, @NonNull ItemTabBarCustomView tabOne,
      @Nullable ItemTabBarCustomView tabOneCopy, @NonNull ItemTabBarCustomView tabThree,
      @Nullable ItemTabBarCustomView tabThreeCopy, @NonNull ItemTabBarCustomView tabTwo,
      @Nullable ItemTabBarCustomView tabTwoCopy) {
    this.rootView = rootView;
    this.lnTabBar = lnTabBar;
    this.tabFour = tabFour;
    this.tabFourCopy = tabFourCopy;
    this.tabOne = tabOne;
    this.tabOneCopy = tabOneCopy;
    this.tabThree = tabThree;
    this.tabThreeCopy = tabThreeCopy;
    this.tabTwo = tabTwo;
    this.tabTwoCopy = tabTwoCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBarCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand when requested; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.tab_bar_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBarCustomViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional lookup: the result is kept even if null. id is overwritten by the next assignment
      // before any break, so an optional ID never reaches the error message.
      LinearLayout lnTabBar = ViewBindings.findChildViewById(rootView, id = R.id.lnTabBar);

      id = R.id.tabFour;
      ItemTabBarCustomView tabFour = ViewBindings.findChildViewById(rootView, id);
      if (tabFour == null) {
        break missingId;
      }

      // Optional lookups are interleaved with the required ones but never break, so only tabFour,
      // tabOne, tabThree and tabTwo can end the block.
      ItemTabBarCustomView tabFourCopy = ViewBindings.findChildViewById(rootView, id = R.id.tabFourCopy);

      id = R.id.tabOne;
      ItemTabBarCustomView tabOne = ViewBindings.findChildViewById(rootView, id);
      if (tabOne == null) {
        break missingId;
      }

      ItemTabBarCustomView tabOneCopy = ViewBindings.findChildViewById(rootView, id = R.id.tabOneCopy);

      id = R.id.tabThree;
      ItemTabBarCustomView tabThree = ViewBindings.findChildViewById(rootView, id);
      if (tabThree == null) {
        break missingId;
      }

      ItemTabBarCustomView tabThreeCopy = ViewBindings.findChildViewById(rootView, id = R.id.tabThreeCopy);

      // Required tabs are checked in the order tabFour, tabOne, tabThree, tabTwo. With tabOne and
      // tabTwo both absent, the message names tabOne, and the later lookups are skipped.
      id = R.id.tabTwo;
      ItemTabBarCustomView tabTwo = ViewBindings.findChildViewById(rootView, id);
      if (tabTwo == null) {
        break missingId;
      }

      ItemTabBarCustomView tabTwoCopy = ViewBindings.findChildViewById(rootView, id = R.id.tabTwoCopy);

      // Arguments follow the constructor's parameter order, with each tab followed by its Copy,
      // which differs from the order in which the fields are declared.
      return new TabBarCustomViewBinding((LinearLayout) rootView, lnTabBar, tabFour, tabFourCopy,
          tabOne, tabOneCopy, tabThree, tabThreeCopy, tabTwo, tabTwoCopy);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
