package online.drasavel.sdk.data.network.utils_network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes ServiceResponse as {"e": code, "m": message, "r_a": data}. The serialization
 * plugin cannot take the Java BaseApiResponse as a parent, so the envelope goes through
 * ServiceResponseSurrogate. A failed call (e != 0) may come without "r_a"; a successful one may not.
 */
class ServiceResponseSerializer<T>(dataSerializer: KSerializer<T>) : KSerializer<ServiceResponse<T>> {
    private val surrogate = ServiceResponseSurrogate.serializer(dataSerializer)
    override val descriptor: SerialDescriptor = surrogate.descriptor

    override fun deserialize(decoder: Decoder): ServiceResponse<T> {
        val reply = decoder.decodeSerializableValue(surrogate)
        if (reply.code == 0 && reply.data == null) throw MissingFieldException("r_a", descriptor.serialName)
        @Suppress("UNCHECKED_CAST")
        return ServiceResponse(reply.data as T, reply.code, reply.message)
    }

    override fun serialize(encoder: Encoder, value: ServiceResponse<T>) =
        encoder.encodeSerializableValue(surrogate, ServiceResponseSurrogate(value.code, value.message, value.data))
}

@Serializable
internal class ServiceResponseSurrogate<T>(
    @SerialName("e") val code: Int = 0,
    @SerialName("m") val message: String = "",
    @SerialName("r_a") val data: T? = null
)
