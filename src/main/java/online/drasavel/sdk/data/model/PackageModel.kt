package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * One package of the define-package list; no caller reads its fields, so none are kept.
 */
@Serializable
class PackageModel
