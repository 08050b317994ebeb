package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

/**
 * Data class for sending IAP_TRACK to API
 */
@Serializable
data class DataIAPTrackPostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val versionSDK: String = "",
    val clientIP: String = "",
    val data: String = "",
    val deviceID: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = ""
)
