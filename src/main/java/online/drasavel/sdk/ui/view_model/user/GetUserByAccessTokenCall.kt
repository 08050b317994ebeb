/*
 * Wraps a get-user-by-access-token request so that invoking the object in a coroutine posts it and
 * returns the user wrapped in a service response.
 */
package online.drasavel.sdk.ui.view_model.user

import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.ServiceResponse

/**
 * Implementing the suspend function type lets an instance be passed wherever a suspend () ->
 * ServiceResponse<UserModel> is expected.
 */
class GetUserByAccessTokenCall(private val api: DataGetUserByAccessTokenPostAPI) : suspend () -> ServiceResponse<UserModel> {
    override suspend operator fun invoke() = RepositoryManager.User.postGetUserByAccessToken(api)
}
