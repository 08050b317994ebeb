/*
 * Handles a successful account sync by tracking the success event and storing the user and their
 * name as the last login name. It then welcomes the user. Next it either shows a popup whose
 * callback is LoginSuccessAction, or reports success through SDKManager.authCallback and finishes
 * the activity.
 */
package online.drasavel.sdk.ui.main.fragment.main

import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.wellComeUser

internal class SyncAccountSuccessHandler(
    private val fragment: SyncAccountSDKFragment
) : (ServiceResponse<UserModel>) -> Unit {

    override fun invoke(response: ServiceResponse<UserModel>) {
        AdjustUtilsSDK.adjustTrackEvent(fragment.getString(R.string.ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_SUCCESS))
        val userName = response.data.userName
        fragment.mainSDKActivity.analyticsAppManager.setEventSyncAccountSuccess()
        fragment.mainSDKActivity.userManager.storeUser(response.data)
        fragment.mainSDKActivity.userManager.storeUserNameLoginLast(userName)
        fragment.wellComeUser(userName)
        if (SDKManager.isShowPopupSyncAccountSuccess) {
            // The popup is shown on mainSDKActivity directly, so there is no early null return and
            // invoke always completes with Unit.
            fragment.mainSDKActivity.showPopupMessage(
                handler = fragment.handler,
                title = fragment.getString(R.string.notification),
                message = fragment.getString(R.string.sync_account_success),
                negativeFinish = true,
                block = LoginSuccessAction(response, fragment)
            )
        } else {
            // authCallback is nullable, and when it is unset the activity still finishes without
            // notifying anyone.
            SDKManager.authCallback?.onLoginSuccess(response.data)
            fragment.mainSDKActivity.finish()
        }
    }

}
