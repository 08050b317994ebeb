/*
 * Emits loading, pauses delayMillis, then emits networkCallLiveData's result with block set as its
 * requestFunc.
 */
package online.drasavel.sdk.data.network.utils_network

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.delay

suspend fun <T : BaseApiResponse> LiveDataScope<Resource<T>>.emitNetworkCallLiveData(delayMillis: Long, block: suspend () -> T) {
    emit(Resource.loading())
    delay(delayMillis)
    emit(networkCallLiveData<T> { requestFunc = block })
}
