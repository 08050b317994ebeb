/*
 * Binds the payment layout, whose root is a ConstraintLayout and whose frmContainer is a
 * FrameLayout child found by its id. inflate creates the views unattached and passes the root to
 * bind, which throws when the child is absent.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class ActivityPaymentSdkBinding implements ViewBinding {
    /**
     * Looked up under the root by R.id.frmContainer, so it is a separate view from the root.
     */
    @NonNull
    public final FrameLayout frmContainer;
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityPaymentSdkBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.frmContainer = frameLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPaymentSdkBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPaymentSdkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached and added below only when attachToParent is true. attachToParent true therefore
        // needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_payment_sdk, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPaymentSdkBinding bind(@NonNull View view) {
        String prefix;
        int viewId = R.id.frmContainer;
        // Null means the layout lacks frmContainer; the exception below carries that id's resource
        // name.
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, viewId);
        if (frameLayout != null) {
            // The root must be a ConstraintLayout or the cast throws.
            return new ActivityPaymentSdkBinding((ConstraintLayout) view, frameLayout);
        }
        prefix = "Missing required view with ID: ";
        throw new NullPointerException(prefix.concat(view.getResources().getResourceName(viewId)));
    }
}
