/*
 * Wraps the package list read from the key obj, which defaults to an empty list when absent.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DataDefinePackageModel(
    @SerialName("obj")
    val data: List<PackageModel> = emptyList()
)
