package online.drasavel.sdk.data.network.utils_network

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BaseService<RESPONSE : BaseApiResponse> {
    lateinit var requestFunc: suspend () -> RESPONSE

    /**
     * A passed request replaces requestFunc. With none, requestFunc must already be set, or the
     * access throws and becomes errorType 3. Cancellation of the caller propagates.
     */
    suspend fun apiCall(request: (suspend () -> RESPONSE)? = null): Resource<RESPONSE> {
        return try {
            val response = withContext(Dispatchers.IO) {
                request?.let {
                    requestFunc = it
                }
                requestFunc.invoke()
            }
            safeResponse(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            getError(e)
        }
    }
}
