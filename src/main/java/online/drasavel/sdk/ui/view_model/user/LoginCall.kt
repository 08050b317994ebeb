/*
 * Wraps a login request so that invoking the object in a coroutine posts it through the user
 * repository.
 */
package online.drasavel.sdk.ui.view_model.user

import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.network.RepositoryManager

class LoginCall(private val api: DataLoginPostAPI) {
    suspend operator fun invoke() = RepositoryManager.User.postLogin(api)
}
