/*
 * Exchanges Facebook login parameters for a UserModel. callAPI pushes the parameters into a
 * StateFlow, filterParamsAPI gates them on appKey and url, and the results of LoginFacebookCall
 * flow out through response.
 */
package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataLoginFacebookPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostLoginFacebookVM : ViewModel() {

    /**
     * The default-constructed initial value is filtered too, so it starts a call only if
     * filterParamsAPI accepts its appKey and url.
     */
    private val requestChannel = MutableStateFlow(DataLoginFacebookPostAPI())
    val response: LiveData<Resource<ServiceResponse<UserModel>>> = requestChannel.filter { request ->
        filterParamsAPI(request.appKey, request.url)
    }.flatMapLatest {
        callAPIServiceFlow(request = {
            LoginFacebookCall(it)()
        })
    }.asLiveData()

    /**
     * Returns this so a caller can chain calls, e.g. vm.callAPI(data).response.observe(owner) {
     * ... }.
     */
    fun callAPI(dataPostAPI: DataLoginFacebookPostAPI): PostLoginFacebookVM {
        requestChannel.value = dataPostAPI

        return this
    }
}
