package online.drasavel.sdk.data.network.utils_network

/**
 * Kotlin form of ResourceKt.getResponse: func receives the whole reply (ServiceResponse and the like)
 * when the resource holds one; otherwise nothing happens.
 */
fun <R, T : BaseApiResponse> Resource<T>.getResponse(func: (T) -> R) {
    data?.let { func(it) }
}

/**
 * isNotNull receives the whole reply when the resource holds one; isNull runs when it holds none.
 */
fun <R, A, T : BaseApiResponse> Resource<T>.getResponse(isNotNull: (T) -> R, isNull: () -> A) {
    val response = data
    if (response != null) isNotNull(response) else isNull()
}
