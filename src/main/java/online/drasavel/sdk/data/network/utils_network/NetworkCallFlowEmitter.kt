/*
 * Emits a loading state, waits delayMillis, then emits the Resource that networkCallFlow builds
 * from block.
 */
package online.drasavel.sdk.data.network.utils_network

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T : BaseApiResponse> FlowCollector<Resource<T>>.emitNetworkCallFlow(delayMillis: Long, block: suspend () -> T) {
    emit(Resource.loading())
    delay(delayMillis)
    emit(networkCallFlow(block))
}
