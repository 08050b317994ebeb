package eventconfig;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import online.drasavel.sdk.data.model.DataEventButtonModel;
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI;
import online.drasavel.sdk.data.network.RepositoryManager;
import online.drasavel.sdk.data.network.utils_network.ServiceResponse;

/**
 * The event-config call as the suspend function a BaseService runs (ApiRequestLambda branch 2):
 * invoke hands its continuation on to RepositoryManager.EventConfig.
 */
public final class EventConfigRequest implements Function1<Continuation<? super ServiceResponse<DataEventButtonModel>>, Object> {
    private final DataEventConfigPostAPI api;

    public EventConfigRequest(DataEventConfigPostAPI api) {
        this.api = api;
    }

    @Override
    public Object invoke(Continuation<? super ServiceResponse<DataEventButtonModel>> continuation) {
        return RepositoryManager.EventConfig.INSTANCE.getEventConfig(api, continuation);
    }
}
