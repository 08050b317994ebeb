package online.drasavel.sdk.ui.view_model.payment

import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty

class IapTrackRequest(private val api: DataIAPTrackPostAPI) : suspend () -> ServiceResponseEmpty {
    /**
     * Each instance always sends the one payload given at construction.
     */
    override suspend operator fun invoke() = RepositoryManager.Payment.postIAPTrack(api)
}
