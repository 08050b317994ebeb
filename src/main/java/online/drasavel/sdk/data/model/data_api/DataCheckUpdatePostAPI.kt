/*
 * Groups version, package, device, client, time and signature values as plain strings for
 * kotlinx.serialization, each one defaulting to an empty string.
 */
package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

/**
 * Only packageName is a var, so it is the one field that can be changed after the object is built.
 */
@Serializable
data class DataCheckUpdatePostAPI (
    val versionCode: String = "",
    val versionName: String = "",
    var packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val versionSDK: String = "",
    val versionBuild: String = "",
    val bundleId: String = "",
    val deviceID: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = ""

)
