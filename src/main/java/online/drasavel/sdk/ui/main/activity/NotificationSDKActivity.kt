package online.drasavel.sdk.ui.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import online.drasavel.sdk.data.model.NotificationModel
import online.drasavel.sdk.databinding.ActivityNotificationSdkBinding
import online.drasavel.sdk.fcm.MyFirebaseMessagingServiceSDK
import online.drasavel.sdk.ui.base.BaseActivitySDK
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.jsonParser

/**
 * Opened by a tapped push notification (FCM or OneSignal): shows the NotificationModel that
 * travels as JSON under KEY_DATA_NOTIFICATION as a message, and closes with it.
 */
class NotificationSDKActivity : BaseActivitySDK<ActivityNotificationSdkBinding>() {
    override fun getBindingInflater(): (LayoutInflater) -> ActivityNotificationSdkBinding =
        ActivityNotificationSdkBinding::inflate

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        showNotification(intent)
    }

    // SINGLE_TOP hands a further notification to the open screen.
    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        showNotification(newIntent)
    }

    private fun showNotification(intent: Intent?) {
        val data = intent?.getStringExtra(MyFirebaseMessagingServiceSDK.KEY_DATA_NOTIFICATION)
        val model = try {
            jsonParser.decodeFromString<NotificationModel>(data.checkNull())
        } catch (e: Exception) {
            null
        }
        // A missing or unreadable payload has nothing to show.
        if (model == null) {
            finish()
            return
        }
        AppMessage.ShowMessage(this, model.title.checkNull(), model.content.checkNull(), listener = object : AppMessage.EventMessage {
            override fun onClickConfirm() {
                finish()
            }
        }).show()
    }
}
