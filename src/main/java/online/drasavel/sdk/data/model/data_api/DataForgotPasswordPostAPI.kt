/*
 * Thirteen string fields, all defaulting to empty, so a decoded object never holds null.
 */
package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

/**
 * Under default kotlinx settings, fields still equal to their empty default are left out when
 * encoded.
 */
@Serializable
data class DataForgotPasswordPostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val deviceID: String = "",
    val userName: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = "",
)
