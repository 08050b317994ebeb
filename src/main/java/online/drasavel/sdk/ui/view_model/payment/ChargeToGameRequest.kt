package online.drasavel.sdk.ui.view_model.payment

import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.data_api.DataChargeToGamePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.ServiceResponse

class ChargeToGameRequest(private val api: DataChargeToGamePostAPI) : suspend () -> ServiceResponse<ChargeToGameResultModel> {
    /**
     * The invoke operator lets callers write ChargeToGameRequest(api)(), or hand the request on as
     * a suspend function.
     */
    override suspend operator fun invoke() = RepositoryManager.Payment.getChargeToGame(api)
}
