/*
 * Binds the ImageButton, EditText and TextView children of the view_manual_captcha_sdk layout to
 * typed fields, on a binding whose root is a LinearLayout. inflate inflates the layout and
 * delegates to bind. bind looks up each child by id and throws if any is absent, so a returned
 * binding always has every field set.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class ViewManualCaptchaSdkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final TextView tvCode;

  private ViewManualCaptchaSdkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnRefresh, @NonNull EditText edtCode, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.edtCode = edtCode;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewManualCaptchaSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewManualCaptchaSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than to the inflater. When parent is given, it
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.view_manual_captcha_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewManualCaptchaSdkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run btnRefresh, edtCode, tvCode in that order. With edtCode missing, the message
    // names edtCode and tvCode is never looked up.
    missingId: {
      id = R.id.btnRefresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.edtCode;
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // The cast comes after all three lookups succeed, so a root that is not a LinearLayout fails
      // with ClassCastException only once its children were all found.
      return new ViewManualCaptchaSdkBinding((LinearLayout) rootView, btnRefresh, edtCode, tvCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
