/*
 * Wraps a forgot-password request so that invoking the object in a coroutine posts it through the
 * user repository.
 */
package online.drasavel.sdk.ui.view_model.user

import online.drasavel.sdk.data.model.data_api.DataForgotPasswordPostAPI
import online.drasavel.sdk.data.network.RepositoryManager

class ForgotPasswordCall(private val api: DataForgotPasswordPostAPI) {
    suspend operator fun invoke() = RepositoryManager.User.postForgotPassword(api)
}
