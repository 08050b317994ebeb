/*
 * Wraps one transaction-creation payload as a suspend function. Invoking it passes that payload to
 * RepositoryManager.Payment.getCreateTrans and returns the resulting
 * ServiceResponse<TransactionModel>, so callers can store or hand on the request before running
 * it.
 */
package online.drasavel.sdk.ui.view_model.payment

import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.data.model.data_api.DataCreateTransPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.ServiceResponse

class CreateTransRequest(private val api: DataCreateTransPostAPI) : suspend () -> ServiceResponse<TransactionModel> {
    /**
     * Each invoke sends the one request given at construction.
     */
    override suspend operator fun invoke() = RepositoryManager.Payment.getCreateTrans(api)
}
