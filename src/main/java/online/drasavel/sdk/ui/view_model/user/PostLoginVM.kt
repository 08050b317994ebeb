/*
 * Sends plain login requests and publishes the results as LiveData: callAPI sets a state flow
 * value, filterParamsAPI screens its appKey and url, and each request it accepts runs a LoginCall
 * whose states reach response.
 */
package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostLoginVM: ViewModel() {
    private val requestChannel = MutableStateFlow(DataLoginPostAPI())
    /**
     * asLiveData collects this chain only while response has active observers.
     */
    var response: LiveData<Resource<ServiceResponse<UserModel>>> = requestChannel
        .filter { it.appKey.filterParamsAPI(it.url) }
        .flatMapLatest { callAPIServiceFlow({ LoginCall(it)() }) }
        .asLiveData()
        private set

    fun callAPI(dataPostAPI: DataLoginPostAPI) : PostLoginVM {
        // Setting a new value cancels a LoginCall still in flight.
        requestChannel.value = dataPostAPI
        return this
    }
}
