/*
 * Handles taps on OneSignal notifications by opening NotificationSDKActivity with the tapped
 * notification's data. onClick parses the raw payload as JSON and maps it onto NotificationModel
 * with Gson. sendNotification then re-encodes that model with the SDK's kotlinx Json parser into
 * an intent extra. The context given to the constructor is the one used to start the activity.
 */
package online.drasavel.sdk.fcm;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;

import online.drasavel.sdk.data.model.NotificationModel;
import online.drasavel.sdk.ui.main.activity.NotificationSDKActivity;
import online.drasavel.sdk.utils.AppFuncSDKKt;

import org.json.JSONObject;

public final class MyNotificationOpenedHandler implements INotificationClickListener {

    /**
     * Extra key under which the launch intent carries the JSON-encoded NotificationModel.
     */
    public static final String KEY_DATA_NOTIFICATION = "DataNotification";

    public static final Companion Companion = new Companion(null);

    private final Context context;

    public MyNotificationOpenedHandler(Context context) {
        this.context = context;
    }

    private final void sendNotification(NotificationModel notificationModel) {
        Intent intentNotification = new Intent(this.context, NotificationSDKActivity.class);
        Json jsonParser = AppFuncSDKKt.getJsonParser();
        // The extra holds kotlinx serialization's encoding of the Gson-built model, not the raw
        // payload, so fields Gson could not map are absent from it.
        intentNotification.putExtra(KEY_DATA_NOTIFICATION, jsonParser.encodeToString(SerializersKt.serializer(jsonParser.getSerializersModule(), Reflection.typeOf(NotificationModel.class)), notificationModel));
        // CLEAR_TOP together with SINGLE_TOP hands the intent to an existing
        // NotificationSDKActivity in the task instead of stacking a new copy. NEW_TASK allows
        // starting from a context that is not an Activity.
        intentNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentNotification.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intentNotification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intentNotification);
    }

    @Override
    public void onClick(INotificationClickEvent event) {
        JSONObject jsonMessage;
        String message;
        // A payload that fails to parse is printed and dropped: jsonMessage stays null, no
        // activity starts, and the debug log below still runs.
        try {
            jsonMessage = new JSONObject(event.getNotification().getRawPayload());
        } catch (Throwable e) {
            e.printStackTrace();
            jsonMessage = null;
        }
        if (jsonMessage != null && (message = jsonMessage.toString()) != null && message.length() > 0) {
            sendNotification(new Gson().fromJson(message, NotificationModel.class));
        }
        Log.d("[SDK_LOG_DEBUG]", "notificationOpened");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker markerClass) {
            this();
        }
    }
}
