/*
 * Holds the latest check-update request and exposes its result as LiveData. callAPI pushes a
 * request into dataPost, and switchMap passes each new value to CheckUpdateLiveDataFactory, whose
 * LiveData then feeds getResponse observers.
 */
package online.drasavel.sdk.ui.view_model.check_update;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import online.drasavel.sdk.data.model.CheckUpdateModel;
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI;
import online.drasavel.sdk.data.network.utils_network.Resource;
import online.drasavel.sdk.data.network.utils_network.ServiceResponse;

import checkupdate.CheckUpdateLiveDataFactory;

public final class PostCheckUpdateVM extends ViewModel {

    private final MutableLiveData<DataCheckUpdatePostAPI> dataPost = new MutableLiveData<>();

    /**
     * switchMap stops following the previous request's LiveData once dataPost changes, so
     * observers only receive Resource updates for the newest call.
     */
    private LiveData<Resource<ServiceResponse<CheckUpdateModel>>> responseResult =
            Transformations.switchMap(dataPost, CheckUpdateLiveDataFactory.INSTANCE);

    public final PostCheckUpdateVM callAPI(DataCheckUpdatePostAPI dataPostAPI) {
        Intrinsics.checkNotNullParameter(dataPostAPI, "dataPostAPI");
        // setValue must run on the main thread. Returning this lets a caller write
        // callAPI(data).getResponse().
        dataPost.setValue(dataPostAPI);
        return this;
    }

    public final LiveData<Resource<ServiceResponse<CheckUpdateModel>>> getResponse() {
        return responseResult;
    }
}
