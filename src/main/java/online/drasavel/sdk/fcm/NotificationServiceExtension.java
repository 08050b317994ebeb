package online.drasavel.sdk.fcm;

import Z3.k_2;
import Z3.l_2;

import e3.a_2;
import e3.c_2;

public final class NotificationServiceExtension implements l_2 {
    /**
     * Every received notification registers another click handler bound to that event's context.
     */
    @Override // Z3.l_2
    public void onNotificationReceived(k_2 event) {
        ((a_2) c_2.a.getValue()).getNotifications().addClickListener(new MyNotificationOpenedHandler(event.getContext()));
    }
}
