/*
 * Wraps a Google login request so that invoking the object in a coroutine posts it through the
 * user repository.
 */
package online.drasavel.sdk.ui.view_model.user

import online.drasavel.sdk.data.model.data_api.DataLoginGooglePostAPI
import online.drasavel.sdk.data.network.RepositoryManager

class LoginGoogleCall(private val api: DataLoginGooglePostAPI) {
    suspend operator fun invoke() = RepositoryManager.User.postLoginGoogle(api)
}
