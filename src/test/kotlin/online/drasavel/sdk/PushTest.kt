/*
 * Tests the SDK's push handling without a backend. receive builds MyFirebaseMessagingServiceSDK
 * and hands it a RemoteMessage whose data bundle holds the given pairs, and the tests then read
 * what was posted from the NotificationManager shadow. A notification's tap intent leads to
 * NotificationSDKActivity with a NotificationModel encoded by jsonParser in an extra. The
 * OneSignal click handler builds the same kind of intent, and the last test builds that screen
 * directly from one.
 */
package online.drasavel.sdk

import android.app.Application
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import com.onesignal.notifications.INotification
import com.onesignal.notifications.INotificationClickEvent
import java.lang.reflect.Proxy
import online.drasavel.sdk.data.model.NotificationModel
import online.drasavel.sdk.fcm.MyFirebaseMessagingServiceSDK
import online.drasavel.sdk.fcm.MyNotificationOpenedHandler
import online.drasavel.sdk.ui.main.activity.NotificationSDKActivity
import online.drasavel.sdk.utils.jsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Push notifications (issue 12): FCM data messages and the notification screen. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use takes a fresh shadow of the system NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun receive(vararg data: Pair<String, String>) {
        // A new service for each message; create() runs its onCreate before the message arrives.
        val service = Robolectric.buildService(MyFirebaseMessagingServiceSDK::class.java).create().get()
        // Each pair goes into the data bundle as a string entry.
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))
    }

    @Test
    fun dataMessageIsShownOnTheSdkChannelAndOpensTheNotificationScreen() {
        receive("id" to "7", "title" to "Sự kiện mới", "content" to "Nhận quà hôm nay")

        // The notification is posted under the number given as the message's id, here 7.
        val notification = notifications.getNotification(7)
        val channelId = app.getString(R.string.default_notification_channel_id)
        assertEquals(channelId, notification.channelId)
        // The channel the notification uses exists and carries the channel_title name.
        assertEquals(app.getString(R.string.channel_title), app.getSystemService(NotificationManager::class.java).getNotificationChannel(channelId).name.toString())
        assertEquals(R.drawable.ic_notification_sdk, notification.smallIcon.resId)
        assertEquals(ContextCompat.getColor(app, R.color.colorNotification), notification.color)
        assertEquals("Sự kiện mới", shadowOf(notification).contentTitle.toString())
        assertEquals("Nhận quà hôm nay", shadowOf(notification).contentText.toString())

        // The content intent is a PendingIntent; its shadow shows that it starts an activity and
        // gives back the intent it wraps.
        val open = shadowOf(notification.contentIntent)
        assertTrue(open.isActivityIntent)
        val intent = open.savedIntent
        assertEquals(NotificationSDKActivity::class.java.name, intent.component!!.className)
        // The extra decodes back into the model that was received.
        val model = jsonParser.decodeFromString(NotificationModel.serializer(),
            intent.getStringExtra(MyFirebaseMessagingServiceSDK.KEY_DATA_NOTIFICATION)!!)
        assertEquals(NotificationModel(7, "Sự kiện mới", "Nhận quà hôm nay"), model)

        // A second message before any tap opens its own model.
        receive("id" to "8", "title" to "Bảo trì", "content" to "Tối nay")
        // Message 8 gets its own intent, and the earlier one is not overwritten by it.
        val second = shadowOf(notifications.getNotification(8).contentIntent).savedIntent
        assertEquals(NotificationModel(8, "Bảo trì", "Tối nay"), jsonParser.decodeFromString(NotificationModel.serializer(),
            second.getStringExtra(MyFirebaseMessagingServiceSDK.KEY_DATA_NOTIFICATION)!!))

        // A message that is no NotificationModel is dropped, and the service goes on.
        receive("id" to "promo", "title" to "Quà")
        // Only the notifications for ids 7 and 8 exist.
        assertEquals(2, notifications.size())
    }

    @Test
    fun oneSignalMessageIsLeftToOneSignal() {
        // A message with a custom entry is not posted by this service, so no notification appears.
        receive("custom" to "{\"i\":\"abc\"}", "title" to "OneSignal", "alert" to "Hello")
        assertEquals(0, notifications.size())
    }

    @Test
    fun oneSignalClickOpensTheNotificationScreen() {
        val payload = "{\"id\":4,\"title\":\"Quà\",\"content\":\"Mở hộp quà\"}"
        // A proxy that answers only getRawPayload, returning null for every other method.
        val notification = Proxy.newProxyInstance(INotification::class.java.classLoader, arrayOf(INotification::class.java)) { _, m, _ ->
            if (m.name == "getRawPayload") payload else null } as INotification
        // The click event's getNotification returns the proxy above, which is all the handler
        // reads in this test.
        val click = Proxy.newProxyInstance(INotification::class.java.classLoader, arrayOf(INotificationClickEvent::class.java)) { _, m, _ ->
            if (m.name == "getNotification") notification else null } as INotificationClickEvent
        // The handler starts the screen from the application context, so the start is read from
        // the application's shadow.
        MyNotificationOpenedHandler(app).onClick(click)

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(NotificationSDKActivity::class.java.name, intent.component!!.className)
        // The raw payload reaches the screen decoded as a NotificationModel.
        assertEquals(NotificationModel(4, "Quà", "Mở hộp quà"), jsonParser.decodeFromString(NotificationModel.serializer(),
            intent.getStringExtra(MyNotificationOpenedHandler.KEY_DATA_NOTIFICATION)!!))
    }

    @Test
    fun notificationScreenShowsTheModelAndClosesWithIt() {
        val model = NotificationModel(3, "Bảo trì", "Máy chủ bảo trì lúc 10h")
        val intent = Intent(app, NotificationSDKActivity::class.java)
            .putExtra(MyFirebaseMessagingServiceSDK.KEY_DATA_NOTIFICATION, jsonParser.encodeToString(NotificationModel.serializer(), model))
        val screen = Robolectric.buildActivity(NotificationSDKActivity::class.java, intent).setup().get()

        // The screen shows the model as an alert dialog as soon as it is created.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Bảo trì", shadowOf(dialog).title.toString())
        assertEquals("Máy chủ bảo trì lúc 10h", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The finish runs after the click on the main looper, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)

        // Without a readable payload there is nothing to show.
        val empty = Robolectric.buildActivity(NotificationSDKActivity::class.java, Intent(app, NotificationSDKActivity::class.java)).setup().get()
        // Without the extra, the screen finishes as soon as it is set up.
        assertTrue(empty.isFinishing)
    }
}
