/*
 * Holds the same fields as the password login request but without user name and password, so only
 * the app key and device identify the caller.
 */
package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

/**
 * Empty-string defaults let this be built with no arguments.
 */
@Serializable
data class DataLoginQuickDevicePostAPI(
    val versionCode:String="",
    val versionBuild:String="",
    val versionName:String="",
    val packageName:String="",
    val url:String="",

    val appKey:String="",
    val deviceID:String="",

    val clientIP:String="",
    val clientOS:String="",
    val time:String="",
    val sign:String="",
    val cPCode:String="",
)
