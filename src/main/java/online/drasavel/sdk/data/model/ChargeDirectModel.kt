/*
 * Decodes IconGame, Amount and Method into ic, am and mth; a missing Amount gives the string "0"
 * and a missing Method gives an empty list.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChargeDirectModel(
    @SerialName("IconGame")
    val ic: String = "",

    @SerialName("Amount")
    val am: String = "0",

    @SerialName("Method")
    val mth: List<MethodModel> = listOf()
)
