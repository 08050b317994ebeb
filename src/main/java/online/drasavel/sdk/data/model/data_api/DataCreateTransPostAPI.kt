/*
 * Holds a request body as plain strings for kotlinx.serialization: app version and package, client
 * IP and OS, time, order, package and server IDs, token, device ID and signature.
 */
package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so a decoder fills absent keys and callers set only
 * what they need.
 */
@Serializable
data class DataCreateTransPostAPI (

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
    val orderId: String = "",
    val packageID: String = "",
    val serverID: String = "",
    val otherData: String = "",
    val accessToken: String = "",
    val deviceID: String = "",
    val sign: String = "",
    val cPCode: String = "",
)
