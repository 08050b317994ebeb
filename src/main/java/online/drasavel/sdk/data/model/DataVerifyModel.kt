/*
 * Holds a verification response decoded from JSON by kotlinx.serialization.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode without error.
 */
@Serializable
data class DataVerifyModel(
    val isVerify: Int = 0,
    @SerialName("TimeRepeat")
    val timeRepeat: Int = 0,
    @SerialName("URL_Verify")
    val url: String = "",
    @SerialName("Message")
    val message: String = ""
)
