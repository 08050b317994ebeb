/*
 * Handles a refreshed user response. With data, it stores the user and takes the first route that
 * applies: the web view tagged REFRESH_USER, then the sync-account screen, then finishing login
 * with or without a popup. Without data, it shows an error toast and logs out.
 */
package unnamed

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast

class RefreshUserHandler(private val fragment: LoginFragmentSdk) : (ServiceResponse<UserModel>) -> Unit? {

    override fun invoke(response: ServiceResponse<UserModel>): Unit? {
        response.data?.let {
            fragment.mainSDKActivity.userManager.storeUser(it)
            val isLoginPlayNow = fragment.mainSDKActivity.userManager.getLoginPlayNowStatus()
            // Web link data is checked before the sync condition, so an unsynced user with web
            // data still goes to the web view.
            if (WebViewManager.hasWebLinkData(
                    response.data.dataWeb,
                    response.data.linkWeb
                )
            ) {
                fragment.mainSDKActivity.navigateToWebView("REFRESH_USER")
                return Unit
            }
            // Only a play-now login whose user has isSyn equal to 0 goes to sync. For example,
            // isSyn 1 falls through to the popup check.
            if (isLoginPlayNow && it.isSyn == 0) {
                fragment.mainSDKActivity.openScreen("keyScreenSyncAccount")
                return Unit
            }
            if (SDKManager.isShowPopupRefreshUserSuccess) {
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
        } ?: kotlin.run {
            fragment.toast(fragment.getString(R.string.there_was_an_error))
            fragment.mainSDKActivity.userManager.logout()
        }
        return Unit
    }

}
