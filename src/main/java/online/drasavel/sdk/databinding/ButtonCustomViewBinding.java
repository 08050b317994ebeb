/*
 * Binds the custom button layout, exposing five ItemButtonCustomView buttons and the LinearLayout
 * lnButton as fields, under a LinearLayout root. bind looks the six children up one after another
 * and builds the binding only when all are found. The first absent child stops the search and is
 * named in a NullPointerException.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.ItemButtonCustomView;

public final class ButtonCustomViewBinding implements ViewBinding {
    @NonNull
    public final ItemButtonCustomView btnFive;
    @NonNull
    public final ItemButtonCustomView btnFour;
    @NonNull
    public final ItemButtonCustomView btnOne;
    @NonNull
    public final ItemButtonCustomView btnThree;
    @NonNull
    public final ItemButtonCustomView btnTwo;
    /**
     * A LinearLayout child separate from the root, which is held in rootView.
     */
    @NonNull
    public final LinearLayout lnButton;
    @NonNull
    private final LinearLayout rootView;

    private ButtonCustomViewBinding(@NonNull LinearLayout rootView, @NonNull ItemButtonCustomView btnFive, @NonNull ItemButtonCustomView btnFour, @NonNull ItemButtonCustomView btnOne, @NonNull ItemButtonCustomView btnThree, @NonNull ItemButtonCustomView btnTwo, @NonNull LinearLayout lnButton) {
        this.rootView = rootView;
        this.btnFive = btnFive;
        this.btnFour = btnFour;
        this.btnOne = btnOne;
        this.btnThree = btnThree;
        this.btnTwo = btnTwo;
        this.lnButton = lnButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ButtonCustomViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ButtonCustomViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached and added below only when attachToParent is true. attachToParent true therefore
        // needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.button_custom_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonCustomViewBinding bind(@NonNull View view) {
        int missingId;
        String prefix;
        // Lookups run in the fixed order btnFive, btnFour, btnOne, btnThree, btnTwo, lnButton, and
        // each sets viewId before searching, which lets the error report the right id.
        int viewId = R.id.btnFive;
        ItemButtonCustomView btnFive = ViewBindings.findChildViewById(view, viewId);
        if (btnFive != null) {
            viewId = R.id.btnFour;
            ItemButtonCustomView btnFour = ViewBindings.findChildViewById(view, viewId);
            if (btnFour != null) {
                viewId = R.id.btnOne;
                ItemButtonCustomView btnOne = ViewBindings.findChildViewById(view, viewId);
                if (btnOne != null) {
                    viewId = R.id.btnThree;
                    ItemButtonCustomView btnThree = ViewBindings.findChildViewById(view, viewId);
                    if (btnThree != null) {
                        viewId = R.id.btnTwo;
                        ItemButtonCustomView btnTwo = ViewBindings.findChildViewById(view, viewId);
                        if (btnTwo != null) {
                            viewId = R.id.lnButton;
                            LinearLayout lnButton = ViewBindings.findChildViewById(view, viewId);
                            if (lnButton != null) {
                                // Reached only when all six children were found; the root must be
                                // a LinearLayout or the cast throws.
                                return new ButtonCustomViewBinding((LinearLayout) view, btnFive, btnFour, btnOne, btnThree, btnTwo, lnButton);
                            }
                        }
                    }
                }
            }
        }
        // viewId holds the id of the first view that was not found.
        missingId = viewId;
        prefix = "Missing required view with ID: ";
        // Example: if btnOne is missing, btnThree, btnTwo and lnButton are never searched, and the
        // message names btnOne even if those are missing too.
        throw new NullPointerException(prefix.concat(view.getResources().getResourceName(missingId)));
    }
}
