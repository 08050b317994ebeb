/*
 * Runs a get-user-by-access-token request whenever callAPI supplies new parameters, and exposes
 * the fetched UserModel wrapped in Resource as LiveData. Parameters go through a StateFlow and
 * filterParamsAPI before GetUserByAccessTokenCall is invoked.
 */
package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostGetUserByAccessTokenVM : ViewModel() {

    /**
     * Starts false and is changed only from outside this class.
     */
    var hasFetchedData: Boolean = false

    private val requestChannel = MutableStateFlow(DataGetUserByAccessTokenPostAPI())
    /**
     * asLiveData collects only while response has an active observer, so no call runs until
     * something observes it.
     */
    val response: LiveData<Resource<ServiceResponse<UserModel>>> = requestChannel.filter { request ->
        filterParamsAPI(request.appKey, request.url)
    }.flatMapLatest {
        callAPIServiceFlow(request = {
            GetUserByAccessTokenCall(it)()
        })
    }.asLiveData()

    fun callAPI(dataPostAPI: DataGetUserByAccessTokenPostAPI): PostGetUserByAccessTokenVM {
        // StateFlow ignores a value equal to the current one, so passing identical parameters
        // again does not start another call.
        requestChannel.value = dataPostAPI

        return this
    }
}
