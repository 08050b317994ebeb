/*
 * Binds the radio_group_custom_view layout, a LinearLayout root with a RadioGroup and a hint text,
 * into a typed holder. Both inflate overloads lead to bind, which looks up the radio group first
 * and the hint text second. It stops at the first absent view and throws with its name, so no
 * binding is built with a null field.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class RadioGroupCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rdgDefault;

  @NonNull
  public final TextView tvHintInput;

  private RadioGroupCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup rdgDefault, @NonNull TextView tvHintInput) {
    this.rootView = rootView;
    this.rdgDefault = rdgDefault;
    this.tvHintInput = tvHintInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioGroupCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params. The actual attach is done below
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.radio_group_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupCustomViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the radio group is missing, the hint text is never searched and the message names
      // rdgDefault.
      id = R.id.rdgDefault;
      RadioGroup rdgDefault = ViewBindings.findChildViewById(rootView, id);
      if (rdgDefault == null) {
        break missingId;
      }

      id = R.id.tvHintInput;
      TextView tvHintInput = ViewBindings.findChildViewById(rootView, id);
      if (tvHintInput == null) {
        break missingId;
      }

      return new RadioGroupCustomViewBinding((LinearLayout) rootView, rdgDefault, tvHintInput);
    }
    // The message is the fixed prefix followed by the full package:type/entry resource name of id,
    // one ending in id/tvHintInput when only the hint text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
