package online.drasavel.sdk.ui.view_model.payment

import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.network.utils_network.callAPIServiceLiveData

object IapTrackLiveDataFactory {
    /**
     * Each call builds a new LiveData; nothing is shared between calls.
     */
    operator fun invoke(api: DataIAPTrackPostAPI) = callAPIServiceLiveData(ApiRequestLambda(api, 0))
}
