/*
 * Binds the banner layout, whose root is a LinearLayout, to its single CMNWebView child with the
 * id webView. inflate creates the views and hands the root to bind, which looks the child up and
 * throws when it is absent.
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
import online.drasavel.sdk.ui.views.CMNWebView;

public final class ActivityBannerSdkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Child looked up under the root by R.id.webView.
     */
    @NonNull
    public final CMNWebView webView;

    private ActivityBannerSdkBinding(@NonNull LinearLayout linearLayout, @NonNull CMNWebView webView) {
        this.rootView = linearLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityBannerSdkBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Returns a binding with no parent and not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityBannerSdkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached and added below only when attachToParent is true. attachToParent true therefore
        // needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_banner_sdk, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBannerSdkBinding bind(@NonNull View view) {
        String prefix;
        int viewId = R.id.webView;
        // A null result means the layout has no such child; the exception below names the id
        // through getResourceName.
        CMNWebView webView = ViewBindings.findChildViewById(view, viewId);
        if (webView != null) {
            // The root must be a LinearLayout or the cast throws.
            return new ActivityBannerSdkBinding((LinearLayout) view, webView);
        }
        prefix = "Missing required view with ID: ";
        throw new NullPointerException(prefix.concat(view.getResources().getResourceName(viewId)));
    }
}
