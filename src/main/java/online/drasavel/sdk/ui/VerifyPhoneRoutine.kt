/*
 * Suspends for the given delay, then asks the phone-verification manager whether verification is
 * needed. Only on a true answer does it log two analytics events and open the main activity on its
 * verify-phone screen.
 */
package online.drasavel.sdk.ui

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import online.drasavel.sdk.data.manager.PhoneVerificationManagerSDK
import online.drasavel.sdk.ui.main.activity.MainSDKActivity

// Waits, then opens the verify phone screen if verification is required
internal suspend fun verifyPhoneRoutine(
    delayBeforeVerify: Long,
    context: Context,
    lifecycleOwner: LifecycleOwner
) {
    delay(delayBeforeVerify)
    if (PhoneVerificationManagerSDK.requestVerifyPhoneStatus(context, lifecycleOwner)) {
        SDKManager.analyticsAppManager.setEventVerifyPhone()
        SDKManager.analyticsAppManager.setEventCallSDK()
        MainSDKActivity.startMainSDKActivity(context, "keyScreenVerifyPhone")
    }
}
