/*
 * Runs quick device login requests and exposes their outcome as LiveData: callAPI stores a request
 * in a state flow, filterParamsAPI decides from its appKey and url whether to use it, and each
 * accepted one runs a LoginQuickDeviceCall.
 */
package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataLoginQuickDevicePostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostLoginQuickDeviceVM: ViewModel() {
    private val requestChannel = MutableStateFlow(DataLoginQuickDevicePostAPI())
    /**
     * Only the latest accepted request's result reaches observers, because flatMapLatest drops the
     * older call.
     */
    var response: LiveData<Resource<ServiceResponse<UserModel>>> = requestChannel
        .filter { it.appKey.filterParamsAPI(it.url) }
        .flatMapLatest { callAPIServiceFlow({ LoginQuickDeviceCall(it)() }) }
        .asLiveData()
        private set

    /**
     * Returns this so a caller can chain straight to response.
     */
    fun callAPI(dataPostAPI: DataLoginQuickDevicePostAPI) : PostLoginQuickDeviceVM {
        requestChannel.value = dataPostAPI
        return this
    }
}
