/*
 * On a failed account sync, it toasts there_was_an_error, tracks the failure event token through
 * AdjustUtilsSDK, and passes the same message to the analytics manager as the failure reason.
 */
package online.drasavel.sdk.ui.main.fragment.main

import online.drasavel.sdk.R
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.toast

// Error callback → toast error + track the failed sync
internal class SyncAccountErrorHandler(
    private val fragment: SyncAccountSDKFragment
) : () -> Unit {
    override fun invoke() {
        fragment.toast( fragment.getString(R.string.there_was_an_error))
        AdjustUtilsSDK.adjustTrackEvent(fragment.getString(R.string.ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_FAILED))
        fragment.mainSDKActivity.analyticsAppManager.setEventSyncAccountFailed(fragment.getString(R.string.there_was_an_error))
    }
}
