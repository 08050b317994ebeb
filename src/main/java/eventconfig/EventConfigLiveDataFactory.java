/*
 * Turns each event-config request body into a LiveData that carries that call's Resource states.
 * One shared INSTANCE is the mapping function. invoke wraps the body in ApiRequestLambda with
 * selector 2, where the check-update factory uses 1, and passes it to callAPIServiceLiveData.
 */
package eventconfig;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function1;

import online.drasavel.sdk.data.model.DataEventButtonModel;
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI;
import online.drasavel.sdk.data.network.utils_network.BaseServiceKt;
import online.drasavel.sdk.data.network.utils_network.Resource;
import online.drasavel.sdk.data.network.utils_network.ServiceResponse;
import online.drasavel.sdk.ui.view_model.payment.ApiRequestLambda;

/**
 * GetEventConfigVM's switchMap: each request gets a new LiveData that runs EventConfigRequest.
 */
public final class EventConfigLiveDataFactory implements Function1<DataEventConfigPostAPI, LiveData<Resource<ServiceResponse<DataEventButtonModel>>>> {
    /**
     * The object holds no state, so one instance can serve any number of requests.
     */
    public static final EventConfigLiveDataFactory INSTANCE = new EventConfigLiveDataFactory();

    private EventConfigLiveDataFactory() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public LiveData<Resource<ServiceResponse<DataEventButtonModel>>> invoke(DataEventConfigPostAPI api) {
        // callAPIServiceLiveData is called once per invoke, so nothing from an earlier request
        // body is reused here.
        return BaseServiceKt.callAPIServiceLiveData(new ApiRequestLambda(api, 2), 0L);
    }
}
