/*
 * Describes a check-update payload read with kotlinx.serialization; absent keys fall back to an
 * empty list, an empty string or zero.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckUpdateModel(
    @SerialName("Button")
    val button: List<ButtonCheckUpdateModel> = emptyList(),
    @SerialName("Desc")
    val desc: String = "",
    val isShow: Int = 0
)
