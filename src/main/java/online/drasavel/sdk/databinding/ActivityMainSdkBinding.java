/*
 * Binds the main layout, whose FrameLayout root is exposed both as the root and as frmContainer,
 * so bind looks nothing up below it. inflate creates the root and passes it to bind.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import online.drasavel.sdk.R;

public final class ActivityMainSdkBinding implements ViewBinding {
    /**
     * The same object as rootView, so views added here go straight into the root.
     */
    @NonNull
    public final FrameLayout frmContainer;
    @NonNull
    private final FrameLayout rootView;

    private ActivityMainSdkBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frmContainer) {
        this.rootView = rootView;
        this.frmContainer = frmContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainSdkBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMainSdkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached and added below only when attachToParent is true. attachToParent true therefore
        // needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_main_sdk, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainSdkBinding bind(@NonNull View view) {
        // A null view throws NullPointerException with the message "rootView"; a view that is not
        // a FrameLayout fails the cast below.
        if (view != null) {
            // The root itself serves as the container.
            FrameLayout frameLayout = (FrameLayout) view;
            return new ActivityMainSdkBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
