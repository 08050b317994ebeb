/*
 * Turns define-package requests into observable results. callAPI puts a request into a state flow,
 * requests whose appKey and url fail filterParamsAPI are dropped, and each accepted request starts
 * RepositoryManager.Payment.getListDefinePackage, whose result is exposed as LiveData.
 */
package online.drasavel.sdk.ui.view_model.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest

import online.drasavel.sdk.data.model.DataDefinePackageModel
import online.drasavel.sdk.data.model.data_api.DataDefinePackagePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class GetDefinePackageVM : ViewModel() {

    var hasFetchedData = false

    /**
     * Starts with a default-constructed request, which also goes through the filter. A StateFlow
     * skips a value equal to the current one, so repeating an identical request starts no new
     * call.
     */
    private val requestChannel = MutableStateFlow(DataDefinePackagePostAPI())

    val response: LiveData<Resource<ServiceResponse<DataDefinePackageModel>>> =
        requestChannel
            .filter {
                filterParamsAPI(it.appKey, it.url)
            }
            .flatMapLatest { dataPostAPI ->
                callAPIServiceFlow({
                    // If a newer request arrives while this call runs, flatMapLatest cancels it,
                    // so only the newest result reaches response.
                    RepositoryManager.Payment.getListDefinePackage(dataPostAPI)
                })
            }
            .asLiveData()

    /**
     * Returns this so calls can chain, e.g. vm.callAPI(data).response.observe(...).
     */
    fun callAPI(dataPostAPI: DataDefinePackagePostAPI): GetDefinePackageVM {
        requestChannel.value = dataPostAPI
        return this
    }
}
