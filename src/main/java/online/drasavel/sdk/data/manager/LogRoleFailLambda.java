package online.drasavel.sdk.data.manager;

import B5.l_2;

import online.drasavel.sdk.data.network.utils_network.Resource;

/**
 * Coroutine lambda that only logs a logRole failure. It ignores every status except 92 and resumes
 * nothing.
 */
public final class LogRoleFailLambda extends l_2 implements I5.p_2 {
    public Object resource;

    public LogRoleFailLambda(int arity, z5.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public final z5.d_2 create(Object value, z5.d_2 completion) {
        // A fresh instance per value keeps each call's resource separate. Arity 2 covers the value
        // plus the completion.
        LogRoleFailLambda lambda = new LogRoleFailLambda(2, completion);
        lambda.resource = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object resource, Object completion) {
        return ((LogRoleFailLambda) create((Resource) resource, (z5.d_2) completion)).invokeSuspend(u5.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A5.b_2.c();
        W0.i_2.A(obj);
        Resource resource = (Resource) this.resource;
        if (resource.getStatus() == 92) {
            androidx.browser.browseractions.j_2.z("logRole fail: ", resource.getMessage(), "[SDK_LOG_ERROR]");
        }
        return u5.o_2.a;
    }
}
