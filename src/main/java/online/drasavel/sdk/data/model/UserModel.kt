/*
 * Holds a user's account and profile fields as one serializable value, mapping capitalized
 * external keys onto Kotlin properties.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserModel(
    @SerialName("AccessToken")
    val accessToken: String = "",
    @SerialName("UserID")
    val userId: String = "",
    @SerialName("UserName")
    val userName: String = "",
    @SerialName("DisplayName")
    val displayName: String = "",
    @SerialName("Avatar")
    val avatar: String = "",
    @SerialName("Email")
    val email: String = "",
    @SerialName("PrimaryMobile")
    val primaryMobile: String = "",
    @SerialName("VerifyPhoneData")
    val verifyPhoneData: DataVerifyModel? = null,
    @SerialName("Address")
    val address: String = "",
    @SerialName("FBID")
    val fbId: String = "",

    val isSyn: Int = 0,

    val linkWeb: String = "",

    val dataWeb: String = ""
)
