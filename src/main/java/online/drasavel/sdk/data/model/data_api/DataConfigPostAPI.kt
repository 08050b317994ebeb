/*
 * Holds the same string fields as the update-check body, except bundleId, with every field
 * read-only and defaulting to empty.
 */
package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

/**
 * A default Json instance leaves out any field that still equals its empty default when encoding.
 */
@Serializable
data class DataConfigPostAPI (
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String  = "",
    val packageName: String  = "",
    val url: String  = "",
    val appKey: String  = "",
    val deviceID: String  = "",
    val versionSDK: String  = "",
    val clientIP: String  = "",
    val clientOS: String  = "",
    val time: String  = "",
    val sign: String  = "",
    val cPCode: String = ""
)
