/*
 * Turns account sync requests into an observable stream of results for the UI. callAPI pushes a
 * request into a state flow, and response filters it, posts it through the user repository and
 * exposes each result as LiveData.
 */
package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataSyncAccountPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostSyncAccountVM : ViewModel() {

    /**
     * A state flow keeps only the newest request, and a request equal to the current one is not
     * re-emitted, so posting identical data twice does not resend it.
     */
    private val requestChannel = MutableStateFlow(DataSyncAccountPostAPI())

    /**
     * Returns this so the caller can chain straight to response.
     */
    fun callAPI(dataPostAPI: DataSyncAccountPostAPI): PostSyncAccountVM {
        requestChannel.value = dataPostAPI
        return this
    }

    // Only requests with a valid app key and url are sent to the server.
    val response: LiveData<Resource<ServiceResponse<UserModel>>> = requestChannel.filter {
        filterParamsAPI(it.appKey, it.url)
    }.flatMapLatest {
        // A sync still running is cancelled by flatMapLatest when a newer request arrives, so
        // observers never receive a stale result.
        callAPIServiceFlow({
            RepositoryManager.User.postSyncAccount(it)
        })
    }.asLiveData()

}
