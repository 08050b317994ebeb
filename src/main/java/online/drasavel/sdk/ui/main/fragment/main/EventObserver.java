/*
 * Sends LiveData updates to one of two EventSDKFragment handlers chosen by kind, so one class
 * serves both observed streams.
 */
package online.drasavel.sdk.ui.main.fragment.main;

import androidx.lifecycle.Observer;

import online.drasavel.sdk.data.network.utils_network.Resource;

public final class EventObserver implements Observer {
    public final int kind;
    public final EventSDKFragment fragment;

    public EventObserver(EventSDKFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(Object value) {
        // kind 0 goes to the user-token handler. Any other value, not only 1, goes to the
        // event-config handler; the value is cast to Resource either way.
        switch (this.kind) {
            case 0: this.fragment.onUserTokenResponse((Resource) value);
            return;

            default:
                this.fragment.onEventConfigResponse((Resource) value);
                return;
        }
    }
}
