/*
 * Holds one ButtonEventModel per named button, and each field defaults to a new ButtonEventModel,
 * so an instance never has a null button entry.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses the property names as keys, so chat_admin keeps its underscore;
 * fields missing from the input take their defaults.
 */
@Serializable
 data class DataEventButtonModel(
    val notifications: ButtonEventModel = ButtonEventModel(),
    val events: ButtonEventModel = ButtonEventModel(),
    val vip: ButtonEventModel = ButtonEventModel(),
    val kul: ButtonEventModel = ButtonEventModel(),
    val trangchu: ButtonEventModel = ButtonEventModel(),
    val fanpage: ButtonEventModel = ButtonEventModel(),
    val group: ButtonEventModel = ButtonEventModel(),
    val chat_admin: ButtonEventModel = ButtonEventModel(),
    val contact: ButtonEventModel = ButtonEventModel()
)
