/*
 * Describes one record read or written with kotlinx.serialization, mapping capitalized keys such
 * as "ID" onto Kotlin properties.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when a key is absent; "Amount" stays text in
 * am.
 */
@Serializable
data class MethodModel(
    @SerialName("ID")     val id: Int     = 0,
    @SerialName("Name")   val name: String   = "",
    @SerialName("Icon")   val icon: String  = "",
    @SerialName("Url")    val url: String    = "",
    @SerialName("Amount") val am: String = "0",
    @SerialName("Selected") val selected: Int = 0,
)
