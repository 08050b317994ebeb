/*
 * Button label and link decoded from the JSON keys Label and Link, each empty when absent.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ButtonCheckUpdateModel (
    @SerialName("Label")
    val label: String = "",
    @SerialName("Link")
    val link: String = "",
)
