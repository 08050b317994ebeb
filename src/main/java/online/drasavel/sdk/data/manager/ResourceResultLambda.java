package online.drasavel.sdk.data.manager;

import B5.l_2;

import online.drasavel.sdk.data.network.utils_network.Resource;

/**
 * Coroutine lambda that turns a Resource status into a boolean result on the captured
 * continuation.
 */
public final class ResourceResultLambda extends l_2 implements I5.p_2 {
    public Object resource;
    public final z5.i_2 continuation;

    public ResourceResultLambda(z5.i_2 continuation, z5.d_2 completion) {
        super(2, completion);
        this.continuation = continuation;
    }

    @Override
    public final z5.d_2 create(Object value, z5.d_2 completion) {
        // Each call gets a fresh instance holding its own resource, while sharing the one
        // continuation.
        ResourceResultLambda lambda = new ResourceResultLambda(continuation, completion);
        lambda.resource = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object resource, Object completion) {
        return ((ResourceResultLambda) create((Resource) resource, (z5.d_2) completion)).invokeSuspend(u5.o_2.a);
    }

    // Resumes with true only for status 90 and code 0; status 92 resumes with false.
    @Override
    public final Object invokeSuspend(Object obj) {
        A5.b_2.c();
        W0.i_2.A(obj);
        Resource resource = (Resource) this.resource;
        int status = resource.getStatus();
        boolean boxBoolean = false;
        // Any status other than 90 or 92 does not resume the continuation.
        if (status != 90) {
            if (status == 92) {
                this.continuation.resumeWith(B5.b_2.a(boxBoolean));
            }
        } else if (resource.getCode() == 0) {
            boxBoolean = true;
            this.continuation.resumeWith(B5.b_2.a(boxBoolean));
        } else {
            this.continuation.resumeWith(B5.b_2.a(boxBoolean));
        }
        return u5.o_2.a;
    }
}
