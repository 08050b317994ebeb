/*
 * Wraps one event type string; equality compares that string alone.
 */
package online.drasavel.sdk.data.model

data class EventBusModel(
    val typeEvent: String
)
