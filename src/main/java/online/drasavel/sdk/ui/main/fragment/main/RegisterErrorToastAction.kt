/*
 * An error callback for the register fragment: each call toasts the localized there_was_an_error
 * string.
 */
package online.drasavel.sdk.ui.main.fragment.main

import online.drasavel.sdk.R
import online.drasavel.sdk.utils.toast

internal class RegisterErrorToastAction(
    private val fragment: RegisterSDKFragment
) : () -> Unit {
    override fun invoke() {
        val msg = fragment.getString(R.string.there_was_an_error)
        fragment.toast( msg)
    }
}
