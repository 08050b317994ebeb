/*
 * Turns config requests pushed through callAPI into a LiveData stream of results. Each request is
 * held in a state flow, requests with an empty appKey or url are dropped, and the rest start a
 * repository config call whose emissions reach observers through response.
 */
package online.drasavel.sdk.ui.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow

@OptIn(ExperimentalCoroutinesApi::class)
class GetConfigVM : ViewModel() {
    private val requestChannel: MutableStateFlow<DataConfigPostAPI>
    val response: LiveData<Resource<ServiceResponse<ConfigModel>>>
    var hasFetchedData: Boolean = false

    init {

        // Seeded with a default request so the flow holds a value before callAPI runs; the filter
        // decides whether that seed triggers a call.
        val channel = MutableStateFlow(DataConfigPostAPI())
        // flatMapLatest cancels a running call once a newer request arrives. asLiveData collects
        // only while response is active.
        response = channel
            .filter { it.appKey.isNotEmpty() && it.url.isNotEmpty() }
            .flatMapLatest { req ->
                // Build the action lambda with the captured request
                val action: suspend () -> ServiceResponse<ConfigModel> = {
                    RepositoryManager.Config.getConfig(req)
                }
                callAPIServiceFlow(action, 1000L)
            }
            .asLiveData()
        requestChannel = channel

    }

    fun callAPI(dataPostAPI: DataConfigPostAPI): GetConfigVM {
        return this.apply {
            // StateFlow compares by equality, so setting an identical request emits nothing and
            // does not refetch.
            requestChannel.value = dataPostAPI
        }
    }
}
