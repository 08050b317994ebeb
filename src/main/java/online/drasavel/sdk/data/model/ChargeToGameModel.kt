/*
 * Carries the string fields of an in-app purchase charge request as an immutable value that
 * kotlinx.serialization can encode and decode.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * Property names serve unchanged as serialized keys, so renaming one changes the format; keys
 * absent when decoding fall back to empty strings.
 */
@Serializable
data class ChargeToGameModel(
    val AppKey: String = "",
    val AccessToken: String = "",
    val TransactionID: String = "",
    val PackageID: String = "",
    val OrderIDIAP: String = "",
    val ProductID: String = "",
    val OtherData: String = "",
    val SignatureIAP: String = "",
    val PurchaseToken: String = "",
    val DataReceipt: String = "",
    val OrderID: String = "",
    val ServerID: String = "",
    val ClientOS: String = "",
    val DeviceID: String = "",
    val Time: String = "",
    val Sign: String = ""

)
