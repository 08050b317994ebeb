package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * A push message's data: id also identifies the shown notification, so a repeated id replaces it.
 */
@Serializable
data class NotificationModel(
    val id: Int = 0,
    val title: String = "",
    val content: String = ""
)
