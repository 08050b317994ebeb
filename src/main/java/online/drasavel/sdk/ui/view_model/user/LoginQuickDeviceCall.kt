/*
 * Wraps a quick device login request so that invoking the object in a coroutine posts it through
 * the user repository.
 */
package online.drasavel.sdk.ui.view_model.user

import online.drasavel.sdk.data.model.data_api.DataLoginQuickDevicePostAPI
import online.drasavel.sdk.data.network.RepositoryManager

class LoginQuickDeviceCall(private val api: DataLoginQuickDevicePostAPI) {
    suspend operator fun invoke() = RepositoryManager.User.postLoginQuickDevice(api)
}
