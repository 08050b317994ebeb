package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * A delivered charge: the reply of the charge-to-game call, handed to the game's onPaymentSuccess.
 */
@Serializable
data class ChargeToGameResultModel(
    val orderId: String = "",
    val packageId: String = "",
    val currency: String = "",
    val amount: Long = 0L
)
