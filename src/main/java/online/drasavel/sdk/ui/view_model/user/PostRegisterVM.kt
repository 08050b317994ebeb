/*
 * Turns registration requests into an observable stream of results for the UI. callAPI pushes a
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
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostRegisterVM: ViewModel() {

    /**
     * The default value passes through the filter too, so it is posted only if filterParamsAPI
     * accepts its appKey and url; a value equal to the current one is not re-emitted.
     */
    private val requestChannel = MutableStateFlow(DataRegisterPostAPI())

    /**
     * Returns this so the caller can chain straight to response.
     */
    fun callAPI(dataPostAPI: DataRegisterPostAPI): PostRegisterVM {
        requestChannel.value = dataPostAPI
        return this
    }

    // Only requests with a valid app key and url are sent to the server.
    val response: LiveData<Resource<ServiceResponse<UserModel>>> = requestChannel.filter {
        filterParamsAPI(it.appKey, it.url)
    }.flatMapLatest {
        // flatMapLatest cancels a request still in flight when a newer one arrives, so only the
        // latest result reaches response.
        callAPIServiceFlow({
            RepositoryManager.User.postRegister(it)
        })
    }.asLiveData()

}
