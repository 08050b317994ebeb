package online.drasavel.sdk.data.network.utils_network

/**
 * The values of Resource.status (see Resource.Status).
 */
object Status {
    const val SUCCESS = Resource.SUCCESS
    const val LOADING = Resource.LOADING
    const val ERROR = Resource.ERROR
}
