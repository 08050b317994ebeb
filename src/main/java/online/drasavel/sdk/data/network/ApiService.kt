/*
 * Declares the backend endpoints as Retrofit suspend functions. Each one returns the parsed reply,
 * or throws if the call fails. The first parameter of each is an @Url. Retrofit uses an absolute
 * value there as the whole address, so the url field of the request object decides the host and
 * path. Calls that return data give ServiceResponse of a model. Forgot-password, IAP tracking and
 * role logging give ServiceResponseEmpty, which holds only the reply's status.
 */
package online.drasavel.sdk.data.network

import okhttp3.RequestBody

import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.DataDefinePackageModel
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.data.model.UserModel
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
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Url

/**
 * The backend's calls. Each request carries its absolute url (BASE_URL, URL_CHECK_UPDATE or the
 * config's DomainAPI + path) and goes as a JSON body; register and sync go as multipart, because
 * their extra register inputs are parts. Event config goes through GithubEventAPI's client.
 */
interface ApiService {
    /**
     * Every call here is a POST, including the ones whose names start with get, and each sends its
     * request object as a JSON body.
     */
    @POST
    suspend fun getConfig(@Url url: String, @Body data: DataConfigPostAPI): ServiceResponse<ConfigModel>

    @POST
    suspend fun postLogin(@Url url: String, @Body data: DataLoginPostAPI): ServiceResponse<UserModel>

    @POST
    suspend fun postLoginQuickDevice(@Url url: String, @Body data: DataLoginQuickDevicePostAPI): ServiceResponse<UserModel>

    @POST
    suspend fun postLoginFacebook(@Url url: String, @Body data: DataLoginFacebookPostAPI): ServiceResponse<UserModel>

    @POST
    suspend fun postLoginGoogle(@Url url: String, @Body data: DataLoginGooglePostAPI): ServiceResponse<UserModel>

    @POST
    suspend fun postGetUserByAccessToken(@Url url: String, @Body data: DataGetUserByAccessTokenPostAPI): ServiceResponse<UserModel>

    @Multipart
    @POST
    suspend fun postRegister(@Url url: String, @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): ServiceResponse<UserModel>

    /**
     * This takes the same kind of part map as postRegister. RepositoryManager builds both maps
     * from the same field list.
     */
    @Multipart
    @POST
    suspend fun postSyncAccount(@Url url: String, @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): ServiceResponse<UserModel>

    /**
     * ServiceResponseEmpty carries no model, so callers can read only whether the request was
     * accepted.
     */
    @POST
    suspend fun postForgotPassword(@Url url: String, @Body data: DataForgotPasswordPostAPI): ServiceResponseEmpty

    @POST
    suspend fun getListDefinePackage(@Url url: String, @Body data: DataDefinePackagePostAPI): ServiceResponse<DataDefinePackageModel>

    @POST
    suspend fun getCreateTrans(@Url url: String, @Body data: DataCreateTransPostAPI): ServiceResponse<TransactionModel>

    /**
     * The ChargeToGameResultModel returned here is the type AppActivity receives in
     * onPaymentSuccess and sends on to the script as JSON.
     */
    @POST
    suspend fun getChargeToGame(@Url url: String, @Body data: DataChargeToGamePostAPI): ServiceResponse<ChargeToGameResultModel>

    @POST
    suspend fun postIAPTrack(@Url url: String, @Body data: DataIAPTrackPostAPI): ServiceResponseEmpty

    @POST
    suspend fun getCheckUpdate(@Url url: String, @Body data: DataCheckUpdatePostAPI): ServiceResponse<CheckUpdateModel>

    @POST
    suspend fun postLogRole(@Url url: String, @Body data: DataLogRolePostAPI): ServiceResponseEmpty

    /**
     * This is declared here, but RepositoryManager sends it through GithubEventAPI's service, not
     * the main one.
     */
    @POST
    suspend fun getEventConfig(@Url url: String, @Body data: DataEventConfigPostAPI): ServiceResponse<DataEventButtonModel>
}
