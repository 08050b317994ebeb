/*
 * Decodes button text, link, show and set_browser as strings that are empty when absent; only show
 * can be reassigned.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ButtonEventModel(
    val text: String = "",
    val link: String = "",
    var show: String = "",
    @SerialName("set_browser")
    val setBrowser: String = "",
)
