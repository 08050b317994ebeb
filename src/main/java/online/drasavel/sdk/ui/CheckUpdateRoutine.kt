package online.drasavel.sdk.ui

import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.data.network.RepositoryManager

// Posts the check-update request and returns its result
internal suspend fun checkUpdateRoutine(api: DataCheckUpdatePostAPI) =
    RepositoryManager.CheckUpdate.postCheckUpdate(api)
