/*
 * A no-argument callback for the forgot-password fragment: each invoke looks up there_was_an_error
 * from the fragment's resources and toasts it.
 */
package online.drasavel.sdk.ui.main.fragment.main

import online.drasavel.sdk.R
import online.drasavel.sdk.utils.toast

// QUÊN MẬT KHẨU

// Error callback → toast `there_was_an_error`
internal class ForgotPasswordErrorToastAction(
    private val fragment: ForgotPasswordSDKFragment
) : () -> Unit {
    override fun invoke() {
        val msg = fragment.getString(R.string.there_was_an_error)
        fragment.toast( msg)
    }
}
