/*
 * Collects the views of the fragment_sdk layout into one object whose public final fields hold
 * direct references, so callers reach each view without repeated lookups. Both inflate methods
 * build the tree and pass its root to bind. bind finds every required child by resource ID, casts
 * each to its field type and hands them all to the private constructor. The first child it cannot
 * find ends the call with a NullPointerException naming that ID. layoutMain and the root are the
 * same ConstraintLayout object.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import online.drasavel.sdk.R;

/**
 * Every field is final and set once in the private constructor, which only bind calls, so a
 * binding either holds all twenty views or is never created.
 */
public final class FragmentSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnTryAgain;

  @NonNull
  public final WebView fragmentView;

  @NonNull
  public final ImageView imvBgDone;

  @NonNull
  public final CircularProgressIndicator imvBgLock;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final ImageView imvDone;

  @NonNull
  public final ImageView imvLock;

  @NonNull
  public final LinearLayout layoutClose;

  @NonNull
  public final LinearLayout layoutFail;

  @NonNull
  public final ConstraintLayout layoutFragmentView;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LinearLayout layoutProcessing;

  @NonNull
  public final ConstraintLayout layoutResult;

  @NonNull
  public final LinearLayout layoutSuccess;

  @NonNull
  public final ProgressBar pgbLoadingFragment;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvResult;

  /**
   * Takes views that bind has already found and null-checked; the constructor does no lookups or
   * checks of its own.
   */
  private FragmentSdkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnTryAgain,
      @NonNull WebView fragmentView, @NonNull ImageView imvBgDone,
      @NonNull CircularProgressIndicator imvBgLock, @NonNull ImageView imvClose,
      @NonNull ImageView imvDone, @NonNull ImageView imvLock, @NonNull LinearLayout layoutClose,
      @NonNull LinearLayout layoutFail, @NonNull ConstraintLayout layoutFragmentView,
      @NonNull LinearLayout layoutLoading, @NonNull ConstraintLayout layoutMain,
      @NonNull LinearLayout layoutProcessing, @NonNull ConstraintLayout layoutResult,
      @NonNull LinearLayout layoutSuccess, @NonNull ProgressBar pgbLoadingFragment,
      @NonNull TextView tvDescription, @NonNull TextView tvFail, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.fragmentView = fragmentView;
    this.imvBgDone = imvBgDone;
    this.imvBgLock = imvBgLock;
    this.imvClose = imvClose;
    this.imvDone = imvDone;
    this.imvLock = imvLock;
    this.layoutClose = layoutClose;
    this.layoutFail = layoutFail;
    this.layoutFragmentView = layoutFragmentView;
    this.layoutLoading = layoutLoading;
    this.layoutMain = layoutMain;
    this.layoutProcessing = layoutProcessing;
    this.layoutResult = layoutResult;
    this.layoutSuccess = layoutSuccess;
    this.pgbLoadingFragment = pgbLoadingFragment;
    this.tvDescription = tvDescription;
    this.tvFail = tvFail;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The covariant ConstraintLayout return type spares callers a cast from View.
    return rootView;
  }

  @NonNull
  public static FragmentSdkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, and parent only lets the inflater build LayoutParams for the root;
    // attaching is done below by hand, so bind runs on the fresh root in both cases.
    View root = inflater.inflate(R.layout.fragment_sdk, parent, false);
    // A true flag needs a non-null parent, because with null the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSdkBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      // id is set before each search, so after a break it still holds the ID whose lookup came
      // back null.
      id = R.id.btnTryAgain;
      // The result is cast to the declared type, so a child with this ID but a different class
      // throws ClassCastException instead of breaking out.
      TextView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.fragmentView;
      WebView fragmentView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentView == null) {
        break missingId;
      }

      id = R.id.imvBgDone;
      ImageView imvBgDone = ViewBindings.findChildViewById(rootView, id);
      if (imvBgDone == null) {
        break missingId;
      }

      id = R.id.imvBgLock;
      CircularProgressIndicator imvBgLock = ViewBindings.findChildViewById(rootView, id);
      if (imvBgLock == null) {
        break missingId;
      }

      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.imvDone;
      ImageView imvDone = ViewBindings.findChildViewById(rootView, id);
      if (imvDone == null) {
        break missingId;
      }

      id = R.id.imvLock;
      ImageView imvLock = ViewBindings.findChildViewById(rootView, id);
      if (imvLock == null) {
        break missingId;
      }

      id = R.id.layoutClose;
      LinearLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutClose == null) {
        break missingId;
      }

      id = R.id.layoutFail;
      LinearLayout layoutFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutFail == null) {
        break missingId;
      }

      id = R.id.layoutFragmentView;
      ConstraintLayout layoutFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentView == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // The root plays the layoutMain role, so it is cast instead of searched; a root that is not
      // a ConstraintLayout throws ClassCastException here, after eleven children were already
      // found.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.layoutProcessing;
      LinearLayout layoutProcessing = ViewBindings.findChildViewById(rootView, id);
      if (layoutProcessing == null) {
        break missingId;
      }

      id = R.id.layoutResult;
      ConstraintLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.layoutSuccess;
      LinearLayout layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.pgbLoadingFragment;
      ProgressBar pgbLoadingFragment = ViewBindings.findChildViewById(rootView, id);
      if (pgbLoadingFragment == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFail;
      TextView tvFail = ViewBindings.findChildViewById(rootView, id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView field,
      // so rootView and layoutMain end up identical.
      return new FragmentSdkBinding((ConstraintLayout) rootView, btnTryAgain, fragmentView,
          imvBgDone, imvBgLock, imvClose, imvDone, imvLock, layoutClose, layoutFail,
          layoutFragmentView, layoutLoading, layoutMain, layoutProcessing, layoutResult,
          layoutSuccess, pgbLoadingFragment, tvDescription, tvFail, tvResult);
    }
    // Turns the numeric ID into its full resource name for the message; if that ID is unknown to
    // the resources, getResourceName throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
