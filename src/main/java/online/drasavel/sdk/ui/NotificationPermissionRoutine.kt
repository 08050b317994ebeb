package online.drasavel.sdk.ui

import kotlinx.coroutines.delay
import com.onesignal.OneSignal

// Requests notification permission after a short delay
internal suspend fun notificationPermissionRoutine() {
    delay(300L)
    OneSignal.Notifications.requestPermission(true)
}
