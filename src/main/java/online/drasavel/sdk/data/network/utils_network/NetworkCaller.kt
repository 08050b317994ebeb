package online.drasavel.sdk.data.network.utils_network

import kotlinx.coroutines.delay

object NetworkCaller {
    /**
     * Reports loading, waits delayInMls, then reports the call's Resource, as the flow emitters do.
     */
    suspend fun <RESPONSE : BaseApiResponse> fetchSuspend(
        request: suspend () -> RESPONSE,
        delayInMls: Long,
        listener: EventCallAPI<RESPONSE>
    ) {
        listener.onResult(Resource.loading())
        delay(delayInMls)
        listener.onResult(networkCallFlow(request))
    }
}
