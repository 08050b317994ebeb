package checkupdate;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import online.drasavel.sdk.data.model.CheckUpdateModel;
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI;
import online.drasavel.sdk.data.network.RepositoryManager;
import online.drasavel.sdk.data.network.utils_network.ServiceResponse;

/**
 * The check-update call as the suspend function a BaseService runs (ApiRequestLambda branch 1):
 * invoke hands its continuation on to RepositoryManager.CheckUpdate.
 */
public final class CheckUpdateRequest implements Function1<Continuation<? super ServiceResponse<CheckUpdateModel>>, Object> {
    private final DataCheckUpdatePostAPI api;

    public CheckUpdateRequest(DataCheckUpdatePostAPI api) {
        this.api = api;
    }

    @Override
    public Object invoke(Continuation<? super ServiceResponse<CheckUpdateModel>> continuation) {
        return RepositoryManager.CheckUpdate.INSTANCE.postCheckUpdate(api, continuation);
    }
}
