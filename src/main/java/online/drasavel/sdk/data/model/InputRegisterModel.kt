/*
 * Holds the description of one input field, which kotlinx.serialization reads from or writes to
 * JSON under the keys given in each SerialName.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so a JSON object missing any key still decodes. The keys Data and
 * data are separate: one keeps raw JSON as a JsonElement, the other a plain string. Length limits
 * are strings defaulting to "0".
 */
@Serializable
data class InputRegisterModel(
    @SerialName("KeyInput")
    val keyInput: String = "",
    @SerialName("ValueInput")
    val valueInput: String = "",
    @SerialName("HintInput")
    val hintInput: String = "",
    @SerialName("WarningInput")
    val warningInput: String = "",
    @SerialName("TypeInput")
    val typeInput: String = "",
    @SerialName("Data")
    var dataJsElement: JsonElement? = null,
    @SerialName("data")
    var data: String = "",
    @SerialName("MinLenght")
    var minLength: String = "0",
    @SerialName("MaxLenght")
    var maxLength: String = "0",
    @SerialName("RequireInput")
    val requireInput: Int = 0,
    @SerialName("Icon")
    val icon: String = "",
)
