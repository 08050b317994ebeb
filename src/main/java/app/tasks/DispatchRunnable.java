/*
 * Runs one of several deferred callbacks, chosen by an opcode, using a target object, an int
 * argument and an extra object captured at construction. The location cases deliver their value
 * only when the transport still holds the executor the task was created with. The future case
 * feeds one input's outcome into an aggregate future. The default case queries subscription
 * purchases inside CrashShield.
 */
package app.tasks;

import android.content.Context;

import androidx.core.location.G_2;
import androidx.core.location.w_2;
import androidx.core.location.z_2;
import androidx.profileinstaller.DeviceProfileWriter;

import args.ArgumentChecks;

import billing.BillingConnector;
import billing.PurchaseCallback;
import billing.PurchaseKind;
import billing.PurchaseTracker;

import com.cocos.lib.websocket.CocosWebSocket;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.X_2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import runtime.ValueHolder;

import safety.CrashShield;

public final class DispatchRunnable implements Runnable {

    public final int opcode;
    public final Object target;
    public final int arg;
    public final Object extra;

    /**
     * The two constructors differ only in the order of arg and extra in their parameter lists;
     * both fill the same four fields.
     */
    public DispatchRunnable(Object target, int arg, Object extra, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    public DispatchRunnable(Object target, Object extra, int arg, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.extra = extra;
        this.arg = arg;
    }

    public void run() {
        // Opcodes 0 to 5 have their own case; any other value runs the purchase query in the
        // default branch.
        switch (opcode) {
            case 0: {
                CocosWebSocket client = (CocosWebSocket) target;
                CocosWebSocket.A(arg, client, (String) extra);
                break;
            }
            case 1: {
                w_2 transport = (w_2) target;
                Executor executor = (Executor) extra;
                int value = arg;

                // Uses an identity comparison: the value is dropped whenever the transport's
                // current executor is not the same instance this task captured.
                if (transport.b == executor) {
                    androidx.core.location.a_2.r(transport.a, value);
                }

                break;
            }
            case 2: {
                z_2 gpsStatusTransport = (z_2) target;
                Executor executor = (Executor) extra;
                int timeToFirstFix = arg;

                // Same executor check as case 1, here delivering the time to first fix; case 3
                // repeats it for the GNSS transport.
                if (gpsStatusTransport.c == executor) {
                    gpsStatusTransport.b.onFirstFix(timeToFirstFix);
                }

                break;
            }
            case 3: {
                G_2 gnssStatusTransport = (G_2) target;
                Executor executor = (Executor) extra;
                int timeToFirstFix = arg;

                if (gnssStatusTransport.b == executor) {
                    gnssStatusTransport.a.onFirstFix(timeToFirstFix);
                }

                break;
            }
            case 4: {
                DeviceProfileWriter deviceProfileWriter = (DeviceProfileWriter) target;
                DeviceProfileWriter.a(deviceProfileWriter, arg, extra);
                break;
            }
            case 5: {
                ListenableFuture future = (ListenableFuture) extra;
                int index = arg;
                X_2 aggregateFuture = (X_2) target;

                try {
                    // A cancelled input cancels the aggregate without interruption and clears its
                    // field m. Otherwise the input's finished value is stored at this input's
                    // index, or the failure is passed to d, with an ExecutionException unwrapped
                    // to its cause first.
                    if (future.isCancelled()) {
                        aggregateFuture.m = null;
                        aggregateFuture.cancel(false);
                    } else {
                        try {
                            Object result = Futures.getDone(future);
                            aggregateFuture.a(index, result);
                        } catch (ExecutionException exception) {
                            Throwable cause = exception.getCause();
                            aggregateFuture.d(cause);
                        } catch (Throwable throwable) {
                            aggregateFuture.d(throwable);
                        }
                    }

                } finally {
                    // Runs on every path, including cancellation and failure, so b(null) is called
                    // exactly once per run.
                    aggregateFuture.b(null);
                }

                break;
            }
            default: {
                ValueHolder associationResponseImpl = (ValueHolder) target;
                int billingClientVersion = arg;
                Context context = (Context) extra;

                if (!CrashShield.isDisabled(PurchaseTracker.class)) {
                    try {
                        // Queries subscription purchases on the connector held in the ValueHolder,
                        // passing the same version and context to the callback; any throwable goes
                        // to CrashShield instead of being thrown.
                        ArgumentChecks.checkValue(billingClientVersion, "$billingClientVersion");
                        ((BillingConnector) associationResponseImpl.value).query(PurchaseKind.SUBS, new PurchaseCallback(billingClientVersion, context, 1));
                    } catch (Throwable throwable) {
                        CrashShield.report(PurchaseTracker.class, throwable);
                    }
                }

                break;
            }
        }
    }
}
