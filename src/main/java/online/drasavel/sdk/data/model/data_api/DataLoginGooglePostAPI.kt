/*
 * Same flat string record as the Facebook one, but it carries a Google ID and token ID in place of
 * the Facebook fields.
 */
package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

/**
 * Empty-string defaults let any field be left out when constructing or decoding.
 */
@Serializable
data class DataLoginGooglePostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val googleID: String = "",
    val googleTokenID: String = "",
    val deviceID: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = "",
)
