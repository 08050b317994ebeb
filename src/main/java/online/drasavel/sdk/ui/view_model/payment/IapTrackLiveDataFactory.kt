/*
 * Builds a new LiveData for each IAP-tracking payload by giving callAPIServiceLiveData a block
 * that invokes ApiRequestLambda(api, 0) with the block's receiver.
 */
package online.drasavel.sdk.ui.view_model.payment

import androidx.lifecycle.LiveData
import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import online.drasavel.sdk.data.network.utils_network.callAPIServiceLiveData

object IapTrackLiveDataFactory : (DataIAPTrackPostAPI) -> @JvmSuppressWildcards LiveData<Resource<ServiceResponseEmpty>> {
    override operator fun invoke(api: DataIAPTrackPostAPI): LiveData<Resource<ServiceResponseEmpty>> =
        callAPIServiceLiveData({ ApiRequestLambda(api, 0).invoke(this) })
}
