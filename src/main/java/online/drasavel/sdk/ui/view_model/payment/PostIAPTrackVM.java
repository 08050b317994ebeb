/*
 * Sends an in-app purchase tracking request and exposes the outcome as LiveData. callAPI sets
 * dataPost, and switchMap passes it to IapTrackLiveDataFactory. The response type carries no
 * model, so observers only learn whether the call succeeded.
 */
package online.drasavel.sdk.ui.view_model.payment;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI;
import online.drasavel.sdk.data.network.utils_network.Resource;
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty;

public final class PostIAPTrackVM extends ViewModel {

    private final MutableLiveData<DataIAPTrackPostAPI> dataPost = new MutableLiveData<>();

    private LiveData<Resource<ServiceResponseEmpty>> responseResult =
            Transformations.switchMap(dataPost, IapTrackLiveDataFactory.INSTANCE);

    public final PostIAPTrackVM callAPI(DataIAPTrackPostAPI dataPostAPI) {
        Intrinsics.checkNotNullParameter(dataPostAPI, "dataPostAPI");
        // Main thread only. Each call replaces the request that switchMap follows.
        dataPost.setValue(dataPostAPI);
        return this;
    }

    public final LiveData<Resource<ServiceResponseEmpty>> getResponse() {
        return responseResult;
    }
}
