/*
 * Gives typed access to eighteen public view fields for the fragment_login_account_sdk layout,
 * whose root must be a NestedScrollView. inflate creates the tree and passes it to bind. bind
 * looks up seventeen IDs beneath the root and takes the scroll view from the root itself. Only
 * when every lookup succeeds does it build the binding through the private constructor. rootView
 * and scrollView end up referring to the same NestedScrollView, so getRoot and the scrollView
 * field give the same object.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.ManualCaptchaView;

public final class FragmentLoginAccountSdkBinding implements ViewBinding {
  /**
   * Same object as scrollView; both are set from the view passed to bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Barrier barrierForgotPassword;

  @NonNull
  public final ImageView btnBackLogin;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final ManualCaptchaView captchaView;

  @NonNull
  public final TextInputLayout elPassword;

  @NonNull
  public final TextInputLayout elUserName;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUserName;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final LinearLayout layoutLoginRegister;

  @NonNull
  public final ConstraintLayout layoutMain;

  /**
   * Public handle to the root view itself; unlike the other fields it is not a descendant of the
   * root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPasswordFail;

  @NonNull
  public final TextView tvUserNameFail;

  /**
   * Only bind calls this, after all lookups succeeded, so no argument is null; the same view
   * arrives twice, as rootView and as scrollView.
   */
  private FragmentLoginAccountSdkBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier barrierForgotPassword, @NonNull ImageView btnBackLogin,
      @NonNull TextView btnLogin, @NonNull TextView btnRegister,
      @NonNull ManualCaptchaView captchaView, @NonNull TextInputLayout elPassword,
      @NonNull TextInputLayout elUserName, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etUserName, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull LinearLayout layoutLoginRegister,
      @NonNull ConstraintLayout layoutMain, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvLogin,
      @NonNull TextView tvPasswordFail, @NonNull TextView tvUserNameFail) {
    this.rootView = rootView;
    this.barrierForgotPassword = barrierForgotPassword;
    this.btnBackLogin = btnBackLogin;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.captchaView = captchaView;
    this.elPassword = elPassword;
    this.elUserName = elUserName;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.layoutLoginRegister = layoutLoginRegister;
    this.layoutMain = layoutMain;
    this.scrollView = scrollView;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLogin = tvLogin;
    this.tvPasswordFail = tvPasswordFail;
    this.tvUserNameFail = tvUserNameFail;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView that bind received, which is also the scrollView field.
    return rootView;
  }

  @NonNull
  public static FragmentLoginAccountSdkBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller is responsible for adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginAccountSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root. Had it been true,
    // LayoutInflater would return the parent instead, and the NestedScrollView casts in bind would
    // fail.
    View root = inflater.inflate(R.layout.fragment_login_account_sdk, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a NestedScrollView root. A root of another type passes the early lookups and then
   * fails with ClassCastException where it is cast to NestedScrollView.
   */
  @NonNull
  public static FragmentLoginAccountSdkBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // A failed check breaks past the return below, leaving id on the failing ID for the error
    // message after the block.
    missingId: {
      id = R.id.barrierForgotPassword;
      Barrier barrierForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (barrierForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnBackLogin;
      ImageView btnBackLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLogin == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.captchaView;
      ManualCaptchaView captchaView = ViewBindings.findChildViewById(rootView, id);
      if (captchaView == null) {
        break missingId;
      }

      id = R.id.elPassword;
      TextInputLayout elPassword = ViewBindings.findChildViewById(rootView, id);
      if (elPassword == null) {
        break missingId;
      }

      id = R.id.elUserName;
      TextInputLayout elUserName = ViewBindings.findChildViewById(rootView, id);
      if (elUserName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUserName;
      TextInputEditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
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

      id = R.id.layoutLoginRegister;
      LinearLayout layoutLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginRegister == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      // The scroll view is the root itself, and findChildViewById searches only beneath the root,
      // so it is taken by cast instead of a lookup. This cast also throws ClassCastException for a
      // wrong root type before the last four IDs are checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvPasswordFail;
      TextView tvPasswordFail = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordFail == null) {
        break missingId;
      }

      id = R.id.tvUserNameFail;
      TextView tvUserNameFail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameFail == null) {
        break missingId;
      }

      // Both rootView and scrollView receive the same object here.
      return new FragmentLoginAccountSdkBinding((NestedScrollView) rootView, barrierForgotPassword,
          btnBackLogin, btnLogin, btnRegister, captchaView, elPassword, elUserName, etPassword,
          etUserName, guidelineBegin, guidelineEnd, layoutLoginRegister, layoutMain, scrollView,
          tvForgotPassword, tvLogin, tvPasswordFail, tvUserNameFail);
    }
    // Looks up the name of the ID that failed, for example one ending in id/captchaView when the
    // captcha view is absent, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
