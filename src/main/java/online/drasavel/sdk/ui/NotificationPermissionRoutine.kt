package online.drasavel.sdk.ui

import kotlinx.coroutines.delay
import e3.a_2
import e3.c_2

// Requests notification permission after a short delay
internal suspend fun notificationPermissionRoutine() {
    delay(300L)
    // Throws ClassCastException if the held value is not an a_2.
    val appComponent = c_2.a.value as a_2
    appComponent.notifications.requestPermission(true)
}
