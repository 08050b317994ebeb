package online.drasavel.sdk.ui.view_model.payment

import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.network.RepositoryManager

class IapTrackRequest(private val api: DataIAPTrackPostAPI) {
    /**
     * Each instance always sends the one payload given at construction; the result is Any.
     */
    suspend operator fun invoke(): Any = RepositoryManager.Payment.postIAPTrack(api)
}
