/*
 * Handles a successful login response by storing the user first. It then opens the web view with
 * source LOGIN if the response has web data or a link. Otherwise it completes login through the
 * fragment, optionally after a popup.
 */
package online.drasavel.sdk.ui.main.fragment.main

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.utils.showPopupMessage

// Class nghiệp vụ đăng nhập
internal class LoginAccountSuccessHandler(
    private val fragment: LoginAccountSDKFragment
) : (ServiceResponse<UserModel>) -> Unit? {

    override fun invoke(response: ServiceResponse<UserModel>): Unit? {
        fragment.mainSDKActivity.userManager.storeUser(response.data)
        if (WebViewManager.hasWebLinkData(response.data.dataWeb, response.data.linkWeb)) {
            fragment.mainSDKActivity.navigateToWebView("LOGIN")
            return Unit
        }

        if (SDKManager.isShowPopupLoginSuccess) {
            // A null return means no activity is attached, so the user stays stored but
            // onLoginSuccess never runs.
            val activity = fragment.activity ?: return null
            activity.showPopupMessage(
                handler = fragment.handler,
                title = fragment.getString(R.string.notification),
                message = fragment.getString(R.string.login_success),
                negativeFinish = true
            ) { _: Boolean ->
                if (!fragment.isDetached && fragment.isAdded) {
                    // This is guarded because the fragment may be detached or removed before the
                    // popup is dismissed.
                    fragment.onLoginSuccess(response.data)
                }
            }
        } else {
            fragment.onLoginSuccess(response.data)
        }
        return Unit
    }
}
