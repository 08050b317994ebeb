/*
 * Binds the notification layout, which exposes only its FrameLayout root, so bind does no child
 * lookup and simply wraps that root.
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

public final class ActivityNotificationSdkBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityNotificationSdkBinding(@NonNull FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityNotificationSdkBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityNotificationSdkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true needs a non-null viewGroup, since the view is added to it.
        View root = layoutInflater.inflate(R.layout.activity_notification_sdk, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationSdkBinding bind(@NonNull View view) {
        // Null throws NullPointerException with the message "rootView"; a root that is not a
        // FrameLayout fails the cast.
        if (view != null) {
            return new ActivityNotificationSdkBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
