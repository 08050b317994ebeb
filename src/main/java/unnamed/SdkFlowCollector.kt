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
            0 -> handleEmitCase0(value)
            1 -> handleEmitCase1(value)
            2 -> handleEmitCase2(value)
            4 -> handleEmitCase4(value)
            else -> handleEmitCase4(value)
        }
    }

    private fun handleEmitCase0(value: Any?) {
        val fragment = target as LoginFragmentSdk
        SDKManager.debugLog(fragment.mainSDKActivity)
    }

    // Forwards only true values to the next collector
    private suspend fun handleEmitCase1(value: Any?) {
        // A null or non-Boolean value throws here.
        val isSuccess = value as Boolean
        if (!isSuccess) return
        @Suppress("UNCHECKED_CAST")
        val pipelineNext = target as FlowCollector<Boolean>
        pipelineNext.emit(isSuccess)
    }

    private fun handleEmitCase2(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val collector = target as Ref.ObjectRef<Any?>
        // The ObjectRef keeps the value after collection is aborted.
        collector.element = value
        throw AbortFlowException(this) // Stops collection once the first value is stored
    }

    private fun handleEmitCase4(value: Any?) {
        // The cast only checks the value is a Boolean. The value itself is unused.
        val normalizedValue = value as Boolean
        val fragment = target as LoginAccountSDKFragment
        SDKManager.debugLog(fragment.mainSDKActivity)
    }
}
