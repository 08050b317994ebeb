/*
 * Mutable holder for one payment's details: dateTime and deviceId start as empty strings, and
 * every other field starts null until it is assigned.
 */
package online.drasavel.sdk.data.model

data class DataPaymentModel(
    var dateTime: String = "",
    var deviceId: String = "",
    var accessToken: String? = null,
    var packageId: String? = null,
    var serverId: String? = null,
    var orderId: String? = null,
    var otherData: String? = null,
    var transactionId: String? = null,
    var productID: String? = null
)
