/*
 * Wraps a registration request so that invoking the object in a coroutine posts it through the
 * user repository.
 */
package online.drasavel.sdk.ui.view_model.user

import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.network.RepositoryManager

class RegisterCall(private val api: DataRegisterPostAPI) {
    suspend operator fun invoke() = RepositoryManager.User.postRegister(api)
}
