/*
 * Holds the latest event-config request and exposes the button data that comes back. callAPI
 * writes the request into dataPost, and switchMap hands each value to EventConfigLiveDataFactory,
 * whose LiveData feeds the observers of getResponse.
 */
package online.drasavel.sdk.ui.view_model.event_config;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import online.drasavel.sdk.data.model.DataEventButtonModel;
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI;
import online.drasavel.sdk.data.network.utils_network.Resource;
import online.drasavel.sdk.data.network.utils_network.ServiceResponse;

import eventconfig.EventConfigLiveDataFactory;

public final class GetEventConfigVM extends ViewModel {

    private final MutableLiveData<DataEventConfigPostAPI> dataPost = new MutableLiveData<>();

    /**
     * Only the LiveData built for the most recent request is followed. A new callAPI cuts off
     * results still arriving from the previous one.
     */
    private LiveData<Resource<ServiceResponse<DataEventButtonModel>>> responseResult =
            Transformations.switchMap(dataPost, EventConfigLiveDataFactory.INSTANCE);

    public final GetEventConfigVM callAPI(DataEventConfigPostAPI dataPostAPI) {
        Intrinsics.checkNotNullParameter(dataPostAPI, "dataPostAPI");
        // Must be called on the main thread, because LiveData.setValue requires it. The view model
        // is returned so calls can be chained.
        dataPost.setValue(dataPostAPI);
        return this;
    }

    public final LiveData<Resource<ServiceResponse<DataEventButtonModel>>> getResponse() {
        return responseResult;
    }
}
