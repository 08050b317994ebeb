package online.drasavel.sdk.ui.main.fragment.main

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

// Waits 600 ms, then resets the flag to false
internal class DelayedFalseSenderAlt(
    private val channel: MutableStateFlow<Boolean>
) {
    /**
     * If the caller is cancelled during the delay, the flag stays as it was.
     */
    suspend fun send() {
        delay(600)
        channel.value = false
    }
}
