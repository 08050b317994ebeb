/*
 * On API levels 26 and 27 only, j forwards a throwable to the pre-handler returned by Thread's
 * getUncaughtExceptionPreHandler, which it finds by reflection and caches in _preHandler. On other
 * levels j does nothing.
 */
package app.handler;

import U5.A_2;
import U5.z_2;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtHandlerCompat extends z5.a_2 implements A_2 {
    /**
     * Holds this until the first lookup and then the Method found, or null, so later calls skip
     * reflection; if two threads race, both run the same lookup and store the same outcome.
     */
    private volatile Object _preHandler = this;

    public UncaughtHandlerCompat() {
        super(z_2.i);
    }

    @Override // U5.A_2
    public final void j(Throwable throwable) throws IllegalAccessException, InvocationTargetException {
        int sdk = Build.VERSION.SDK_INT;
        if (26 <= sdk && sdk < 28) {
            Object cached = this._preHandler;
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
            Method method;
            if (cached != this) {
                method = (Method) cached;
            } else {
                // Look up the public static pre-handler getter once and cache the result (null if unavailable).
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                    // A non-public or instance method counts as unavailable, since it is invoked
                    // with a null receiver.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable lookupError) {
                    method = null;
                }
                this._preHandler = method;
            }
            // Errors from invoking the getter surface as the exceptions declared on j; a null
            // result or one that is not a handler means nothing is forwarded.
            Object preHandler = method != null ? method.invoke(null, null) : null;
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) preHandler;
            }
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }
}
