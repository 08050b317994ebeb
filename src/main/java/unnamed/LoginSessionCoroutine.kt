/*
 * Combines two Boolean flows with AND. A mode-1 collector drops false results and passes true ones
 * to a mode-0 collector, which calls SDKManager.debugLog with the fragment's activity.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

suspend fun CoroutineScope.loginSessionCoroutine(
    firstActionFlow: Flow<Boolean>,
    secondActionFlow: Flow<Boolean>,
    targetFragment: LoginFragmentSdk
) {
    val silentResultTransformer = SdkFlowCollector(targetFragment, 0)
    val resultCollector = SdkFlowCollector(silentResultTransformer, 1)
    combine(firstActionFlow, secondActionFlow) { first, second -> first && second }
        .collect(resultCollector)
}
