/*
 * Groups app version, device, user credentials and client details for a login request into one
 * record that kotlinx.serialization can encode.
 */
package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

/**
 * Every field is a String that defaults to empty, so callers may set any subset.
 */
@Serializable
data class DataLoginPostAPI(
    val versionCode:String="",
    val versionBuild:String="",
    val versionName:String="",
    val packageName:String="",
    val url:String="",

    val appKey:String="",
    val deviceID:String="",
    val userName:String="",
    val password:String="",

    val clientIP:String="",
    val clientOS:String="",
    val time:String="",
    val sign:String="",
    val cPCode:String="",
)
