/*
 * Posts a role log for the signed-in user without waiting for the result. It builds a payload from
 * the app key, user and role data, the device id, a numeric timestamp and a hash of user id,
 * device id and timestamp. The payload is sent on a separate IO coroutine, and the call returns at
 * once. With no stored user, nothing is sent and an error is logged. Exceptions while building the
 * payload are logged, not rethrown.
 */
package online.drasavel.sdk.data.manager

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.data_api.DataLogRolePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getMyDeviceId
import java.util.Date

object LogRoleManagerSDK {

    fun postLogRole(context: Context, url: String, roleId: String, roleName: String, serverId: String) {
        try {
            val user = UserManagerSDK(context).user
            if (user == null) {
                Log.e("[SDK_LOG_ERROR]", "getUser = null")
                return
            }

            // The same timestamp goes into the payload and its hash, so the two stay consistent.
            val timeStamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
            val dataAPI = DataLogRolePostAPI(
                    url,
                    context.getString(R.string.APP_KEY),
                    user.userId,
                    roleId,
                    roleName,
                    serverId,
                    "android",
                    getMyDeviceId(context),
                    timeStamp,
                    HashUtilsSDK.getHashCodeLogRole(context, checkNull(user.userId), getMyDeviceId(context), timeStamp)
            )

            // sends the role log in the background
            CoroutineScope(Dispatchers.IO).launch {
                // Each emitted resource is passed to LogRoleFailLambda, and the caller receives
                // nothing back.
                getLogRoleFlow(dataAPI)
                    .flatMapLatest { resource -> flow { emit(resource) } }
                    .collect { (LogRoleFailLambda(2, null) as suspend (Any?) -> Any?)(it) }
            }
        } catch (e: Exception) {
            // checkNull is applied to the message because Log.e needs a message string.
            Log.e("[SDK_LOG_ERROR]", checkNull(e.message))
        }
    }

    private fun getLogRoleFlow(dataAPI: DataLogRolePostAPI) = callAPIServiceFlow({ RepositoryManager.LogRole.postLogRole(dataAPI) })
}
