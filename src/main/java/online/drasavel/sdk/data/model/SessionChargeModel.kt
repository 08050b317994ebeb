/*
 * Carries seven string fields of a session charge as a kotlinx-serializable value.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so decoding accepts input that omits any key.
 */
@Serializable
data class SessionChargeModel(
    val packageId: String = "",
    val serverId: String = "",
    val accessToken: String = "",
    val transactionId: String = "",
    val productID: String = "",
    val otherData : String = "",
    val orderId : String = ""
)
