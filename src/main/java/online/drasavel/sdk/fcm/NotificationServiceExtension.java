package online.drasavel.sdk.fcm;

import com.onesignal.OneSignal;
import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;

public final class NotificationServiceExtension implements INotificationServiceExtension {
    private static MyNotificationOpenedHandler clickListener;

    /**
     * Every received notification registers a click handler bound to that event's context, in
     * place of the one the previous notification registered.
     */
    @Override
    public void onNotificationReceived(INotificationReceivedEvent event) {
        if (clickListener != null) OneSignal.getNotifications().removeClickListener(clickListener);
        clickListener = new MyNotificationOpenedHandler(event.getContext());
        OneSignal.getNotifications().addClickListener(clickListener);
    }
}
