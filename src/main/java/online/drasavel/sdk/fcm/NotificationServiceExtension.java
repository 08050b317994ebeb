package online.drasavel.sdk.fcm;

import com.onesignal.OneSignal;
import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;

public final class NotificationServiceExtension implements INotificationServiceExtension {
    /**
     * Every received notification registers another click handler bound to that event's context.
     */
    @Override
    public void onNotificationReceived(INotificationReceivedEvent event) {
        OneSignal.getNotifications().addClickListener(new MyNotificationOpenedHandler(event.getContext()));
    }
}
