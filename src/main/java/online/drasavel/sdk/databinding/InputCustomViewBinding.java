/*
 * Wraps the input_custom_view layout, whose root is itself the LinearLayout exposed as
 * lnContainer, so bind needs no child lookup. Inflation is detached, the root is optionally added
 * to the parent, and bind then wraps the root.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import online.drasavel.sdk.R;

public final class InputCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lnContainer;

  private InputCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnContainer) {
    this.rootView = rootView;
    this.lnContainer = lnContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root's layout params, but the view is attached
    // only below, and that step needs parent non-null.
    View root = inflater.inflate(R.layout.input_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputCustomViewBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, since casting null succeeds and would otherwise put null
    // into both non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // lnContainer and rootView are the same object; the cast throws ClassCastException if the root
    // is not a LinearLayout.
    LinearLayout lnContainer = (LinearLayout) rootView;

    return new InputCustomViewBinding((LinearLayout) rootView, lnContainer);
  }
}
