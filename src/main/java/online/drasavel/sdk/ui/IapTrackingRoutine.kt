package online.drasavel.sdk.ui

import android.app.Application
import android.util.Log
import online.drasavel.sdk.data.manager.IAPTrackingManagerSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.utils.checkNull

// Posts IAP tracking, clears pending charge items on success and clears the user config
internal suspend fun iapTrackingRoutine(application: Application) {
    try {
        val result = IAPTrackingManagerSDK.postIAPTracking(application, null)
        if (result) SessionManagerSDK.getInstance().handleClearAllItemChargeToGame()
        // The user config is cleared whenever posting does not throw; only clearing pending charge
        // items depends on the result.
        SDKManager.userManager.clearConfig()
    } catch (ex: Exception) {
        Log.e("[SDK_LOG_ERROR]", checkNull(ex.message))
    }
}
