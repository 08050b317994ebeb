/*
 * Supplies the body of one-argument lambdas that prepare a BaseService before an API call. The
 * constructor stores a payload and a branch code. invoke receives the service and installs a
 * request object built from the payload. Branch 0 builds an IapTrackRequest, 1 a
 * CheckUpdateRequest and 2 an EventConfigRequest, and each of these returns Unit.
 */
package online.drasavel.sdk.ui.view_model.payment;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI;
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI;
import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI;
import online.drasavel.sdk.data.network.utils_network.BaseService;

import checkupdate.CheckUpdateRequest;
import eventconfig.EventConfigRequest;

// Several one-argument lambdas share this class; branch selects which body runs.
public final class ApiRequestLambda extends Lambda implements Function1 {
    public final int branch;
    /**
     * Its type must match the cast made by the chosen branch, or invoke throws ClassCastException.
     */
    public final Object payload;

    public ApiRequestLambda(Object payload, int branch) {
        super(1);
        this.branch = branch;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object argument) {
        // Example: new ApiRequestLambda(request, 1).invoke(service) installs new
        // CheckUpdateRequest(request) on that service and returns Unit.
        switch (branch) {
            case 0:
                {
                    BaseService service = (BaseService) argument;
                    // The argument acts as the receiver of callAPIServiceLiveData. A null service
                    // throws here before any request is set.
                    Intrinsics.checkNotNullParameter(service, "$this$callAPIServiceLiveData");
                    service.setRequestFunc(new IapTrackRequest((DataIAPTrackPostAPI) payload));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    BaseService service = (BaseService) argument;
                    Intrinsics.checkNotNullParameter(service, "$this$callAPIServiceLiveData");
                    service.setRequestFunc(new CheckUpdateRequest((DataCheckUpdatePostAPI) payload));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    BaseService service = (BaseService) argument;
                    Intrinsics.checkNotNullParameter(service, "$this$callAPIServiceLiveData");
                    service.setRequestFunc(new EventConfigRequest((DataEventConfigPostAPI) payload));
                    return Unit.INSTANCE;
                }
            default:
                // Any other branch formats one element of a collection. The payload collection
                // itself, matched by reference, prints as "(this Collection)"; anything else goes
                // through String.valueOf, so null becomes "null".
                return argument == (AbstractCollection<?>) payload ? "(this Collection)" : String.valueOf(argument);
        }
    }
}
