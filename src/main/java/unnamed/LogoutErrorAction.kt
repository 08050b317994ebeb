/*
 * Shows the generic error toast and then logs the user out through the activity's user manager.
 */
package unnamed

import online.drasavel.sdk.R
import online.drasavel.sdk.utils.toast

class LogoutErrorAction(private val fragment: LoginFragmentSdk) : () -> Unit {


    override fun invoke() {
        fragment.toast(fragment.getString(R.string.there_was_an_error))
        fragment.mainSDKActivity.userManager.logout()
    }
}
