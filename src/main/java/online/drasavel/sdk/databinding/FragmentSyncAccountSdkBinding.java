/*
 * Collects the views of the fragment_sync_account_sdk layout into one object with public final
 * fields. The layout holds three TextInputEditText inputs, three TextInputLayouts, two Guidelines,
 * an InputCustomView, buttons and status TextViews. Both inflate methods build the tree and pass
 * its root to bind. bind looks up nineteen child IDs in a fixed order, casts each to its field
 * type and passes them to the private constructor. The first ID not found ends the call with a
 * NullPointerException naming it. Unlike FragmentSdkBinding, layoutMain here is a nested child
 * found by lookup, not the root.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.InputCustomView;

/**
 * All fields are final and set once by the private constructor, which is reached only from bind
 * after all nineteen lookups succeed.
 */
public final class FragmentSyncAccountSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSync;

  @NonNull
  public final TextInputEditText edtPasswordSyncAccount;

  /**
   * Typed as a TextInputLayout even though the other TextInputLayout fields use a tl prefix; bind
   * casts to this class.
   */
  @NonNull
  public final TextInputLayout elUserNameSyncAccount;

  @NonNull
  public final TextInputEditText etConfirmPasswordSyncAccount;

  @NonNull
  public final TextInputEditText etUserNameSyncAccount;

  /**
   * Guidelines are ConstraintLayout positioning helpers that draw nothing, yet they are required
   * like any other child, and their absence fails bind too.
   */
  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * A view class from this SDK's ui.views package; bind only checks that a view with this ID
   * exists and casts it to this type.
   */
  @NonNull
  public final InputCustomView inputCustomView;

  @NonNull
  public final ImageView ivCloseSync;

  /**
   * A ConstraintLayout found by ID below the root, so it is distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final ProgressBar pgbLoading;

  @NonNull
  public final TextInputLayout tlConfirmPasswordSyncAccount;

  @NonNull
  public final TextInputLayout tlPasswordSyncAccount;

  @NonNull
  public final TextView tvConfirmPasswordSyncAccountFail;

  @NonNull
  public final TextView tvPasswordSyncAccountFail;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView tvTitleSyncAccount;

  @NonNull
  public final TextView tvUserNameSyncAccountFail;

  /**
   * Stores the references bind found in field order; it checks nothing itself and relies on bind's
   * null checks.
   */
  private FragmentSyncAccountSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSync,
      @NonNull TextInputEditText edtPasswordSyncAccount,
      @NonNull TextInputLayout elUserNameSyncAccount,
      @NonNull TextInputEditText etConfirmPasswordSyncAccount,
      @NonNull TextInputEditText etUserNameSyncAccount, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull InputCustomView inputCustomView,
      @NonNull ImageView ivCloseSync, @NonNull ConstraintLayout layoutMain,
      @NonNull ProgressBar pgbLoading, @NonNull TextInputLayout tlConfirmPasswordSyncAccount,
      @NonNull TextInputLayout tlPasswordSyncAccount,
      @NonNull TextView tvConfirmPasswordSyncAccountFail,
      @NonNull TextView tvPasswordSyncAccountFail, @NonNull TextView tvSupport,
      @NonNull TextView tvTitleSyncAccount, @NonNull TextView tvUserNameSyncAccountFail) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSync = btnSync;
    this.edtPasswordSyncAccount = edtPasswordSyncAccount;
    this.elUserNameSyncAccount = elUserNameSyncAccount;
    this.etConfirmPasswordSyncAccount = etConfirmPasswordSyncAccount;
    this.etUserNameSyncAccount = etUserNameSyncAccount;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.inputCustomView = inputCustomView;
    this.ivCloseSync = ivCloseSync;
    this.layoutMain = layoutMain;
    this.pgbLoading = pgbLoading;
    this.tlConfirmPasswordSyncAccount = tlConfirmPasswordSyncAccount;
    this.tlPasswordSyncAccount = tlPasswordSyncAccount;
    this.tvConfirmPasswordSyncAccountFail = tvConfirmPasswordSyncAccountFail;
    this.tvPasswordSyncAccountFail = tvPasswordSyncAccountFail;
    this.tvSupport = tvSupport;
    this.tvTitleSyncAccount = tvTitleSyncAccount;
    this.tvUserNameSyncAccountFail = tvUserNameSyncAccountFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncAccountSdkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must place the returned root into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncAccountSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, with parent only supplying LayoutParams; the optional addView
    // below keeps bind working on the same fresh root either way.
    View root = inflater.inflate(R.layout.fragment_sync_account_sdk, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncAccountSdkBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      // id is updated before every search, so on a break it holds the ID that came back null. For
      // example, a layout missing only tvSupport passes the first sixteen checks and breaks at the
      // seventeenth, reporting tvSupport.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSync;
      TextView btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.edtPasswordSyncAccount;
      // Each result is cast to the declared type, so a view with the right ID but the wrong class
      // throws ClassCastException instead of breaking out.
      TextInputEditText edtPasswordSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (edtPasswordSyncAccount == null) {
        break missingId;
      }

      id = R.id.elUserNameSyncAccount;
      TextInputLayout elUserNameSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (elUserNameSyncAccount == null) {
        break missingId;
      }

      id = R.id.etConfirmPasswordSyncAccount;
      TextInputEditText etConfirmPasswordSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPasswordSyncAccount == null) {
        break missingId;
      }

      id = R.id.etUserNameSyncAccount;
      TextInputEditText etUserNameSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (etUserNameSyncAccount == null) {
        break missingId;
      }

      id = R.id.guidelineBegin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.inputCustomView;
      InputCustomView inputCustomView = ViewBindings.findChildViewById(rootView, id);
      if (inputCustomView == null) {
        break missingId;
      }

      id = R.id.ivCloseSync;
      ImageView ivCloseSync = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSync == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      // Searched like every other view. ViewBindings.findChildViewById looks among rootView's
      // descendants, so a layoutMain ID that sits only on the root is reported as missing.
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.pgbLoading;
      ProgressBar pgbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgbLoading == null) {
        break missingId;
      }

      id = R.id.tlConfirmPasswordSyncAccount;
      TextInputLayout tlConfirmPasswordSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (tlConfirmPasswordSyncAccount == null) {
        break missingId;
      }

      id = R.id.tlPasswordSyncAccount;
      TextInputLayout tlPasswordSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (tlPasswordSyncAccount == null) {
        break missingId;
      }

      id = R.id.tvConfirmPasswordSyncAccountFail;
      TextView tvConfirmPasswordSyncAccountFail = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPasswordSyncAccountFail == null) {
        break missingId;
      }

      id = R.id.tvPasswordSyncAccountFail;
      TextView tvPasswordSyncAccountFail = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordSyncAccountFail == null) {
        break missingId;
      }

      id = R.id.tvSupport;
      TextView tvSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvSupport == null) {
        break missingId;
      }

      id = R.id.tvTitleSyncAccount;
      TextView tvTitleSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSyncAccount == null) {
        break missingId;
      }

      id = R.id.tvUserNameSyncAccountFail;
      TextView tvUserNameSyncAccountFail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameSyncAccountFail == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups have passed.
      return new FragmentSyncAccountSdkBinding((ConstraintLayout) rootView, btnCancel, btnSync,
          edtPasswordSyncAccount, elUserNameSyncAccount, etConfirmPasswordSyncAccount,
          etUserNameSyncAccount, guidelineBegin, guidelineEnd, inputCustomView, ivCloseSync,
          layoutMain, pgbLoading, tlConfirmPasswordSyncAccount, tlPasswordSyncAccount,
          tvConfirmPasswordSyncAccountFail, tvPasswordSyncAccountFail, tvSupport,
          tvTitleSyncAccount, tvUserNameSyncAccountFail);
    }
    // Builds the message from the full resource name of the ID left in id at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
