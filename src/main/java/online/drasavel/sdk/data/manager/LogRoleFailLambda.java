/*
 * Suspend lambda that inspects a Resource and logs an error line when its status is ERROR; other
 * statuses do nothing. create binds the incoming value into a fresh instance, and invoke runs that
 * instance's body at once, so the body always returns Unit without suspending.
 */
package online.drasavel.sdk.data.manager;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import online.drasavel.sdk.data.network.utils_network.Resource;

public final class LogRoleFailLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the Resource handed to create until invokeSuspend casts and reads it.
     */
    public Object resource;

    public LogRoleFailLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LogRoleFailLambda lambda = new LogRoleFailLambda(2, completion);
        lambda.resource = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object resource, Object completion) {
        return ((LogRoleFailLambda) create((Resource) resource, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure result, before the resource is
        // touched.
        ResultKt.throwOnFailure(result);
        Resource resource = (Resource) this.resource;
        if (resource.getStatus() == Resource.ERROR) {
            Log.e("[SDK_LOG_ERROR]", "logRole fail: " + resource.getMessage());
        }
        return Unit.INSTANCE;
    }
}
