/*
 * Binds the views of the text_input_custom_view layout to typed fields, so callers reach each
 * child without repeated lookups. A binding comes either from inflate, which inflates the layout
 * and then delegates to bind, or from bind on a view that is already inflated. bind resolves each
 * required child by id and builds the instance only when every lookup succeeds. The root is a
 * ConstraintLayout, and layoutMain holds that same root object rather than a child.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import online.drasavel.sdk.R;

public final class TextInputCustomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDefault;

  @NonNull
  public final TextInputLayout elDefault;

  @NonNull
  public final TextInputEditText etDefault;

  @NonNull
  public final ImageView imvEnd;

  @NonNull
  public final ImageView imvStart;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root here instead of
   * searching for a child by id.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final TextView tvDefaultHint;

  /**
   * Private, so instances come only from bind after every child has been found non-null.
   */
  private TextInputCustomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDefault, @NonNull TextInputLayout elDefault,
      @NonNull TextInputEditText etDefault, @NonNull ImageView imvEnd, @NonNull ImageView imvStart,
      @NonNull ConstraintLayout layoutMain, @NonNull TextView tvDefaultHint) {
    this.rootView = rootView;
    this.btnDefault = btnDefault;
    this.elDefault = elDefault;
    this.etDefault = etDefault;
    this.imvEnd = imvEnd;
    this.imvStart = imvStart;
    this.layoutMain = layoutMain;
    this.tvDefaultHint = tvDefaultHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; the addView below does that. When parent is
    // given, it still supplies the matching layout params.
    View root = inflater.inflate(R.layout.text_input_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputCustomViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so if btnDefault and tvDefaultHint were both absent, the error
    // would name btnDefault.
    missingId: {
      id = R.id.btnDefault;
      TextView btnDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnDefault == null) {
        break missingId;
      }

      id = R.id.elDefault;
      TextInputLayout elDefault = ViewBindings.findChildViewById(rootView, id);
      if (elDefault == null) {
        break missingId;
      }

      id = R.id.etDefault;
      TextInputEditText etDefault = ViewBindings.findChildViewById(rootView, id);
      if (etDefault == null) {
        break missingId;
      }

      id = R.id.imvEnd;
      ImageView imvEnd = ViewBindings.findChildViewById(rootView, id);
      if (imvEnd == null) {
        break missingId;
      }

      id = R.id.imvStart;
      ImageView imvStart = ViewBindings.findChildViewById(rootView, id);
      if (imvStart == null) {
        break missingId;
      }

      // No lookup here: the root itself must be a ConstraintLayout, and a root of another type
      // throws ClassCastException rather than the missing-view error.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.tvDefaultHint;
      TextView tvDefaultHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultHint == null) {
        break missingId;
      }

      return new TextInputCustomViewBinding((ConstraintLayout) rootView, btnDefault, elDefault,
          etDefault, imvEnd, imvStart, layoutMain, tvDefaultHint);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/etDefault, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
