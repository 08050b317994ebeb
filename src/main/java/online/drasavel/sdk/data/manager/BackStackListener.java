/*
 * Routes fragment back-stack changes to one of two static handlers, chosen by an int kind, and
 * passes the stored target to that handler.
 */
package online.drasavel.sdk.data.manager;

import androidx.fragment.app.FragmentManager;

import online.drasavel.sdk.ui.main.activity.MainSDKActivity;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    public final int kind;
    public final Object target;

    public BackStackListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackStackChanged() {
        // Kind 0 expects an SDKFragmentController target and every other value expects a
        // MainSDKActivity; a target of the wrong class throws ClassCastException at the cast.
        switch (kind) {
            case 0:
                SDKFragmentController.onBackStackChanged((SDKFragmentController) target);
                return;
            default:
                MainSDKActivity.onBackStackChanged((MainSDKActivity) target);
        }
    }
}
