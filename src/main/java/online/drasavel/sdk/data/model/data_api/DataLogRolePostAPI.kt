package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

/**
 * Data class for sending LogRole to API
 */
@Serializable
data class DataLogRolePostAPI(
    val url: String = "",
    val appKey: String = "",
    val userID: String = "",
    val roleID:String  = "",
    val roleName: String = "",
    val serverID: String = "",
    val clientOS: String = "",
    val deviceID: String = "",
    val time:String = "",
    val sign:String = ""
)
