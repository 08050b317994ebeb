/*
 * Invoked as an error callback, it toasts the localized there_was_an_error string through the
 * event fragment.
 */
package online.drasavel.sdk.ui.main.fragment.main

import online.drasavel.sdk.R
import online.drasavel.sdk.utils.toast

// Toast error
internal class EventErrorToastAction(
    private val fragment: EventSDKFragment
) : () -> Unit {
    override fun invoke() {
        val msg = fragment.getString(R.string.there_was_an_error)
        fragment.toast( msg)
    }
}
