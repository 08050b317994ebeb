/*
 * Gives typed, final references to the views of the fragment_login_sdk layout, so callers avoid
 * repeated id lookups. Both inflate overloads build the layout and pass its root to bind. bind
 * finds each required child under that root and hands them, with the root, to the private
 * constructor; it can also be called on a root inflated elsewhere. The root must be a
 * NestedScrollView and every listed id must be present, or bind throws and no binding is created.
 * Nothing here changes after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

/**
 * Implementing ViewBinding lets generic code reach the layout root through getRoot without knowing
 * this class.
 */
public final class FragmentLoginSdkBinding implements ViewBinding {
    /**
     * Holds the same object as scrollView, because both come from the root passed to bind.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ConstraintLayout btnAccount;

    @NonNull
    public final LinearLayout btnLoginFacebook;

    @NonNull
    public final LinearLayout btnLoginGoogle;

    @NonNull
    public final ConstraintLayout btnPlayNow;

    @NonNull
    public final ConstraintLayout clOr;

    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final ImageView ivLoginFacebook;

    @NonNull
    public final ImageView ivLoginGoogle;

    @NonNull
    public final LinearLayout layoutAccount;

    /**
     * Filled with the root itself rather than found by id, so it is the same object that getRoot
     * returns.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvLoginFacebook;

    @NonNull
    public final TextView tvLoginGoogle;

    @NonNull
    public final TextView tvOr;

    @NonNull
    public final TextView tvSDKVer;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final View viewPaddingLoginSocial;

    /**
     * Private, so bind is the only way in, and every argument has already been checked for null.
     */
    private FragmentLoginSdkBinding(@NonNull NestedScrollView rootView,
            @NonNull ConstraintLayout btnAccount, @NonNull LinearLayout btnLoginFacebook,
            @NonNull LinearLayout btnLoginGoogle, @NonNull ConstraintLayout btnPlayNow,
            @NonNull ConstraintLayout clOr, @NonNull Guideline guidelineBegin,
            @NonNull Guideline guidelineEnd, @NonNull ImageView ivLoginFacebook,
            @NonNull ImageView ivLoginGoogle, @NonNull LinearLayout layoutAccount,
            @NonNull NestedScrollView scrollView, @NonNull TextView tvLogin,
            @NonNull TextView tvLoginFacebook, @NonNull TextView tvLoginGoogle,
            @NonNull TextView tvOr, @NonNull TextView tvSDKVer, @NonNull View view1,
            @NonNull View view2, @NonNull View viewPaddingLoginSocial) {
        this.rootView = rootView;
        this.btnAccount = btnAccount;
        this.btnLoginFacebook = btnLoginFacebook;
        this.btnLoginGoogle = btnLoginGoogle;
        this.btnPlayNow = btnPlayNow;
        this.clOr = clOr;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.ivLoginFacebook = ivLoginFacebook;
        this.ivLoginGoogle = ivLoginGoogle;
        this.layoutAccount = layoutAccount;
        this.scrollView = scrollView;
        this.tvLogin = tvLogin;
        this.tvLoginFacebook = tvLoginFacebook;
        this.tvLoginGoogle = tvLoginGoogle;
        this.tvOr = tvOr;
        this.tvSDKVer = tvSDKVer;
        this.view1 = view1;
        this.view2 = view2;
        this.viewPaddingLoginSocial = viewPaddingLoginSocial;
    }

    /**
     * Returns the scroll view rather than any inner container, so adding it to a parent adds the
     * whole layout.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root is neither attached nor given layout parameters from a
     * container; the caller must add getRoot to a view tree itself.
     */
    @NonNull
    public static FragmentLoginSdkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginSdkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root instead of the
        // parent, while a non-null parent still supplies layout parameters that suit that
        // container.
        View root = inflater.inflate(R.layout.fragment_login_sdk, parent, false);
        // Attaching is done by hand after inflation; a null parent with attachToParent true makes
        // addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the root was attached, so the same checks apply in both cases.
        return bind(root);
    }

    /**
     * Lookups run in field order, so when both btnAccount and tvOr are missing the error names
     * btnAccount. A child whose id exists but whose class differs from the field type fails with a
     * ClassCastException at the assignment instead of the missing-view error.
     */
    @NonNull
    public static FragmentLoginSdkBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.btnAccount;
            ConstraintLayout btnAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnAccount == null) {
                break missingId;
            }

            id = R.id.btnLoginFacebook;
            LinearLayout btnLoginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginFacebook == null) {
                break missingId;
            }

            id = R.id.btnLoginGoogle;
            LinearLayout btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginGoogle == null) {
                break missingId;
            }

            id = R.id.btnPlayNow;
            ConstraintLayout btnPlayNow = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayNow == null) {
                break missingId;
            }

            id = R.id.clOr;
            ConstraintLayout clOr = ViewBindings.findChildViewById(rootView, id);
            if (clOr == null) {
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

            id = R.id.ivLoginFacebook;
            ImageView ivLoginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginFacebook == null) {
                break missingId;
            }

            id = R.id.ivLoginGoogle;
            ImageView ivLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginGoogle == null) {
                break missingId;
            }

            id = R.id.layoutAccount;
            LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccount == null) {
                break missingId;
            }

            // The root is cast, not looked up, and only after the ten earlier lookups pass; a root
            // of any other class throws ClassCastException here.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.tvLogin;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tvLoginFacebook;
            TextView tvLoginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginFacebook == null) {
                break missingId;
            }

            id = R.id.tvLoginGoogle;
            TextView tvLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginGoogle == null) {
                break missingId;
            }

            id = R.id.tvOr;
            TextView tvOr = ViewBindings.findChildViewById(rootView, id);
            if (tvOr == null) {
                break missingId;
            }

            id = R.id.tvSDKVer;
            TextView tvSDKVer = ViewBindings.findChildViewById(rootView, id);
            if (tvSDKVer == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.viewPaddingLoginSocial;
            View viewPaddingLoginSocial = ViewBindings.findChildViewById(rootView, id);
            if (viewPaddingLoginSocial == null) {
                break missingId;
            }

            // Reached only when all 18 lookups found a view; rootView is passed again as the root,
            // so it fills both rootView and scrollView.
            return new FragmentLoginSdkBinding((NestedScrollView) rootView, btnAccount,
                    btnLoginFacebook, btnLoginGoogle, btnPlayNow, clOr, guidelineBegin,
                    guidelineEnd, ivLoginFacebook, ivLoginGoogle, layoutAccount, scrollView,
                    tvLogin, tvLoginFacebook, tvLoginGoogle, tvOr, tvSDKVer, view1, view2,
                    viewPaddingLoginSocial);
        }
        // id still holds the value assigned just before the failed lookup, and getResourceName
        // expands it to the package:type/entry form, for example ending in id/tvOr.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps the @NonNull return promise, so callers never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
