/*
 * Holds typed references to the four views of the fragment_login_register_sdk layout: a progress
 * bar, a tab layout, a text view and a view pager under a ConstraintLayout root. inflate builds
 * the tree and hands it to bind. bind looks up each ID and creates the instance only when all four
 * are found; otherwise it throws, naming the first missing ID.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import online.drasavel.sdk.R;

public final class FragmentLoginRegisterSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pgbLoading;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSDKVersion;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; instances come only from bind, so all four fields are non-null.
   */
  private FragmentLoginRegisterSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pgbLoading, @NonNull TabLayout tabLayout,
      @NonNull TextView tvSDKVersion, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.pgbLoading = pgbLoading;
    this.tabLayout = tabLayout;
    this.tvSDKVersion = tvSDKVersion;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginRegisterSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginRegisterSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand below, so bind receives the ConstraintLayout
    // and not the parent; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_login_register_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginRegisterSdkBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // Checks run in the order pgbLoading, tabLayout, tvSDKVersion, viewPager; a missing tabLayout
    // is the one reported even if viewPager is also absent.
    missingId: {
      id = R.id.pgbLoading;
      ProgressBar pgbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgbLoading == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvSDKVersion;
      TextView tvSDKVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSDKVersion == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentLoginRegisterSdkBinding((ConstraintLayout) rootView, pgbLoading, tabLayout,
          tvSDKVersion, viewPager);
    }
    // id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
