/*
 * Handles a successful registration response by storing the user first. It then opens the web view
 * with source REGISTER if the response has web data or a link. Otherwise it completes registration
 * through the fragment, behind a popup when SDKManager.isShowPopupRegisterSuccess is set.
 */
package online.drasavel.sdk.ui.main.fragment.main

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast

internal class RegisterSuccessHandler(
    private val fragment: RegisterSDKFragment
) : (ServiceResponse<UserModel>) -> Unit? {
    override fun invoke(response: ServiceResponse<UserModel>): Unit? {

        fragment.mainSDKActivity.userManager.storeUser(response.data)

        if (WebViewManager.hasWebLinkData(response.data.dataWeb, response.data.linkWeb)) {
            fragment.mainSDKActivity.navigateToWebView("REGISTER")
            // The web-view path confirms success with a toast of register_success, while the popup
            // path shows register_success2.
            fragment.toast( fragment.getString(R.string.register_success))
            return Unit
        }

        if (SDKManager.isShowPopupRegisterSuccess) {
            // Without an attached activity it returns null and onRegisterSuccess is skipped,
            // though the user was already stored.
            val activity = fragment.activity ?: return null
            activity.showPopupMessage(
                handler = fragment.handler,
                title = fragment.getString(R.string.notification),
                message = fragment.getString(R.string.register_success2),
                negativeFinish = true
            ) { _: Boolean ->
                if (fragment.isAdded) {
                    fragment.onRegisterSuccess(response.data)
                }
            }
        } else {
            fragment.onRegisterSuccess(response.data)
        }
        return Unit
    }
}
