package online.drasavel.sdk.ui.view_model.user

import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.RepositoryManager

class GetUserByAccessTokenCall(private val api: DataGetUserByAccessTokenPostAPI) {
    /**
     * Suspends until the call finishes; each invoke sends a new request.
     */
    suspend operator fun invoke() = RepositoryManager.User.postGetUserByAccessToken(api)
}
