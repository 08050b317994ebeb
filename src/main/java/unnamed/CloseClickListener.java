package unnamed;

import android.view.View;

import online.drasavel.sdk.ui.SDKManager;
import online.drasavel.sdk.ui.main.fragment.main.EventDetailSDKFragment;

/**
 * Click listener shared by two screens; kind selects the handler and target must be of the type
 * that kind casts to. Kind 0 is the login screen's version label, any other kind the close button
 * of the event detail screen.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CloseClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The hidden gesture on the version label: every fifth tap switches debug mode.
                LoginFragmentSdk fragment = (LoginFragmentSdk) this.target;
                fragment.setCounter(fragment.getCounter() + 1);
                if (fragment.getCounter() % 5 == 0) {
                    SDKManager.INSTANCE.debugLog(fragment.getMainSDKActivity());
                }
                return;
            default:
                EventDetailSDKFragment.handleCloseClick((EventDetailSDKFragment) this.target, view);
        }
    }
}
