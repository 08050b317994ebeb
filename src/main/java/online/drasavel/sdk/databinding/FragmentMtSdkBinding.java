/*
 * Gives typed, final references to the views of the fragment_mt_sdk layout, whose root is a
 * ConstraintLayout. The inflate overloads build the layout and hand its root to bind, which finds
 * each required child under it and passes them to the private constructor; bind also works on an
 * already inflated root. A missing child stops the process with an exception naming its id, so a
 * binding is only ever fully populated.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

/**
 * Each field is final and set once, so the binding holds no state beyond these view references.
 */
public final class FragmentMtSdkBinding implements ViewBinding {
    /**
     * The same object as layoutMain, since bind uses the root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ImageView imvApp;

    @NonNull
    public final ImageView imvClose;

    @NonNull
    public final LinearLayout layoutClose;

    @NonNull
    public final RelativeLayout layoutLoadingMethod;

    /**
     * Set to the root itself rather than found by id, so layoutMain and getRoot return one
     * instance.
     */
    @NonNull
    public final ConstraintLayout layoutMain;

    @NonNull
    public final ConstraintLayout layoutMethod;

    @NonNull
    public final LinearLayout lnMethod;

    @NonNull
    public final ProgressBar pgbLoadingMethod;

    /**
     * Typed as RecyclerView, so a view with this id of another class fails at the assignment in
     * bind.
     */
    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final TextView tvAm;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvName;

    /**
     * Private constructor; only bind creates instances, and only after every view has been found.
     */
    private FragmentMtSdkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
            @NonNull ImageView imvApp, @NonNull ImageView imvClose,
            @NonNull LinearLayout layoutClose, @NonNull RelativeLayout layoutLoadingMethod,
            @NonNull ConstraintLayout layoutMain, @NonNull ConstraintLayout layoutMethod,
            @NonNull LinearLayout lnMethod, @NonNull ProgressBar pgbLoadingMethod,
            @NonNull RecyclerView recycleView, @NonNull TextView tvAm, @NonNull TextView tvAppName,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.imvApp = imvApp;
        this.imvClose = imvClose;
        this.layoutClose = layoutClose;
        this.layoutLoadingMethod = layoutLoadingMethod;
        this.layoutMain = layoutMain;
        this.layoutMethod = layoutMethod;
        this.lnMethod = lnMethod;
        this.pgbLoadingMethod = pgbLoadingMethod;
        this.recycleView = recycleView;
        this.tvAm = tvAm;
        this.tvAppName = tvAppName;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the root has no container layout parameters until the caller
     * adds it somewhere.
     */
    @NonNull
    public static FragmentMtSdkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMtSdkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout root; the parent, when
        // given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_mt_sdk, parent, false);
        // Manual attaching needs a non-null parent; with a null parent and true, addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound whether or not it was attached.
        return bind(root);
    }

    /**
     * Lookups follow field order, so with both imvApp and tvName absent the error names imvApp.
     * The method returns or throws; it never returns null.
     */
    @NonNull
    public static FragmentMtSdkBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.imvApp;
            ImageView imvApp = ViewBindings.findChildViewById(rootView, id);
            if (imvApp == null) {
                break missingId;
            }

            id = R.id.imvClose;
            ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
            if (imvClose == null) {
                break missingId;
            }

            id = R.id.layoutClose;
            LinearLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
            if (layoutClose == null) {
                break missingId;
            }

            id = R.id.layoutLoadingMethod;
            RelativeLayout layoutLoadingMethod = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoadingMethod == null) {
                break missingId;
            }

            // Cast, not a lookup; it runs after the first five lookups succeed and throws
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout layoutMain = (ConstraintLayout) rootView;

            id = R.id.layoutMethod;
            ConstraintLayout layoutMethod = ViewBindings.findChildViewById(rootView, id);
            if (layoutMethod == null) {
                break missingId;
            }

            id = R.id.lnMethod;
            LinearLayout lnMethod = ViewBindings.findChildViewById(rootView, id);
            if (lnMethod == null) {
                break missingId;
            }

            id = R.id.pgbLoadingMethod;
            ProgressBar pgbLoadingMethod = ViewBindings.findChildViewById(rootView, id);
            if (pgbLoadingMethod == null) {
                break missingId;
            }

            id = R.id.recycleView;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.tvAm;
            TextView tvAm = ViewBindings.findChildViewById(rootView, id);
            if (tvAm == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Reached only after all 12 lookups succeeded; rootView is cast again and fills both
            // rootView and layoutMain.
            return new FragmentMtSdkBinding((ConstraintLayout) rootView, btnConfirm, imvApp,
                    imvClose, layoutClose, layoutLoadingMethod, layoutMain, layoutMethod,
                    lnMethod, pgbLoadingMethod, recycleView, tvAm, tvAppName, tvName);
        }
        // id keeps the value set just before the failed lookup, so the message names exactly the
        // view that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
