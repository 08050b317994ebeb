/*
 * Builds a holder of typed references to the views of the fragment_forgot_password_sdk layout,
 * whose root must be a ConstraintLayout. Either inflate overload turns the layout into a view tree
 * and passes it to bind. A caller can also pass an already inflated tree straight to bind. bind
 * finds each of sixteen child views by its R.id and, only when all are present, calls the private
 * constructor, which stores them in final public fields. getRoot then hands back the same root
 * view given to bind, for the caller to place on screen.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class FragmentForgotPasswordSdkBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; it is the view given to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBackLogin;

  @NonNull
  public final TextView btnNextForgotPassword;

  @NonNull
  public final TextView btnResendForgotPassword;

  @NonNull
  public final TextInputEditText edtEmailForgotPassword;

  @NonNull
  public final TextInputLayout elEmailForgotPassword;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineForgotPassword1;

  @NonNull
  public final ImageView ivBackForgotPassword;

  @NonNull
  public final LinearLayout layoutAccount;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LinearLayout llResendForgotPassword;

  @NonNull
  public final ProgressBar pgbLoading;

  @NonNull
  public final TextView tvEmailFail;

  @NonNull
  public final TextView tvErrorApi;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView tvTitleForgotPassword;

  private FragmentForgotPasswordSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBackLogin, @NonNull TextView btnNextForgotPassword,
      @NonNull TextView btnResendForgotPassword, @NonNull TextInputEditText edtEmailForgotPassword,
      @NonNull TextInputLayout elEmailForgotPassword, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineForgotPassword1, @NonNull ImageView ivBackForgotPassword,
      @NonNull LinearLayout layoutAccount, @NonNull ConstraintLayout layoutMain,
      @NonNull LinearLayout llResendForgotPassword, @NonNull ProgressBar pgbLoading,
      @NonNull TextView tvEmailFail, @NonNull TextView tvErrorApi, @NonNull TextView tvSupport,
      @NonNull TextView tvTitleForgotPassword) {
    this.rootView = rootView;
    this.btnBackLogin = btnBackLogin;
    this.btnNextForgotPassword = btnNextForgotPassword;
    this.btnResendForgotPassword = btnResendForgotPassword;
    this.edtEmailForgotPassword = edtEmailForgotPassword;
    this.elEmailForgotPassword = elEmailForgotPassword;
    this.guidelineEnd = guidelineEnd;
    this.guidelineForgotPassword1 = guidelineForgotPassword1;
    this.ivBackForgotPassword = ivBackForgotPassword;
    this.layoutAccount = layoutAccount;
    this.layoutMain = layoutMain;
    this.llResendForgotPassword = llResendForgotPassword;
    this.pgbLoading = pgbLoading;
    this.tvEmailFail = tvEmailFail;
    this.tvErrorApi = tvErrorApi;
    this.tvSupport = tvSupport;
    this.tvTitleForgotPassword = tvTitleForgotPassword;
  }

  /**
   * Returns the root stored at construction, so repeated calls give the same object rather than a
   * fresh inflation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater builds no layout params for the root from its XML
   * attributes; the caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentForgotPasswordSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params for the root.
    // Attaching stays false here and is done by hand below, so that bind receives the layout's own
    // root and not the parent.
    View root = inflater.inflate(R.layout.fragment_forgot_password_sdk, parent, false);
    // With attachToParent true the parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a ConstraintLayout with every listed ID somewhere below it. A missing
   * ID fails with the exception at the end. A root of another type passes the lookups but fails
   * with ClassCastException at the cast before construction.
   */
  @NonNull
  public static FragmentForgotPasswordSdkBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // Each null check breaks out of this labeled block, skipping the return; control then reaches
    // the code after the block with id still holding the ID that was not found. For example, if
    // both tvEmailFail and tvSupport are absent, the checks stop at tvEmailFail, the earlier one,
    // and only that name is reported.
    missingId: {
      id = R.id.btnBackLogin;
      TextView btnBackLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLogin == null) {
        break missingId;
      }

      id = R.id.btnNextForgotPassword;
      TextView btnNextForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnNextForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnResendForgotPassword;
      TextView btnResendForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResendForgotPassword == null) {
        break missingId;
      }

      id = R.id.edtEmailForgotPassword;
      TextInputEditText edtEmailForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtEmailForgotPassword == null) {
        break missingId;
      }

      id = R.id.elEmailForgotPassword;
      TextInputLayout elEmailForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (elEmailForgotPassword == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineForgotPassword1;
      Guideline guidelineForgotPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineForgotPassword1 == null) {
        break missingId;
      }

      id = R.id.ivBackForgotPassword;
      ImageView ivBackForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivBackForgotPassword == null) {
        break missingId;
      }

      id = R.id.layoutAccount;
      LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.llResendForgotPassword;
      LinearLayout llResendForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (llResendForgotPassword == null) {
        break missingId;
      }

      id = R.id.pgbLoading;
      ProgressBar pgbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgbLoading == null) {
        break missingId;
      }

      id = R.id.tvEmailFail;
      TextView tvEmailFail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailFail == null) {
        break missingId;
      }

      id = R.id.tvErrorApi;
      TextView tvErrorApi = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorApi == null) {
        break missingId;
      }

      id = R.id.tvSupport;
      TextView tvSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvSupport == null) {
        break missingId;
      }

      id = R.id.tvTitleForgotPassword;
      TextView tvTitleForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleForgotPassword == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view.
      return new FragmentForgotPasswordSdkBinding((ConstraintLayout) rootView, btnBackLogin,
          btnNextForgotPassword, btnResendForgotPassword, edtEmailForgotPassword,
          elEmailForgotPassword, guidelineEnd, guidelineForgotPassword1, ivBackForgotPassword,
          layoutAccount, layoutMain, llResendForgotPassword, pgbLoading, tvEmailFail, tvErrorApi,
          tvSupport, tvTitleForgotPassword);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry, for example
    // ending in id/tvErrorApi, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a single absent view makes the whole bind fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
