package online.drasavel.sdk.data.network.utils_network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The payload is read from and written to the "r_a" JSON key, not "data"; "e" and "m" are the
 * base's code and message (see ServiceResponseSerializer).
 */
@Serializable(with = ServiceResponseSerializer::class)
data class ServiceResponse<out T>(@SerialName("r_a") val data: T, private val e: Int = 0, private val m: String = "") : BaseApiResponse(3, e, m, null)
