/*
 * Drives the login button's enabled state from two boolean flows, the first read as loading and
 * the second as username validity.
 */
package online.drasavel.sdk.ui.main.fragment.main

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter

// Combines both flags, keeps matching values and hands them to the fragment
internal class LoginAccountFilterCollector(
    private val sourceFlow: MutableStateFlow<Boolean>,
    private val channel: MutableStateFlow<Boolean>,
    private val fragment: LoginAccountSDKFragment
) {
    suspend fun collect() {
        // Emits true only when not loading and valid, and the filter drops false, so
        // setEnableButtonAction only ever receives true.
        combine(
            sourceFlow,
            channel
        ) { isLoading, isUsernameValid ->
            !isLoading && isUsernameValid
        }
            .filter { isValid -> isValid }
            .collect { isValid -> fragment.setEnableButtonAction(isValid) }
    }
}
