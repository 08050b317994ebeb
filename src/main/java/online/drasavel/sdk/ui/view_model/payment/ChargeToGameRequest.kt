package online.drasavel.sdk.ui.view_model.payment

import online.drasavel.sdk.data.model.data_api.DataChargeToGamePostAPI
import online.drasavel.sdk.data.network.RepositoryManager

class ChargeToGameRequest(private val api: DataChargeToGamePostAPI) {
    /**
     * The invoke operator lets callers write ChargeToGameRequest(api)(); the result is untyped
     * Any.
     */
    suspend operator fun invoke(): Any = RepositoryManager.Payment.getChargeToGame(api)
}
