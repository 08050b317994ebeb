package online.drasavel.sdk.data.network.utils_network;

import I5.a_2;
import I5.l_2;

import J5.k_2;

public final class ResourceKt {
    /**
     * Calls func with the data only when the resource holds some; otherwise nothing happens.
     */
    public static final <R, T extends BaseApiResponse> void getResponse(Resource<T> resource, l_2 func) {
        T data;
        k_2.f(resource, "<this>");
        k_2.f(func, "func");
        if ((data = resource.getData()) != null) {
            func.invoke(data);
        }
    }

    /**
     * isNotNull receives the data when it is present.
     */
    public static final <R, A, T extends BaseApiResponse> void getResponse(Resource<T> resource, l_2 isNotNull, a_2 isNull) {
        T data;
        k_2.f(resource, "<this>");
        k_2.f(isNotNull, "isNotNull");
        k_2.f(isNull, "isNull");
        if ((data = resource.getData()) != null) {
            isNotNull.invoke(data);
        }
    }
}
