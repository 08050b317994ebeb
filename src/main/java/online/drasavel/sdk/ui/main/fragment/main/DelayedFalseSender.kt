package online.drasavel.sdk.ui.main.fragment.main

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

// Waits 600 ms, then resets the flag to false
internal class DelayedFalseSender(
    private val channel: MutableStateFlow<Boolean>
) {
    /**
     * This suspends, so the reset never happens if the coroutine is cancelled within the 600 ms.
     */
    suspend fun send() {
        delay(600)
        channel.value = false
    }
}
