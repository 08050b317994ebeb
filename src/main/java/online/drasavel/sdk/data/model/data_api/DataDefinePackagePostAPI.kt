/*
 * Holds the same string fields as DataCreateTransPostAPI without orderId, packageID, serverID and
 * otherData.
 */
package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

/**
 * Empty-string defaults let decoding accept payloads that omit any key, and construction with
 * named arguments set only some fields.
 */
@Serializable
data class DataDefinePackagePostAPI (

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
    val accessToken: String = "",
    val deviceID: String = "",
    val sign: String = "",
    val cPCode: String = "",
)
