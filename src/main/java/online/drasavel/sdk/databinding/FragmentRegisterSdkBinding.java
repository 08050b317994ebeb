/*
 * Gives typed, final references to the views of the fragment_register_sdk layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves all 17 required children under that root and hands them, with the root, to the private
 * constructor; it can also take a root inflated elsewhere. Unlike the other bindings here,
 * layoutMain and scrollView are found by id as descendants, not taken from the root. Any missing
 * child ends bind with an exception naming its id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.InputCustomView;

/**
 * Implements ViewBinding so callers can fetch the root generically through getRoot; all fields are
 * set once in the constructor.
 */
public final class FragmentRegisterSdkBinding implements ViewBinding {
    /**
     * Only the root is stored privately; every other view is a public final field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBackRegister;

    @NonNull
    public final TextView btnRegister;

    @NonNull
    public final TextInputEditText edtConfirmPasswordRegister;

    @NonNull
    public final TextInputEditText edtPasswordRegister;

    @NonNull
    public final TextInputLayout elUserNameRegister;

    @NonNull
    public final TextInputEditText etUserNameRegister;

    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEnd;

    /**
     * A class from this project's ui.views package; bind needs the view with this id to be an
     * InputCustomView, or the assignment fails with a ClassCastException.
     */
    @NonNull
    public final InputCustomView inputCustomView;

    /**
     * Found by id beneath the root, so it is a different view from the one getRoot returns.
     */
    @NonNull
    public final ConstraintLayout layoutMain;

    /**
     * Also a descendant located by id, sitting inside the ConstraintLayout root.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextInputLayout tlConfirmPasswordRegister;

    @NonNull
    public final TextInputLayout tlPasswordRegister;

    @NonNull
    public final TextView tvConfirmPasswordRegisterHint;

    @NonNull
    public final TextView tvPasswordRegisterHint;

    @NonNull
    public final TextView tvRegister;

    @NonNull
    public final TextView tvUserNameRegisterHint;

    /**
     * Private, so instances come only from bind, after each of the 17 views has been confirmed
     * non-null.
     */
    private FragmentRegisterSdkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBackRegister,
            @NonNull TextView btnRegister, @NonNull TextInputEditText edtConfirmPasswordRegister,
            @NonNull TextInputEditText edtPasswordRegister, @NonNull TextInputLayout elUserNameRegister,
            @NonNull TextInputEditText etUserNameRegister, @NonNull Guideline guidelineBegin,
            @NonNull Guideline guidelineEnd, @NonNull InputCustomView inputCustomView,
            @NonNull ConstraintLayout layoutMain, @NonNull NestedScrollView scrollView,
            @NonNull TextInputLayout tlConfirmPasswordRegister, @NonNull TextInputLayout tlPasswordRegister,
            @NonNull TextView tvConfirmPasswordRegisterHint, @NonNull TextView tvPasswordRegisterHint,
            @NonNull TextView tvRegister, @NonNull TextView tvUserNameRegisterHint) {
        this.rootView = rootView;
        this.btnBackRegister = btnBackRegister;
        this.btnRegister = btnRegister;
        this.edtConfirmPasswordRegister = edtConfirmPasswordRegister;
        this.edtPasswordRegister = edtPasswordRegister;
        this.elUserNameRegister = elUserNameRegister;
        this.etUserNameRegister = etUserNameRegister;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.inputCustomView = inputCustomView;
        this.layoutMain = layoutMain;
        this.scrollView = scrollView;
        this.tlConfirmPasswordRegister = tlConfirmPasswordRegister;
        this.tlPasswordRegister = tlPasswordRegister;
        this.tvConfirmPasswordRegisterHint = tvConfirmPasswordRegisterHint;
        this.tvPasswordRegisterHint = tvPasswordRegisterHint;
        this.tvRegister = tvRegister;
        this.tvUserNameRegisterHint = tvUserNameRegisterHint;
    }

    /**
     * Returns the ConstraintLayout root, which contains layoutMain and scrollView rather than
     * being either of them.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attach, so the caller must add getRoot to a view tree, and the root
     * gets no container layout parameters.
     */
    @NonNull
    public static FragmentRegisterSdkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegisterSdkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root instead of the parent;
        // a given parent only shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.fragment_register_sdk, parent, false);
        // Attaching happens by hand; attachToParent true with a null parent makes addView throw a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The new root is bound whether attached or not.
        return bind(root);
    }

    /**
     * Lookups follow field order, so with btnRegister and tvRegister both absent the message names
     * btnRegister. A root that is not a ViewGroup has no children to search, so the first lookup
     * already fails. The method either returns a full binding or throws; it never returns null.
     */
    @NonNull
    public static FragmentRegisterSdkBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.btnBackRegister;
            ImageView btnBackRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnBackRegister == null) {
                break missingId;
            }

            id = R.id.btnRegister;
            TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.edtConfirmPasswordRegister;
            TextInputEditText edtConfirmPasswordRegister = ViewBindings.findChildViewById(rootView, id);
            if (edtConfirmPasswordRegister == null) {
                break missingId;
            }

            id = R.id.edtPasswordRegister;
            TextInputEditText edtPasswordRegister = ViewBindings.findChildViewById(rootView, id);
            if (edtPasswordRegister == null) {
                break missingId;
            }

            id = R.id.elUserNameRegister;
            TextInputLayout elUserNameRegister = ViewBindings.findChildViewById(rootView, id);
            if (elUserNameRegister == null) {
                break missingId;
            }

            id = R.id.etUserNameRegister;
            TextInputEditText etUserNameRegister = ViewBindings.findChildViewById(rootView, id);
            if (etUserNameRegister == null) {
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

            id = R.id.inputCustomView;
            InputCustomView inputCustomView = ViewBindings.findChildViewById(rootView, id);
            if (inputCustomView == null) {
                break missingId;
            }

            // This lookup searches only beneath the root, so a layoutMain id placed on the root
            // view itself would not be found and would be reported missing.
            id = R.id.layoutMain;
            ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutMain == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tlConfirmPasswordRegister;
            TextInputLayout tlConfirmPasswordRegister = ViewBindings.findChildViewById(rootView, id);
            if (tlConfirmPasswordRegister == null) {
                break missingId;
            }

            id = R.id.tlPasswordRegister;
            TextInputLayout tlPasswordRegister = ViewBindings.findChildViewById(rootView, id);
            if (tlPasswordRegister == null) {
                break missingId;
            }

            id = R.id.tvConfirmPasswordRegisterHint;
            TextView tvConfirmPasswordRegisterHint = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmPasswordRegisterHint == null) {
                break missingId;
            }

            id = R.id.tvPasswordRegisterHint;
            TextView tvPasswordRegisterHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordRegisterHint == null) {
                break missingId;
            }

            id = R.id.tvRegister;
            TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) {
                break missingId;
            }

            id = R.id.tvUserNameRegisterHint;
            TextView tvUserNameRegisterHint = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNameRegisterHint == null) {
                break missingId;
            }

            // The root is cast only here, after all 17 lookups, so a root that is not a
            // ConstraintLayout shows up as a ClassCastException only once every child was found.
            return new FragmentRegisterSdkBinding((ConstraintLayout) rootView, btnBackRegister, btnRegister,
                    edtConfirmPasswordRegister, edtPasswordRegister, elUserNameRegister, etUserNameRegister,
                    guidelineBegin, guidelineEnd, inputCustomView, layoutMain, scrollView, tlConfirmPasswordRegister,
                    tlPasswordRegister, tvConfirmPasswordRegisterHint, tvPasswordRegisterHint, tvRegister,
                    tvUserNameRegisterHint);
        }
        // id holds the value set just before the failed lookup, and getResourceName expands it to
        // the full package:type/entry name for the message, for example ending in id/tvRegister.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning keeps the @NonNull result, so no caller ever holds a
        // binding with a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
