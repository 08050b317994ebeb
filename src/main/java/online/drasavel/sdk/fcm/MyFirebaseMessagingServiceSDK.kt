/*
 * Receives Firebase Cloud Messaging data messages and shows each valid one as a system
 * notification that opens NotificationSDKActivity. onMessageReceived skips any message whose data
 * has a "custom" key. Otherwise it turns the data map into JSON, decodes it as NotificationModel
 * and hands it to sendNotification. sendNotification puts the model, re-encoded as JSON, into the
 * Intent extra KEY_DATA_NOTIFICATION, then posts the notification under model.id. Debug logging
 * happens only when SessionManagerSDK's sessionIsDebugAPI is set, and any exception from reading
 * that flag is caught, so the rest of the flow still runs.
 */
package online.drasavel.sdk.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.NotificationModel
import online.drasavel.sdk.ui.main.activity.NotificationSDKActivity
import online.drasavel.sdk.utils.jsonParser

import org.json.JSONObject

class MyFirebaseMessagingServiceSDK : FirebaseMessagingService() {

    private val TAG = "MyFirebaseMsgService"

    /**
     * Overwritten on every message, so it only reflects the most recent payload.
     */
    private var isOneSignal = true

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {}

    private fun sendNotification(model: NotificationModel) {
        try {
            // Reading the session flag can throw; catching it here keeps the notification from
            // being lost over a logging check.
            if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {
                Log.d("[SDK_LOG_DEBUG]", "Notification data: $model")
            }
        }catch (e: Exception) {
            Log.d("[SDK_LOG_ERROR]", "sendNotification: ${e.message}")
        }

        val notificationIntent = Intent(baseContext, NotificationSDKActivity::class.java)

        // If NotificationSDKActivity is already on top, it is reused and receives the new intent
        // instead of a second instance being stacked.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The receiving activity must decode this string back with the same NotificationModel
        // shape.
        notificationIntent.putExtra(KEY_DATA_NOTIFICATION, jsonParser.encodeToString(model))

        // From Android 12 (S) a PendingIntent must declare its mutability. ONE_SHOT lets it fire
        // only once; the request code model.id keeps one PendingIntent per notification, and
        // UPDATE_CURRENT gives a repeated id the newer model.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingIntent =
            PendingIntent.getActivity(this, model.id, notificationIntent, flags)
        // The same channel id is used by the builder and by the channel created below, so Oreo and
        // later have a channel to post to.
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(model.title)
            .setContentText(model.content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(model.content))
            .setSmallIcon(R.drawable.ic_notification_sdk)
            .setColor(ContextCompat.getColor(baseContext, R.color.colorNotification))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setGroup("groupKey")

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, getString(R.string.channel_title), NotificationManager.IMPORTANCE_HIGH)
            // Creating the channel again on each message is allowed; an existing channel keeps the
            // settings the user has changed.
            notificationManager.createNotificationChannel(channel)
        }

        // Reusing model.id here replaces an earlier notification with the same id instead of
        // adding a second one.
        notificationManager.notify(model.id, notificationBuilder.build())
    }

    companion object {
        /**
         * Extra key shared with NotificationSDKActivity for the serialized NotificationModel.
         */
        const val KEY_DATA_NOTIFICATION = "DataNotification"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val payload = JSONObject(remoteMessage.data)

        // For example, data {"custom": "..."} sets this to true, and the whole branch below is
        // skipped, so no notification is shown.
        isOneSignal = payload.has("custom")

        if (!isOneSignal) {
            try {
                if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {
                    Log.d("[SDK_LOG_DEBUG]", "FirebaseMessagingService - From: ${remoteMessage.from}")
                }
            }catch (e: Exception) {
                Log.d("[SDK_LOG_ERROR]", "onMessageReceived: ${e.message}")
            }

            if (remoteMessage.data.isNotEmpty()) {
                try {
                    if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {
                        Log.d("[SDK_LOG_DEBUG]", "Message data payload: ${remoteMessage.data}")
                    }
                }catch (e: Exception) {
                    Log.d("[SDK_LOG_ERROR]", "onMessageReceived: ${e.message}")
                }

                var json: JSONObject? = null
                try {
                    // If building the JSON fails, the trace is printed and json stays null, so the
                    // let block below is skipped.
                    json = JSONObject(remoteMessage.data as Map<*, *>)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                json?.let {
                    val jsonStr = it.toString()
                    if (jsonStr.isNotEmpty()) {
                        // A payload that does not decode as NotificationModel is logged and
                        // dropped.
                        try {
                            val data = jsonParser.decodeFromString<NotificationModel>(jsonStr)
                            sendNotification(data)
                        } catch (e: SerializationException) {
                            Log.d("[SDK_LOG_ERROR]", "onMessageReceived: ${e.message}")
                        }
                    }else Log.d("[SDK_LOG_ERROR]", "Message data payload: Empty")
                }
            }else Log.d("[SDK_LOG_ERROR]", "Message data payload: Empty")
        }
    }
}
