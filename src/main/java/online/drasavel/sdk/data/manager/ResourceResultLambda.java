/*
 * Suspend lambda that turns a Resource into a boolean outcome for a waiting continuation captured
 * at construction. create copies that continuation into each new instance along with the incoming
 * value, and invoke runs the body straight away. The waiting coroutine therefore learns success or
 * failure from whichever Resource first carries a final status.
 */
package online.drasavel.sdk.data.manager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import online.drasavel.sdk.data.network.utils_network.Resource;

public final class ResourceResultLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it to Resource.
     */
    public Object resource;
    public final Continuation continuation;

    public ResourceResultLambda(Continuation continuation, Continuation completion) {
        super(2, completion);
        this.continuation = continuation;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ResourceResultLambda lambda = new ResourceResultLambda(continuation, completion);
        lambda.resource = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object resource, Object completion) {
        return ((ResourceResultLambda) create((Resource) resource, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Resumes with true only for status 90 and code 0; status 92 resumes with false.
    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        Resource resource = (Resource) this.resource;
        int status = resource.getStatus();
        boolean isSuccess = false;
        // A status that is neither SUCCESS nor ERROR resumes nothing, so the waiting coroutine
        // stays suspended until a later Resource settles it.
        if (status != Resource.SUCCESS) {
            if (status == Resource.ERROR) {
                this.continuation.resumeWith(Boxing.boxBoolean(isSuccess));
            }
        } else if (resource.getCode() == 0) {
            isSuccess = true;
            this.continuation.resumeWith(Boxing.boxBoolean(isSuccess));
        } else {
            this.continuation.resumeWith(Boxing.boxBoolean(isSuccess));
        }
        return Unit.INSTANCE;
    }
}
