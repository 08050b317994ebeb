/*
 * Fourteen string fields, with isLogin also kept as text, all defaulting to empty so any key may
 * be missing when decoded.
 */
package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

/**
 * Data-class equality and hashing compare all fourteen values.
 */
@Serializable
data class DataGetUserByAccessTokenPostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val accessToken: String = "",
    val deviceID: String = "",
    val isLogin: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = "",
)
