package online.drasavel.sdk.ui.view_model.payment

import online.drasavel.sdk.data.model.data_api.DataCreateTransPostAPI
import online.drasavel.sdk.data.network.RepositoryManager

class CreateTransRequest(private val api: DataCreateTransPostAPI) {
    /**
     * The result is typed Any, so callers must cast it themselves.
     */
    suspend operator fun invoke(): Any = RepositoryManager.Payment.getCreateTrans(api)
}
