/*
 * Turns each forgot-password request given to callAPI into a stream of network results exposed as
 * LiveData. Requests pass through a StateFlow and are dropped unless filterParamsAPI accepts their
 * appKey and url. Each accepted request starts a ForgotPasswordCall whose emissions become
 * response.
 */
package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.data_api.DataForgotPasswordPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostForgotPasswordVM : ViewModel() {

    private val requestChannel = MutableStateFlow(DataForgotPasswordPostAPI())
    /**
     * flatMapLatest cancels a call that is still running when a newer accepted request arrives, so
     * observers see only the latest request's results.
     */
    val response: LiveData<Resource<ServiceResponseEmpty>> = requestChannel.filter { request ->
        filterParamsAPI(request.appKey, request.url)
    }.flatMapLatest {
        callAPIServiceFlow(request = {
            ForgotPasswordCall(it)()
        })
    }.asLiveData()

    fun callAPI(dataPostAPI: DataForgotPasswordPostAPI): PostForgotPasswordVM {
        requestChannel.value = dataPostAPI

        return this
    }
}
