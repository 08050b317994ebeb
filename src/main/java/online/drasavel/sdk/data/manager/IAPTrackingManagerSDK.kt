/*
 * Sends one in-app purchase tracking report and suspends the caller until the upload's result flow
 * has been collected. It reads the stored config and the session's charge list, then builds a
 * hashed payload from game version data, device id, local IP and a numeric timestamp. The payload
 * is posted on an IO coroutine through callAPIServiceFlow. The Boolean is true once collection
 * ends, and false when config is missing, the session holds no charges, or building the payload
 * throws.
 */
package online.drasavel.sdk.data.manager

import android.app.Application
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.ChargeToGameModel
import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object IAPTrackingManagerSDK {

    /**
     * A non-null charge replaces the session list as the reported data, but the session list must
     * still be non-empty for anything to be sent.
     */
    suspend fun postIAPTracking(app: Application, charge: ChargeToGameModel? = null): Boolean =
        suspendCoroutine { continuation ->
            try {
                val config = UserManagerSDK(app).config
                if (config != null) {
                    // One timestamp feeds both the hash and the payload, so both must use this
                    // single value.
                    val timeStamp = DateTimeUtilsSDK.formatTimeToNumber(Date())

                    val ipAddress = getLocalIpAddress()
                    val sessionCharge = SessionManagerSDK.instance.sessionChargeToGame
                    if (sessionCharge.isNotEmpty()) {

                        val url = "${config.domainApi}/${config.urlIAPTrack}"

                        val versionCode = SDKManager.getVersionCodeGame()
                        // buildNumber is also read from the game version code, so both fields
                        // carry the same number.
                        val buildNumber = SDKManager.getVersionCodeGame()
                        val versionName = SDKManager.getVersionNameGame()
                        val packageName = SDKManager.getPackageNameGame()
                        // extraData is a JSON array either way: one element for an explicit
                        // charge, otherwise the whole session list.
                        val extraData = if (charge != null) Gson().toJson(listOf(charge)) else Gson().toJson(sessionCharge)

                        // hash data
                        val hashCode = HashUtilsSDK.getHashCodeIAPTrack(
                                app,
                                getMyDeviceId(app),
                                "android",
                                ipAddress,
                                timeStamp
                        )
                        // The app key comes from a string resource, so each host app supplies its
                        // own value.
                        val appKey = app.getString(R.string.APP_KEY)

                        val dataAPI = DataIAPTrackPostAPI(
                                versionCode,
                                buildNumber,
                                versionName,
                                packageName,
                                url,
                                appKey,
                                SDKManager.getVersionNameSDK(),
                                ipAddress,
                                extraData,
                                getMyDeviceId(app),
                                "android",
                                timeStamp,
                                hashCode,
                                SessionManagerSDK.instance.sessionDataCPCode
                        )

                        // sends the tracking data in the background and resumes the caller when done
                        CoroutineScope(Dispatchers.IO).launch {
                            // flatMapLatest re-emits each resource unchanged, and collect()
                            // discards every value. The true result therefore does not depend on
                            // what the server answered.
                            getIAPTrackingFlow(dataAPI)
                                .flatMapLatest { resource -> flow { emit(resource) } }
                                .collect()
                            continuation.resume(true)
                        }
                    } else {
                        // An empty session charge list means there is nothing to report, so no
                        // request is made.
                        continuation.resume(false)
                    }
                } else {
                    continuation.resume(false)
                }
            } catch (e: Exception) {
                continuation.resume(false)
            }
        }

    /**
     * The repository call is wrapped as a flow so it can be collected on the IO coroutine above.
     */
    private fun getIAPTrackingFlow(dataAPI: DataIAPTrackPostAPI) = callAPIServiceFlow({ RepositoryManager.Payment.postIAPTrack(dataAPI) })
}
