/*
 * Exposes a top-level suspend function that forwards a sync-account request to the user repository
 * call.
 */
package online.drasavel.sdk.ui.view_model.user

import online.drasavel.sdk.data.model.data_api.DataSyncAccountPostAPI
import online.drasavel.sdk.data.network.RepositoryManager

suspend fun syncAccountPost(api: DataSyncAccountPostAPI) =
    RepositoryManager.User.postSyncAccount(api)
