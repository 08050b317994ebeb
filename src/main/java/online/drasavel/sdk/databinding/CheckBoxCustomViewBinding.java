/*
 * Binds check_box_custom_view to typed fields. inflate creates the view tree and passes its root
 * to bind, which finds both required children by id and throws, naming the first one missing. The
 * fields are final and set once in the private constructor, so a binding exists only when every
 * view was found.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

/**
 * Typed handles to check_box_custom_view: a CheckBox and its TextView, both required, under a
 * LinearLayout root.
 */
public final class CheckBoxCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbReadText;

  @NonNull
  public final TextView tvReadText;

  private CheckBoxCustomViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbReadText,
      @NonNull TextView tvReadText) {
    this.rootView = rootView;
    this.cbReadText = cbReadText;
    this.tvReadText = tvReadText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because the new root is added to it with
   * addView.
   */
  @NonNull
  public static CheckBoxCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its LayoutParams but attached only on request.
    View root = inflater.inflate(R.layout.check_box_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxCustomViewBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it names the view that was not found. The
    // lookups run in field order, cbReadText first.
    int id;
    missingId: {
      id = R.id.cbReadText;
      CheckBox cbReadText = ViewBindings.findChildViewById(rootView, id);
      if (cbReadText == null) {
        break missingId;
      }

      id = R.id.tvReadText;
      TextView tvReadText = ViewBindings.findChildViewById(rootView, id);
      if (tvReadText == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's LinearLayout root; any other view type throws
      // ClassCastException.
      return new CheckBoxCustomViewBinding((LinearLayout) rootView, cbReadText, tvReadText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
