/*
 * Carries the fields of a registration post request as one immutable value, with no logic of its
 * own.
 */
package online.drasavel.sdk.data.model.data_api

import okhttp3.RequestBody

/**
 * Each String field defaults to an empty string and input defaults to null, so callers pass only
 * the fields they set.
 */
data class DataRegisterPostAPI (
    val versionCode : String = "",
    val versionBuild : String = "",
    val versionName : String = "",
    val packageName : String = "",
    val url : String = "",
    val appKey : String = "",
    val deviceID : String = "",
    val userName : String = "",
    val password : String = "",
    val input: Map<String, RequestBody>? = null,
    val clientIP: String = "",
    val clientOS: String = "",
    val time : String = "",
    val sign: String = "",
    val cPCode : String = "",
)
