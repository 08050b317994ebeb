/*
 * Feeds charge-to-game requests from callAPI through a state flow and skips any that
 * filterParamsAPI rejects for their appKey and url. Each remaining request is wrapped in a
 * ChargeToGameRequest action, and that action's service flow is exposed as response.
 */
package online.drasavel.sdk.ui.view_model.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.data_api.DataChargeToGamePostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

@OptIn(ExperimentalCoroutinesApi::class)
class GetChargeToGameVM : ViewModel() {
    private val requestChannel: MutableStateFlow<DataChargeToGamePostAPI>
    val response: LiveData<Resource<ServiceResponse<ChargeToGameResultModel>>>
    var hasFetchedData: Boolean = false

    init {

        val channel = MutableStateFlow(DataChargeToGamePostAPI())
        // Because of flatMapLatest, a newer request stops collection of the previous action's
        // flow, so only the latest request's results are delivered.
        response = channel
            .filter { filterParamsAPI(it.appKey, it.url) }
            .flatMapLatest { req ->
                val action = ChargeToGameRequest(req)
                callAPIServiceFlow(action)
            }
            .asLiveData()
        requestChannel = channel

    }

    /**
     * Returns the same instance for chaining, as in callAPI(data).response.observe(...). An equal
     * request is conflated by StateFlow and starts no call.
     */
    fun callAPI(dataPostAPI: DataChargeToGamePostAPI): GetChargeToGameVM {
        return this.apply {
            requestChannel.value = dataPostAPI
        }
    }
}
