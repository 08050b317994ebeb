package online.drasavel.sdk.data.network.utils_network

/**
 * Receives the states of one call started by LifecycleCoroutineScope.callAPI: loading, then the
 * result (success or error).
 */
fun interface EventCallAPI<RESPONSE : BaseApiResponse> {
    fun onResult(resource: Resource<RESPONSE>)
}
