/*
 * Holds the string fields of one charge request as a kotlinx-serializable value that can be
 * encoded to or decoded from a format such as JSON.
 */
package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so callers set only the fields they have, and decoding accepts
 * input missing any key; under the default Json configuration, fields left at their default are
 * omitted when encoding.
 */
@Serializable
data class DataChargeToGamePostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val versionSDK: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val packageID: String = "",
    val transactionID: String = "",
    val orderIDIAP: String = "",
    val purchaseToken: String = "",
    val productID: String = "",
    val otherData: String = "",
    val useKul: String = "",
    val signatureIAP: String = "",
    val dataReceipt: String = "",
    val orderID: String = "",
    val serverID: String = "",
    val accessToken: String = "",
    val deviceID: String = "",
    val sign: String = "",
    val cPCode: String = "",
)
