/*
 * Flat string record of app version, package, device, client, time and Facebook account fields for
 * kotlinx.serialization.
 */
package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

/**
 * Each property defaults to an empty string, so decoding input that lacks a field succeeds with ""
 * there.
 */
@Serializable
data class DataLoginFacebookPostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val facebookID: String = "",
    val facebookAccessToken: String = "",
    val deviceID: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = "",
)
