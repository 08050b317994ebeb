/*
 * Runs a suspend request that returns a BaseApiResponse and turns the outcome into a Resource,
 * delivered by a launch in a lifecycle scope, a Flow or LiveData. The Flow and LiveData paths
 * build a fresh BaseService for each call, so calls share no state. Its apiCall sends a returned
 * response to safeResponse and a thrown exception to getError.
 */
@file:JvmName("BaseServiceKt")

package online.drasavel.sdk.data.network.utils_network

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

import java.io.IOException
import java.net.SocketTimeoutException

import online.drasavel.sdk.utils.checkNull

import retrofit2.HttpException

@Suppress("UNCHECKED_CAST")
fun <RESPONSE : BaseApiResponse> LifecycleCoroutineScope.callAPI(
    request: suspend () -> RESPONSE,
    delayInMls: Long = 0L,
    listener: EventCallAPI<RESPONSE>
) {
    // The coroutine belongs to the lifecycle scope, so it is cancelled when that lifecycle is
    // destroyed.
    launch {
        NetworkCaller.fetchSuspend(request, delayInMls, listener)
    }
}

fun <RESPONSE : BaseApiResponse> callAPIServiceFlow(
    request: suspend () -> RESPONSE,
    delayInMls: Long = 0L
): Flow<Resource<RESPONSE>> = flow<Resource<RESPONSE>> {
    // A delay of 0 means no wait. flowOn moves both the delay and the request to the IO
    // dispatcher, whatever dispatcher the collector uses.
    delay(delayInMls)
    emit(networkCallFlow(request))
}.flowOn(Dispatchers.IO)

fun <RESPONSE : BaseApiResponse> callAPIServiceLiveData(
    block: BaseService<RESPONSE>.() -> Unit,
    delayInMls: Long = 0L
): LiveData<Resource<RESPONSE>> =
    liveData<Resource<RESPONSE>> {
        // The liveData builder starts this block only once the LiveData has an active observer.
        delay(delayInMls)
        emit(networkCallLiveData(block))
    }

internal fun <RESPONSE : BaseApiResponse> getError(e: Throwable): Resource<RESPONSE> {
    // SocketTimeoutException is a subclass of IOException, so it must be checked first, or a
    // timeout would become errorType 2 instead of 1.
    return when (e) {
        is HttpException -> Resource.error(errorType = 0, code = e.code(), message = e.message + " | code ${e.response()?.raw()?.code}")
        is SocketTimeoutException -> Resource.error(errorType = 1, message = "Network Timeout")
        is IOException -> Resource.error(errorType = 2, message = "Network Error")
        else -> Resource.error(errorType = 3, message = "DataModel Parse Error")
    }
}

internal suspend fun <RESPONSE : BaseApiResponse> networkCallFlow(
    request: suspend () -> RESPONSE
): Resource<RESPONSE> {
    return BaseService<RESPONSE>().apiCall(request)
}

internal suspend fun <RESPONSE : BaseApiResponse> networkCallLiveData(
    request: BaseService<RESPONSE>.() -> Unit
): Resource<RESPONSE> {
    // The block has to set requestFunc. Otherwise apiCall's access to it throws and the result is
    // errorType 3.
    val service = BaseService<RESPONSE>().apply {
        request()
    }
    return service.apiCall()
}

internal fun <RESPONSE : BaseApiResponse> safeResponse(response: RESPONSE): Resource<RESPONSE> {
    // A response code of 0 is the only success. Any other code, for example 401, becomes an error
    // with errorType 0 and code 401, the same errorType an HTTP failure gets, so callers tell them
    // apart by code.
    return if (response.code == 0) {
        Resource.success(response, response.code)
    } else {
        Resource.error(message = response.message.checkNull(), code = response.code)
    }
}
