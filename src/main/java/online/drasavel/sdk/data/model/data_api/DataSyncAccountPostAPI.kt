/*
 * Carries the fields of an account sync post request as one immutable value; its fields match
 * DataRegisterPostAPI one for one.
 */
package online.drasavel.sdk.data.model.data_api

import okhttp3.RequestBody

/**
 * Omitted fields stay empty strings and input stays null; copy() gives a changed instance and
 * leaves this one as it is.
 */
data class DataSyncAccountPostAPI (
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
