/*
 * Binds the item_mt_sdk layout into a typed holder: a LinearLayout root with a divider, an image,
 * an inner LinearLayout, a radio button and a name text. inflate builds the tree detached,
 * optionally attaches it, then calls bind. bind resolves the five children by ID in declaration
 * order and refuses to build a partial holder. The first absent view ends the lookup and raises an
 * exception naming it.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import online.drasavel.sdk.R;

public final class ItemMtSdkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ImageView imvMethod;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final RadioButton rdoButton;

  @NonNull
  public final TextView tvName;

  private ItemMtSdkBinding(@NonNull LinearLayout rootView, @NonNull MaterialDivider divider,
      @NonNull ImageView imvMethod, @NonNull LinearLayout layoutMain,
      @NonNull RadioButton rdoButton, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.divider = divider;
    this.imvMethod = imvMethod;
    this.layoutMain = layoutMain;
    this.rdoButton = rdoButton;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMtSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMtSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only as a source of layout params here; the root is attached manually below,
    // so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_mt_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMtSdkBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets every failed lookup jump to one shared error path, while id keeps the
    // ID last searched. For example, a missing rdoButton leaves id at R.id.rdoButton, and tvName
    // is never looked up.
    missingId: {
      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imvMethod;
      ImageView imvMethod = ViewBindings.findChildViewById(rootView, id);
      if (imvMethod == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      // layoutMain must be a descendant LinearLayout distinct from the root, because
      // findChildViewById never matches rootView itself.
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.rdoButton;
      RadioButton rdoButton = ViewBindings.findChildViewById(rootView, id);
      if (rdoButton == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemMtSdkBinding((LinearLayout) rootView, divider, imvMethod, layoutMain,
          rdoButton, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
