/*
 * Groups the backend calls by area. Each function pulls the url out of its request object and
 * hands the url and the object to an ApiService method, so the request decides where it goes.
 * Register and sync instead flatten their fields into named text parts and add any extra input
 * parts. Every call uses GithubAPI's service, except event config, which uses GithubEventAPI's.
 * From Java, each suspend function takes a trailing Continuation, which is how CheckUpdateRequest
 * and EventConfigRequest call them.
 */
package online.drasavel.sdk.data.network

import okhttp3.RequestBody

import online.drasavel.sdk.data.model.data_api.DataChargeToGamePostAPI
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataCreateTransPostAPI
import online.drasavel.sdk.data.model.data_api.DataDefinePackagePostAPI
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataForgotPasswordPostAPI
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.model.data_api.DataLogRolePostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginFacebookPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginGooglePostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginQuickDevicePostAPI
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.model.data_api.DataSyncAccountPostAPI
import online.drasavel.sdk.data.network.utils_network.GithubAPI
import online.drasavel.sdk.data.network.utils_network.GithubEventAPI
import online.drasavel.sdk.utils.convertToRequestBody

/**
 * The backend calls by area, each sent to the url its request carries.
 */
object RepositoryManager {
    /**
     * This is a getter, not a stored value. Each call reads whatever GithubAPI.githubService holds
     * at that moment, rather than a service captured when the object was first used.
     */
    private val service: ApiService get() = GithubAPI.githubService

    object Config {
        /**
         * Each result type comes from the ApiService method, here ServiceResponse of ConfigModel.
         */
        suspend fun getConfig(data: DataConfigPostAPI) = service.getConfig(data.url, data)
    }

    object User {
        suspend fun postLogin(data: DataLoginPostAPI) = service.postLogin(data.url, data)

        suspend fun postLoginQuickDevice(data: DataLoginQuickDevicePostAPI) = service.postLoginQuickDevice(data.url, data)

        suspend fun postLoginFacebook(data: DataLoginFacebookPostAPI) = service.postLoginFacebook(data.url, data)

        suspend fun postLoginGoogle(data: DataLoginGooglePostAPI) = service.postLoginGoogle(data.url, data)

        suspend fun postGetUserByAccessToken(data: DataGetUserByAccessTokenPostAPI) =
            service.postGetUserByAccessToken(data.url, data)

        /**
         * Map plus lets the right side win on a key clash. If input has a part named, for example,
         * userName, it replaces the field's part. A null input adds nothing.
         */
        suspend fun postRegister(data: DataRegisterPostAPI) = with(data) {
            service.postRegister(url, parts(
                "versionCode" to versionCode, "versionBuild" to versionBuild, "versionName" to versionName,
                "packageName" to packageName, "appKey" to appKey, "deviceID" to deviceID, "userName" to userName,
                "password" to password, "clientIP" to clientIP, "clientOS" to clientOS, "time" to time,
                "sign" to sign, "cPCode" to cPCode
            ) + input.orEmpty())
        }

        /**
         * The field list is the same as postRegister's, name for name. A part added to one is not
         * added to the other.
         */
        suspend fun postSyncAccount(data: DataSyncAccountPostAPI) = with(data) {
            service.postSyncAccount(url, parts(
                "versionCode" to versionCode, "versionBuild" to versionBuild, "versionName" to versionName,
                "packageName" to packageName, "appKey" to appKey, "deviceID" to deviceID, "userName" to userName,
                "password" to password, "clientIP" to clientIP, "clientOS" to clientOS, "time" to time,
                "sign" to sign, "cPCode" to cPCode
            ) + input.orEmpty())
        }

        /**
         * This returns ServiceResponseEmpty, so there is no user model in the reply.
         */
        suspend fun postForgotPassword(data: DataForgotPasswordPostAPI) = service.postForgotPassword(data.url, data)
    }

    object Payment {
        suspend fun getListDefinePackage(data: DataDefinePackagePostAPI) = service.getListDefinePackage(data.url, data)

        suspend fun getCreateTrans(data: DataCreateTransPostAPI) = service.getCreateTrans(data.url, data)

        suspend fun getChargeToGame(data: DataChargeToGamePostAPI) = service.getChargeToGame(data.url, data)

        /**
         * This returns ServiceResponseEmpty; the tracking call's reply carries no data.
         */
        suspend fun postIAPTrack(data: DataIAPTrackPostAPI) = service.postIAPTrack(data.url, data)
    }

    object CheckUpdate {
        /**
         * The function here is named postCheckUpdate, but it calls the service's getCheckUpdate.
         * CheckUpdateRequest calls it by the post name.
         */
        suspend fun postCheckUpdate(data: DataCheckUpdatePostAPI) = service.getCheckUpdate(data.url, data)
    }

    object LogRole {
        suspend fun postLogRole(data: DataLogRolePostAPI) = service.postLogRole(data.url, data)
    }

    object EventConfig {
        /**
         * This is the only call that bypasses the service getter and uses GithubEventAPI's own
         * client.
         */
        suspend fun getEventConfig(data: DataEventConfigPostAPI) = GithubEventAPI.githubService.getEventConfig(data.url, data)
    }

    /** The plain fields of a multipart request, one text part each. */
    private fun parts(vararg fields: Pair<String, String>): Map<String, RequestBody> =
        fields.associate { (name, value) -> name to value.convertToRequestBody() }
}
