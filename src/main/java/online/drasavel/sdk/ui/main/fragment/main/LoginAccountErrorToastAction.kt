/*
 * A no-argument callback that toasts the there_was_an_error string on the login-account fragment
 * each time it is invoked.
 */
package online.drasavel.sdk.ui.main.fragment.main

import online.drasavel.sdk.R
import online.drasavel.sdk.utils.toast

// Error callback → toast `there_was_an_error`
internal class LoginAccountErrorToastAction(
    private val fragment: LoginAccountSDKFragment
) : () -> Unit {
    override fun invoke() {
        val msg = fragment.getString(R.string.there_was_an_error)
        fragment.toast( msg)
    }
}
