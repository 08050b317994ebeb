/*
 * Two callback helpers that read a Resource's data: one runs a callback only when data is present,
 * the other chooses between a data callback and a no-data callback.
 */
package online.drasavel.sdk.data.network.utils_network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceKt {
    /**
     * When getData returns null the call does nothing; otherwise func receives the data once.
     */
    public static final <R, T extends BaseApiResponse> void getResponse(Resource<T> resource, Function1 func) {
        T data;
        Intrinsics.checkNotNullParameter(resource, "<this>");
        Intrinsics.checkNotNullParameter(func, "func");
        if ((data = resource.getData()) != null) {
            func.invoke(data);
        }
    }

    /**
     * isNotNull receives the data when it is present; isNull runs when it is not.
     */
    public static final <R, A, T extends BaseApiResponse> void getResponse(Resource<T> resource, Function1 isNotNull, Function0 isNull) {
        T data;
        Intrinsics.checkNotNullParameter(resource, "<this>");
        Intrinsics.checkNotNullParameter(isNotNull, "isNotNull");
        Intrinsics.checkNotNullParameter(isNull, "isNull");
        // getData is read once and reused, so the branch and the callback see the same value.
        if ((data = resource.getData()) != null) {
            isNotNull.invoke(data);
        } else {
            isNull.invoke();
        }
    }
}
