/*
 * Sends create-transaction requests from callAPI through a state flow and drops those whose appKey
 * and url fail filterParamsAPI. Each remaining request becomes a CreateTransRequest action, and
 * that action's service flow is observed through response.
 */
package online.drasavel.sdk.ui.view_model.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.data.model.data_api.DataCreateTransPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

@OptIn(ExperimentalCoroutinesApi::class)
class GetCreateTransVM : ViewModel() {
    private val requestChannel: MutableStateFlow<DataCreateTransPostAPI>
    val response: LiveData<Resource<ServiceResponse<TransactionModel>>>
    var hasFetchedData: Boolean = false

    init {

        val channel = MutableStateFlow(DataCreateTransPostAPI())
        // Only the newest request's flow is collected, because flatMapLatest cancels the earlier
        // one. The LiveData collects only while it has active observers.
        response = channel
            .filter { filterParamsAPI(it.appKey, it.url) }
            .flatMapLatest { req ->
                val action = CreateTransRequest(req)
                callAPIServiceFlow(action)
            }
            .asLiveData()
        requestChannel = channel

    }

    fun callAPI(dataPostAPI: DataCreateTransPostAPI): GetCreateTransVM {
        return this.apply {
            // Writing the same request value again emits nothing, since StateFlow skips values
            // equal to its current one.
            requestChannel.value = dataPostAPI
        }
    }
}
