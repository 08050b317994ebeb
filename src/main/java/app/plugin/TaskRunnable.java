/*
 * Runs one of many small deferred actions, chosen by the final taskType and applied to a single
 * untyped target that each branch casts to the type it expects. Types 26 and 27 are checked before
 * the switch, and each logs its task's name and then fires a TimeoutTask or ScheduledTask action.
 * Types 0 to 25 are switch cases, and any other value falls to the default branch, which reports a
 * launch SLA event from the target's start time. Constructors bind type and target up front,
 * except the no-argument one, which fixes type 21 with a null target, and the editor one, which
 * fixes type 22.
 */
package app.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Debug;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.V_2;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.gms.ads.internal.client.u;
import com.google.android.gms.ads.internal.client.zzeu;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.P8;
import com.google.android.gms.internal.ads.zzbzo;
import com.google.android.gms.internal.appset.zzl;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.google.common.util.concurrent.AbstractScheduledService;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.G_2;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.y_2;
import com.google.common.util.concurrent.z0_2;
import com.tencent.bugly.proguard.k0_2;
import com.tencent.bugly.proguard.q0_2;
import com.tencent.rmonitor.base.thread.trace.QuickJavaThreadTrace;

import java.io.Closeable;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import app.compat.DeferredAction;
import app.compat.TaskLogger;
import app.log.Logger;
import app.report.ReportDispatcher;
import app.scheduling.TimeoutTask;
import app.sla.SlaEvent;
import app.sla.SlaReporter;
import app.store.RecordStore;
import app.timing.ScheduledTask;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Nothing checks the target against the type before casting, so a mismatched pair fails with
 * ClassCastException only when run executes.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run and never changes after construction.
     */
    public final int taskType;
    /**
     * Mutable so type 21 can drop its reference after its first pass; a null target makes that
     * branch do nothing.
     */
    public Object target;

    @Override
    public final void run() {
        if (taskType != 26) {
            if (taskType != 27) {
                switch (taskType) {
                    // Types 0 and 1 forward a fixed lifecycle event to the listener passed as
                    // target.
                    case 0:
                        ((LaunchListener) target).onEvent(LifecycleEvent.LAUNCH);
                        return;
                    case 1:
                        ((ConfigChangeListener) target).onEvent(LifecycleEvent.CONFIG_CHANGE);
                        return;
                    case 2:
                        zzl appSetClient = (zzl) target;
                        long expiry = appSetClient.zza();
                        // Returns while the stored expiry is -1 or not yet reached; for example,
                        // with expiry 1000 and clock 1500 the check fails and zze is reached.
                        if (expiry == -1 || DefaultClock.getInstance().currentTimeMillis() <= expiry) {
                            return;
                        }
                        zzl.zze(zzl.zzb(appSetClient));
                        return;
                    case 3:
                        QuickJavaThreadTrace traceInfo = (QuickJavaThreadTrace) target;
                        // The thread argument comes from k0_2.a applied to the thread executing
                        // this runnable, not the thread that created it.
                        traceInfo.nativePrepare(traceInfo.e, k0_2.a(Thread.currentThread()), false, traceInfo.b, traceInfo.c);
                        return;
                    case 4:
                        // Only two failures are tolerated, the IllegalStateException raised after
                        // state is saved and a NullPointerException with that exact host-handler
                        // message; any other message, including a null one, is rethrown.
                        try {
                            ComponentActivity.access$001((ComponentActivity) target);
                            return;
                        } catch (IllegalStateException e) {
                            if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                                throw e;
                            }
                            return;
                        } catch (NullPointerException e) {
                            if (!TextUtils.equals(e.getMessage(),
                                    "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                                throw e;
                            }
                            return;
                        }
                    case 5:
                        ((View) target).setNestedScrollingEnabled(true);
                        return;
                    case 6:
                        ((ViewDragHelper) target).setDragState(0);
                        return;
                    case 7:
                        com.bumptech.glide.i_2 manager = (com.bumptech.glide.i_2) target;
                        manager.k.e(manager);
                        return;
                    case 8:
                        zzeu adLoaderHolder = ((u) target).i;
                        // Notifies only when a listener is present, passing it 1; a
                        // RemoteException is logged rather than propagated.
                        if (zzeu.zzb(adLoaderHolder) != null) {
                            try {
                                zzeu.zzb(adLoaderHolder).zze(1);
                                return;
                            } catch (RemoteException e) {
                                zzbzo.zzk("Could not notify onAdFailedToLoad event.", e);
                                return;
                            }
                        }
                        return;
                    case 9:
                        zzew adLoaderStub = (zzew) target;
                        // Same as type 8, but the listener is read directly from a zzew target.
                        if (zzew.zzb(adLoaderStub) != null) {
                            try {
                                zzew.zzb(adLoaderStub).zze(1);
                                return;
                            } catch (RemoteException e) {
                                zzbzo.zzk("Could not notify onAdFailedToLoad event.", e);
                                return;
                            }
                        }
                        return;
                    case 10:
                        Thread currentThread = Thread.currentThread();
                        zzb worker = (zzb) target;
                        // The running thread is recorded on the worker before zza runs, so the
                        // worker holds the thread actually executing it.
                        zzb.zzc(worker, currentThread);
                        worker.zza();
                        return;
                    case 11:
                        zaaw connection = (zaaw) target;
                        // The context for the cancellation comes from zaaw.zac on the same
                        // connection object.
                        zaaw.zaf(connection).cancelAvailabilityErrorNotifications(zaaw.zac(connection));
                        return;
                    case 12:
                        zabq.zaj((zabq) target);
                        return;
                    case 13:
                        // Passes a fresh ConnectionResult built with 4 to whatever zact.zac
                        // returns for the target.
                        zact.zac((zact) target).zae(new ConnectionResult(4));
                        return;
                    case 14:
                        com.google.android.gms.common.api.internal.b_2 connectionManager = (com.google.android.gms.common.api.internal.b_2) target;
                        // The lock is taken before the call and released in finally, so a throw
                        // from d still unlocks.
                        connectionManager.u.lock();
                        try {
                            com.google.android.gms.common.api.internal.b_2.d(connectionManager);
                        } finally {
                            connectionManager.u.unlock();
                        }
                        return;
                    case 15:
                        com.google.android.gms.tasks.f_2 cancellationTask = (com.google.android.gms.tasks.f_2) target;
                        // Reads and calls listener l while holding monitor k; a null listener
                        // means nothing is notified.
                        synchronized (cancellationTask.k) {
                            OnCanceledListener onCanceledListener = (OnCanceledListener) cancellationTask.l;
                            if (onCanceledListener != null) {
                                onCanceledListener.onCanceled();
                                return;
                            }
                            return;
                        }
                    case 16:
                        // Choreographer.getInstance is per thread and needs a Looper, so this type
                        // must run on a Looper thread.
                        Choreographer.getInstance().postFrameCallback(
                                (com.google.androidgamesdk.ChoreographerCallback) target);
                        return;
                    case 17:
                        com.google.common.util.concurrent.e_2 serviceRunner = (com.google.common.util.concurrent.e_2) target;
                        AbstractExecutionThreadService abstractExecutionThreadService = (AbstractExecutionThreadService) serviceRunner.b;
                        // Any throw from startUp, notifyStarted, the final shutDown or
                        // notifyStopped lands in the outer catch and marks the service failed.
                        try {
                            abstractExecutionThreadService.startUp();
                            serviceRunner.notifyStarted();
                            // run happens only if the service is still running after
                            // notifyStarted; otherwise control goes straight to shutDown and
                            // notifyStopped.
                            if (serviceRunner.isRunning()) {
                                try {
                                    abstractExecutionThreadService.run();
                                } catch (Throwable runFailure) {
                                    // After run fails, shutDown is still attempted; its own
                                    // failure is only logged, so the run failure is the one
                                    // reported.
                                    try {
                                        abstractExecutionThreadService.shutDown();
                                    } catch (Exception shutdownFailure) {
                                        AbstractExecutionThreadService.logger.log(Level.WARNING,
                                                "Error while attempting to shut down the service after failure.", shutdownFailure);
                                    }
                                    serviceRunner.notifyFailed(runFailure);
                                    return;
                                }
                            }
                            abstractExecutionThreadService.shutDown();
                            serviceRunner.notifyStopped();
                            return;
                        } catch (Throwable failure) {
                            serviceRunner.notifyFailed(failure);
                            return;
                        }
                    case 18:
                        G_2 serviceDelegate = (G_2) target;
                        // The iteration and the failure handling share lock c, which finally
                        // releases on every path, including the early return for a cancelled task.
                        serviceDelegate.c.lock();
                        try {
                            y_2 runningTask = serviceDelegate.a;
                            // The running task must be set before the first run; once it is
                            // cancelled, iterations are skipped.
                            Objects.requireNonNull(runningTask);
                            if (runningTask.isCancelled()) {
                                return;
                            }
                            serviceDelegate.e.runOneIteration();
                        } catch (Throwable iterationFailure) {
                            // On failure the service is shut down, marked failed with the
                            // iteration's error, and its running task cancelled.
                            try {
                                serviceDelegate.e.shutDown();
                            } catch (Exception shutdownFailure) {
                                AbstractScheduledService.logger.log(Level.WARNING,
                                        "Error while attempting to shut down the service after failure.", shutdownFailure);
                            }
                            serviceDelegate.notifyFailed(iterationFailure);
                            y_2 runningTask = serviceDelegate.a;
                            Objects.requireNonNull(runningTask);
                            runningTask.cancel();
                        } finally {
                            serviceDelegate.c.unlock();
                        }
                        return;
                    case 19:
                        try {
                            ((Closeable) target).close();
                            return;
                        } catch (IOException | RuntimeException closeFailure) {
                            ClosingFuture.logger.log(Level.WARNING, "thrown by close()", closeFailure);
                            return;
                        }
                    case 20:
                        z0_2 willClose = z0_2.WILL_CLOSE;
                        z0_2 closing = z0_2.CLOSING;
                        ClosingFuture closingFuture = (ClosingFuture) target;
                        // If close throws, the second transition is skipped and the state stays
                        // CLOSING.
                        closingFuture.checkAndUpdateState(willClose, closing);
                        closingFuture.close();
                        closingFuture.checkAndUpdateState(closing, z0_2.CLOSED);
                        return;
                    case 21:
                        com.google.common.util.concurrent.f2_2 timeoutFuture = (com.google.common.util.concurrent.f2_2) target;
                        // An instance from the no-argument constructor has a null target until one
                        // is assigned, and it returns here doing nothing.
                        if (timeoutFuture != null) {
                            ListenableFuture listenableFuture = timeoutFuture.i;
                            if (listenableFuture != null) {
                                // Clearing target turns any later run of this same runnable into a
                                // no-op, so the timeout is applied at most once.
                                target = null;
                                // If the delegate finished before the timer fired, its result is
                                // passed through instead of a timeout.
                                if (listenableFuture.isDone()) {
                                    timeoutFuture.setFuture(listenableFuture);
                                    return;
                                }
                                try {
                                    Delayed timer = timeoutFuture.j;
                                    String timeoutMessage = "Timed out";
                                    timeoutFuture.j = null;
                                    String message;
                                    try {
                                        if (timer != null) {
                                            // getDelay is negative once the scheduled time has
                                            // passed, so its absolute value is how late the timer
                                            // fired.
                                            long delay = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
                                            // Lateness over 10 ms is added to the message; for
                                            // example, 25 ms gives Timed out (timeout delayed by
                                            // 25 ms after scheduled time).
                                            if (delay > 10) {
                                                StringBuilder sb = new StringBuilder(
                                                        66 + timeoutMessage.length());
                                                sb.append(timeoutMessage);
                                                sb.append(" (timeout delayed by ");
                                                sb.append(delay);
                                                sb.append(" ms after scheduled time)");
                                                timeoutMessage = sb.toString();
                                            }
                                        }
                                        // The delegate's string form follows a colon and space,
                                        // giving for example Timed out: and then the delegate's
                                        // text.
                                        String prefix = String.valueOf(timeoutMessage);
                                        String delegateText = String.valueOf(listenableFuture);
                                        StringBuilder sb2 = new StringBuilder(
                                                prefix.length() + 2 + delegateText.length());
                                        sb2.append(prefix);
                                        sb2.append(": ");
                                        sb2.append(delegateText);
                                        message = sb2.toString();
                                    } catch (Throwable failure) {
                                        // If building the message throws, the future still fails
                                        // with the timeout message built so far before the error
                                        // is rethrown.
                                        timeoutFuture.setException(new P8(timeoutMessage, 2));
                                        throw failure;
                                    }
                                    timeoutFuture.setException(new P8(message, 2));
                                    return;
                                } finally {
                                    // Only the timed-out path reaches this, and it cancels the
                                    // delegate with interruption even when setting the exception
                                    // failed.
                                    listenableFuture.cancel(true);
                                }
                            }
                            return;
                        }
                        return;
                    case 22:
                        try {
                            ((android.content.SharedPreferences.Editor) target).commit();
                            return;
                        }
                        catch (Exception e) {
                            Logger.INSTANCE.exception("RMonitor_common_AsyncSPEditor", e);
                            return;
                        }
                    case 23:
                        androidx.appcompat.graphics.drawable.DrawableContainerCompat drawableContainerCompat = (androidx.appcompat.graphics.drawable.DrawableContainerCompat) target;
                        // invalidateSelf follows so that the change is redrawn.
                        drawableContainerCompat.animate(true);
                        drawableContainerCompat.invalidateSelf();
                        return;
                    case 24:
                        resetRunningStates();
                        return;
                    case 25:
                        ((DeferredAction) target).perform();
                        return;
                    default:
                        // The event is built and reported only when sampling hits, while the log
                        // line after it runs either way.
                        boolean hitSampling = q0_2.a_2.a().a("RMSLALaunchEvent");
                        if (hitSampling) {
                            long currentTimeMillis = System.currentTimeMillis();
                            SlaEvent launchEvent = new SlaEvent("RMSLALaunchEvent");
                            launchEvent.startTime = ((V_2) target).a;
                            // Cost is the absolute gap between the target's start time and now;
                            // for example, start 1000 and now 1120 give 120.
                            launchEvent.cost = (int) Math.abs(currentTimeMillis - launchEvent.startTime);
                            launchEvent.result = 1;
                            // result is set to 1 just above, so abnormal is 1 only when a debugger
                            // is attached or cost is at least 80 ms; the 120 ms example counts as
                            // abnormal.
                            launchEvent.abnormal = Debug.isDebuggerConnected() || launchEvent.cost >= 80L || launchEvent.result == 0 ? 1 : 0;
                            Object reporter = SlaReporter.shared;
                            ReportDispatcher.getInstance().report(launchEvent);
                        }
                        Logger.INSTANCE.info("RMonitor_sla", "try to report sla hitSampling: " + hitSampling);
                        return;
                }
            } else {
                ((TaskLogger) (((ScheduledTask) target).logger)).debug("%s fired",
                        (String) (((ScheduledTask) target).name));
                ((Runnable) (((ScheduledTask) target).action)).run();
                ((ScheduledTask) target).handle = null;
            }
        } else {
            ((TimeoutTask) target).logger.debug("%s fired",
                    ((TimeoutTask) target).name);
            ((TimeoutTask) target).action.run();
        }
    }

    /**
     * taskType chooses the branch in run, and target must be of the type that branch casts to.
     */
    public TaskRunnable(Object target, int taskType) {
        super();
        this.taskType = taskType;
        this.target = target;
    }

    /**
     * Fixes type 21 and leaves target null, so run does nothing until a target is assigned.
     */
    public TaskRunnable() {
        super();
        this.taskType = 21;
    }

    /**
     * Fixes type 22, so run commits this editor.
     */
    public TaskRunnable(@NotNull SharedPreferences.Editor editor) {
        super();
        this.taskType = 22;
        this.target = editor;
    }

    /**
     * Type 24 rewrites stored records so that any with 1 in slot 2 gets 0; for example, records
     * [a, b, 1] and [c, d, 0] both end with 0 in slot 2.
     */
    private void resetRunningStates() {
        RecordStore store = new RecordStore((Context) target);
        synchronized (store) {
            try {
                JSONArray records = store.readAll();
                boolean changed = false;
                // Each element must itself be an array; a non-array element throws JSONException,
                // which stops the pass with nothing written.
                for (int index = 0; index < records.length(); index++) {
                    JSONArray record = records.getJSONArray(index);
                    // a state of 1 in slot 2 is reset to 0
                    if (record.optInt(2, -1) == 1) {
                        // optInt yields -1 for a missing or non-numeric slot, so short records are
                        // skipped rather than failing.
                        record.put(2, 0);
                        changed = true;
                    }
                }
                // Writes back only when at least one record changed, so an unchanged set is not
                // rewritten.
                if (changed) {
                    store.writeAll(records);
                }
            } catch (JSONException e) {
                // malformed records are left as they are
            }
        }
    }
}
