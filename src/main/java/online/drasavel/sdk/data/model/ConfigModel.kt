/*
 * Holds endpoint addresses, display switches and register-form inputs decoded with
 * kotlinx.serialization, where each SerialName gives the wire key, so the Kotlin property names
 * differ from the keys in the payload. Every property has a default, which is applied when its key
 * is absent, so a partial payload still decodes.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Switch fields such as show_quick_play are strings, not booleans, and default to "0". The three
 * show_ switches are var, so they can be changed after decoding, while every other field is fixed.
 * inputRegister defaults to an empty list, and each entry is decoded as an InputRegisterModel.
 */
@Serializable
data class ConfigModel(
    @SerialName("DomainAPI")
    val domainApi: String = "",

    @SerialName("URL_Login")
    val urlLogin: String = "",

    @SerialName("URL_LoginQuickDevice")
    val urlLoginQuickDevice: String = "",

    @SerialName("URL_Register")
    val urlRegister: String = "",

    @SerialName("URL_SynQuickDevice")
    val urlSynQuickDevice: String = "",

    @SerialName("URL_GetUserToken")
    val urlGetUserToken: String = "",

    @SerialName("URL_LogoutToken")
    val urlLogoutToken: String = "",

    @SerialName("URL_LostPassword")
    val urlLostPassword: String = "",

    @SerialName("URL_FBAccessToken")
    val urlFBAccessToken: String = "",

    @SerialName("URL_GGAccessToken")
    val urlGGAccessToken: String = "",

    @SerialName("URL_IAP_DefinePackage")
    val urlIAPDefinePackage: String = "",

    @SerialName("URL_IAP_CreateTrans")
    val urlIAPCreateTrans: String = "",

    @SerialName("URL_IAP_ChargeToGame")
    val urlIAPChargeToGame: String = "",

    @SerialName("URL_IAP_Track")
    val urlIAPTrack: String = "",

    @SerialName("URL_LOGSINGAME_Login")
    val urlLogRoleLogin: String = "",

    @SerialName("URL_LOGSINGAME_Create")
    val urlLogRoleCreate: String = "",

    @SerialName("URL_EventConfig")
    val urlEventConfig: String = "",

    @SerialName("Android_PKey")
    val androidPKey: String = "",

    @SerialName("show_quick_play")
    var isShowQuickPlay:String= "0",

    @SerialName("show_login_with_FB")
    var isShowLoginFB:String="0",

    @SerialName("show_login_with_GG")
    var isShowLoginGG:String="0",

    @SerialName("force_quick_play")
    val forceQuickPlay:String= "0",

    @SerialName("environment")
    val environment:String= "",

    @SerialName("linkWeb")
    val linkWeb: String = "",

    @SerialName("dataWeb")
    val dataWeb: String = "",

    @SerialName("vip_member_link")
    val vipMemberLink: String = "",

    @SerialName("InputRegister")
    val inputRegister: List<InputRegisterModel> = emptyList()


)
