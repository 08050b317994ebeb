/*
 * Binds the fragment_verify_phone_sdk layout without exposing any child views; the binding holds
 * only its ConstraintLayout root, which getRoot returns.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import online.drasavel.sdk.R;

public final class FragmentVerifyPhoneSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentVerifyPhoneSdkBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyPhoneSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyPhoneSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's LayoutParams; a
    // true flag with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.fragment_verify_phone_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyPhoneSdkBinding bind(@NonNull View rootView) {
    // With no children to look up, there are only two checks. This explicit null test runs even
    // though the parameter is marked @NonNull, and the ConstraintLayout cast below throws
    // ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentVerifyPhoneSdkBinding((ConstraintLayout) rootView);
  }
}
