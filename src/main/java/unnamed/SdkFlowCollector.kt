@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.fragment.main.LoginAccountSDKFragment

/**
 * Flow collector shared by several collection sites; [mode] selects what is done with each value.
 */
class SdkFlowCollector(
    private val target: Any,
    private val mode: Int,
) : FlowCollector<Any?> {
    /**
     * Modes 0, 1, 2 and 4 each pick a handler, and any other mode falls back to mode 4 (mode 3 was
     * Firebase Sessions' own collector, which the real library holds). Casts throw
     * ClassCastException if target or value does not match the mode.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> toggleDebugLogForLogin(value)
            1 -> forwardIfTrue(value)
            2 -> storeFirstValueAndAbort(value)
            4 -> toggleDebugLogForLoginAccount(value)
            else -> toggleDebugLogForLoginAccount(value)
        }
    }

    private fun toggleDebugLogForLogin(value: Any?) {
        val fragment = target as LoginFragmentSdk
        SDKManager.debugLog(fragment.mainSDKActivity)
    }

    // Forwards only true values to the next collector
    private suspend fun forwardIfTrue(value: Any?) {
        // A null or non-Boolean value throws here.
        val isSuccess = value as Boolean
        if (!isSuccess) return
        @Suppress("UNCHECKED_CAST")
        val nextCollector = target as FlowCollector<Boolean>
        nextCollector.emit(isSuccess)
    }

    private fun storeFirstValueAndAbort(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val resultRef = target as Ref.ObjectRef<Any?>
        // The ObjectRef keeps the value after collection is aborted.
        resultRef.element = value
        throw AbortFlowException(this) // Stops collection once the first value is stored
    }

    private fun toggleDebugLogForLoginAccount(value: Any?) {
        // The cast only checks the value is a Boolean. The value itself is unused.
        val booleanValue = value as Boolean
        val fragment = target as LoginAccountSDKFragment
        SDKManager.debugLog(fragment.mainSDKActivity)
    }
}
