package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One package of the define-package list; the payment screen takes the store product of the
 * package it sells from it.
 */
@Serializable
data class PackageModel(
    @SerialName("PackageID") val packageId: String = "",
    @SerialName("ProductID") val productId: String = ""
)
