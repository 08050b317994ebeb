/*
 * Wraps a Facebook login request so that invoking the object in a coroutine posts it through the
 * user repository.
 */
package online.drasavel.sdk.ui.view_model.user

import online.drasavel.sdk.data.model.data_api.DataLoginFacebookPostAPI
import online.drasavel.sdk.data.network.RepositoryManager

class LoginFacebookCall(private val api: DataLoginFacebookPostAPI) {
    suspend operator fun invoke() = RepositoryManager.User.postLoginFacebook(api)
}
