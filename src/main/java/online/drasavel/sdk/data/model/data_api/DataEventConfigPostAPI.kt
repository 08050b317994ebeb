/*
 * Five serializable string fields, each defaulting to empty, so decoding tolerates missing keys.
 */
package online.drasavel.sdk.data.model.data_api

import kotlinx.serialization.Serializable

@Serializable
data class DataEventConfigPostAPI(
    val appKey: String = "",
    val deviceID: String = "",
    val clientOS: String = "",
    val accessToken: String = "",
    val url: String = "",
)
