package online.drasavel.sdk.data.network.utils_network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The payload is read from and written to the "r_a" JSON key, not "data".
 */
@Serializable
data class ServiceResponse<out T>(@SerialName("r_a") val data: T) : BaseApiResponse()
