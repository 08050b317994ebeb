/*
 * Asks the server for the signed-in user's record and reports whether phone verification is
 * active. requestVerifyPhoneStatus suspends, builds a signed request from the stored config and
 * user, and pushes it into a VerifyPhoneSDKManager, whose response LiveData runs the call. An
 * observer on that LiveData resumes the coroutine. checkVerifyPhoneStatus reads the verification
 * flag and repeat time from a UserModel that is already loaded.
 */
package online.drasavel.sdk.data.manager

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.filterParamsAPI
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import java.util.Date

object PhoneVerificationManagerSDK {

    /**
     * The status is true only when verifyPhoneData exists, its url is non-empty and isVerify is 1
     * or 2. For isVerify 0, or with no data, it is false. The second value is timeRepeat, or 0
     * when there is no verifyPhoneData.
     */
    fun checkVerifyPhoneStatus(user: UserModel): Pair<Boolean, Int> {
        val isStatus = user.verifyPhoneData?.let {
            it.url.isNotEmpty() && (it.isVerify == 1 || it.isVerify == 2)
        } ?: false
        return Pair(isStatus, user.verifyPhoneData?.timeRepeat ?: 0)
    }

    suspend fun requestVerifyPhoneStatus(context: Context, owner: LifecycleOwner): Boolean =
        suspendCoroutine { continuation ->
            val manager = VerifyPhoneSDKManager()
            // The observer resumes the continuation once the API responds
            val observer = VerifyPhoneObserver(manager, continuation)
            // The observer is attached before the request is sent. asLiveData collects the flow
            // only while an observer is active, so the call runs only while owner is at least
            // started.
            manager.response.observe(owner, observer)

            // The same timeRequest goes into both time and sign, because the hash is computed over
            // the access token and this time.
            val timeRequest = DateTimeUtilsSDK.formatTimeToNumber(Date())
            val deviceId = getMyDeviceId(context)
            val userManager = UserManagerSDK(context)
            val config = userManager.config
            // Without a stored config or user, no request is made and the coroutine resumes at
            // once with false.
            if (config != null) {
                val user = userManager.user
                if (user != null) {
                    // domainApi and urlGetUserToken are joined with a single slash between them.
                    val url = "${config.domainApi}/${config.urlGetUserToken}"
                    val result = manager.callAPI(
                        DataGetUserByAccessTokenPostAPI(
                            url = url,
                            appKey = context.getString(R.string.APP_KEY),
                            accessToken = user.accessToken,
                            deviceID = deviceId,
                            clientIP = getLocalIpAddress(),
                            clientOS = "android",
                            time = timeRequest,
                            sign = HashUtilsSDK.getHashCodeGetUser(context, user.accessToken, timeRequest),
                            cPCode = SessionManagerSDK.getInstance().sessionDataCPCode
                        )
                    )
                    if (result == null) {
                        continuation.resume(false)
                    }
                } else {
                    continuation.resume(false)
                }
            } else {
                continuation.resume(false)
            }

        }

    class VerifyPhoneSDKManager {
        /**
         * Publishing the request is what starts the call, through the response flow. The method
         * returns this manager itself, never null.
         */
        fun callAPI(dataPostAPI: DataGetUserByAccessTokenPostAPI): VerifyPhoneSDKManager {
            requestChannel.value = dataPostAPI
            return this
        }

        /**
         * Puts back a default request, so a later request identical to the previous one is seen as
         * a new value.
         */
        fun reset() {
            requestChannel.value = DataGetUserByAccessTokenPostAPI()
        }

        /**
         * This holds the latest request. As a StateFlow it emits nothing when assigned a value
         * equal to the current one.
         */
        private val requestChannel = MutableStateFlow(DataGetUserByAccessTokenPostAPI())

        /**
         * A request reaches the network only if filterParamsAPI accepts its appKey and url.
         */
        @OptIn(ExperimentalCoroutinesApi::class)
        val response: LiveData<Resource<ServiceResponse<UserModel>>> =
            requestChannel.filter { filterParamsAPI(it.appKey, it.url) }
                .flatMapLatest {
                    // flatMapLatest cancels a call still running when a newer request arrives, so
                    // only the latest request's response reaches the LiveData.
                    callAPIServiceFlow(PostGetUserByAccessTokenLambda(it))
                }.asLiveData()
    }
}
