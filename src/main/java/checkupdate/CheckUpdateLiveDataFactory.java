/*
 * Turns each check-update request body into a LiveData that carries that call's Resource states.
 * One shared INSTANCE is the mapping function. invoke wraps the body in ApiRequestLambda with
 * selector 1 and passes it to callAPIServiceLiveData.
 */
package checkupdate;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function1;

import online.drasavel.sdk.data.model.CheckUpdateModel;
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI;
import online.drasavel.sdk.data.network.utils_network.BaseServiceKt;
import online.drasavel.sdk.data.network.utils_network.Resource;
import online.drasavel.sdk.data.network.utils_network.ServiceResponse;
import online.drasavel.sdk.ui.view_model.payment.ApiRequestLambda;

/**
 * PostCheckUpdateVM's switchMap: each request gets a new LiveData that runs CheckUpdateRequest.
 */
public final class CheckUpdateLiveDataFactory implements Function1<DataCheckUpdatePostAPI, LiveData<Resource<ServiceResponse<CheckUpdateModel>>>> {
    /**
     * The object holds no state, so one instance can serve any number of requests.
     */
    public static final CheckUpdateLiveDataFactory INSTANCE = new CheckUpdateLiveDataFactory();

    private CheckUpdateLiveDataFactory() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public LiveData<Resource<ServiceResponse<CheckUpdateModel>>> invoke(DataCheckUpdatePostAPI api) {
        // callAPIServiceLiveData is called once per invoke, so nothing from an earlier request
        // body is reused here.
        return BaseServiceKt.callAPIServiceLiveData(new ApiRequestLambda(api, 1), 0L);
    }
}
