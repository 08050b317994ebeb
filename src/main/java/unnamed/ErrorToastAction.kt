/*
 * Shows the generic error toast on the login fragment when invoked.
 */
package unnamed

import online.drasavel.sdk.R
import online.drasavel.sdk.utils.toast

class ErrorToastAction(private val fragment: LoginFragmentSdk) : () -> Unit {

     override fun invoke() {
        fragment.toast(fragment.getString(R.string.there_was_an_error))
    }
}
