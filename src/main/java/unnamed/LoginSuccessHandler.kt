/*
 * Handles a successful login response by storing the user. It then opens the web view tagged LOGIN
 * when the response carries web link data. Otherwise it finishes the login on the fragment, either
 * directly or behind a notification popup.
 */
package unnamed

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.utils.showPopupMessage

class LoginSuccessHandler(private val fragment: LoginFragmentSdk) : (ServiceResponse<UserModel>) -> Unit? {

    override fun invoke(response: ServiceResponse<UserModel>): Unit? {
        // The user is stored before any branch, so it is kept even when control goes to the web
        // view.
        fragment.mainSDKActivity.userManager.storeUser(response.data)
        if (WebViewManager.hasWebLinkData(response.data.dataWeb, response.data.linkWeb)) {
            fragment.mainSDKActivity.navigateToWebView("LOGIN")
            return Unit
        }
        if (SDKManager.isShowPopupLoginSuccess) {
            // Returns null when the fragment has no activity. The accept callback skips
            // handleLoginSuccess when data is null.
            return fragment.activity?.showPopupMessage(
                fragment.mainHandler,
                fragment.getString(R.string.notification),
                fragment.getString(R.string.login_success),
                isAutoCloseMessageIsSuccess = true,
                casesClickAcceptIsSuccess = {
                    fragment.handleLoginSuccess(
                        response.data ?: return@showPopupMessage
                    )
                }
            )
        } else {
            fragment.handleLoginSuccess(response.data)
        }
        return Unit
    }

}
