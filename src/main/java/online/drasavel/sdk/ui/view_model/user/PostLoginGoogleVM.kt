/*
 * Turns Google login requests into observable results: callAPI puts a request into a state flow,
 * filterParamsAPI drops any whose appKey and url it rejects, and each remaining request starts a
 * LoginGoogleCall that feeds response.
 */
package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataLoginGooglePostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostLoginGoogleVM: ViewModel() {
    private val requestChannel = MutableStateFlow(DataLoginGooglePostAPI())
    /**
     * flatMapLatest cancels a call still running when a newer request arrives.
     */
    var response: LiveData<Resource<ServiceResponse<UserModel>>> = requestChannel
        .filter { it.appKey.filterParamsAPI(it.url) }
        .flatMapLatest { callAPIServiceFlow({ LoginGoogleCall(it)() }) }
        .asLiveData()
        private set

    fun callAPI(dataPostAPI: DataLoginGooglePostAPI) : PostLoginGoogleVM {
        // A state flow skips a value equal to its current one, so resending an identical request
        // starts no call.
        requestChannel.value = dataPostAPI
        return this
    }
}
