/*
 * Runs one of many unrelated small jobs, chosen by the integer kind given at construction, so one
 * Runnable type can be scheduled on executors, handlers and dispatchers for all of them. run()
 * switches on kind and casts owner and payload to the types that branch expects, so a wrong
 * pairing fails with ClassCastException only when the task runs. Several kinds chain into each
 * other: kinds 23 to 25 unwrap a weakly held handler and submit a follow-up (kind 19, kind 20 or a
 * ResponseCallback), and kinds 19 to 22 update state and queue tracking packages on an
 * ActivityHandler. Kinds 17 and 18 drain a serial work queue under its lock and keep the running
 * task in payload so toString can report it. Kind 5 and the default branch loop over further
 * queued tasks before returning.
 */
package app.plugin

import app.lambdas.DispatchLambda

import coroutinecontext.EmptyContext
import coroutines.Builders
import coroutines.CancellableTask
import coroutines.Dispatcher
import coroutines.ExceptionHandling
import coroutines.ResumeDispatcher
import coroutines.SuspendBlock
import dispatching.LimitedDispatcher
import intrinsics.ContinuationIntrinsics
import launch.LaunchInfo
import logging.LoggerFactory
import mainthread.HandlerDispatcher
import scheduling.SerialScheduler
import shared.SharedUtils
import storage.PluginPreferences
import suspending.PendingContinuation
import tracking.ActivityHandler
import tracking.ActivityKind
import tracking.ActivityPackage
import tracking.AttributionResponse
import tracking.ClickResponse
import tracking.DeviceUtil
import tracking.HandlerTask
import tracking.PackageBuilder
import tracking.PackageHandler
import tracking.ResponseCallback
import tracking.SessionParameters
import tracking.SessionResponse
import tracking.TrackedEvent

import android.app.Application
import android.content.ContentResolver
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler

import androidx.core.app.n_2
import androidx.core.app.o_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.room.X_2

import com.google.android.gms.internal.play_billing.zzba
import com.google.android.gms.internal.play_billing.zzbc
import com.google.android.gms.internal.play_billing.zzbf
import com.google.android.gms.internal.play_billing.zzej
import com.google.android.gms.internal.play_billing.zzeu
import com.google.android.gms.internal.play_billing.zzfi
import com.google.android.gms.internal.play_billing.zzfj
import com.google.common.util.concurrent.E1_2
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.concurrent.q_2
import com.tencent.bugly.common.thread.ThreadManager
import com.tencent.bugly.proguard.g7

import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.logging.Level

/**
 * Runnable whose behaviour is selected by [kind]; [owner] and [payload] carry the captured values.
 */
class DispatchTask(
    val kind: Int,
    val owner: Any?,
    var payload: Any?
) : Runnable {
    // Same as the primary constructor, with payload and owner given in the opposite order.
    constructor(kind: Int, payload: Any?, owner: Any?, swapped: Boolean) : this(kind, owner, payload)

    /**
     * Stores the executor as owner and leaves payload null; the kind still decides which branch of
     * run() treats that executor.
     */
    constructor(executor: Executor, kind: Int) : this(kind, executor, null)

    /**
     * Drains the queue j of the E1_2 owner on the calling thread until it is empty. Only one drain
     * may be active: on its first pass it leaves at once if k is already 4, otherwise it claims
     * the queue by setting k to 4 and incrementing l. Every poll happens under the lock on j, and
     * an empty poll sets k back to 1 under that same lock, so the empty check and the state change
     * form one step for any other code that locks j.
     */
    private fun drainE1Queue() {
        // Records whether any interrupt was seen across all tasks; it is put back on the thread
        // only once, in the outer finally.
        var interrupted: Boolean = false
        try {
            // False until this call has claimed the queue, so the claim check and the l increment
            // happen only on the first loop pass.
            var workerStarted: Boolean = false
            while (true) {
                // All reads and writes of k, l and the queue happen while this thread holds j's
                // monitor.
                synchronized((owner as E1_2).j) {
                    if (!workerStarted) {
                        // toString labels a k of 4 RUNNING; finding it already set means a drain
                        // is active, so this call leaves without touching the queue.
                        if ((owner as E1_2).k == 4) {
                            break
                        }
                        (owner as E1_2).l++
                        (owner as E1_2).k = 4
                        workerStarted = true
                    }
                    // The polled task is kept in payload rather than in a local, so toString
                    // reports it as running while it executes.
                    payload = (owner as E1_2).j.poll()
                    // Empty queue: the state is set to 1 (shown as IDLE) before the lock is
                    // released, then the loop ends.
                    if (payload == null) {
                        (owner as E1_2).k = 1
                        break
                    }
                }
                // Thread.interrupted() reads and clears the flag, so a pending interrupt does not
                // leak into the next task, and the non-short-circuit or keeps any earlier value.
                // Example: an interrupt arriving only before task 2 gives false, true, true over
                // three tasks, and the flag is set again at the end.
                interrupted = interrupted or Thread.interrupted()
                try {
                    (payload as Runnable).run()
                } catch (e: RuntimeException) {
                    // A RuntimeException from one task is logged at SEVERE and the loop moves on
                    // to the next task; an Error is not caught here and ends the drain, and kind
                    // 17 in run() handles that case.
                    E1_2.n.log(
                        Level.SEVERE,
                        "Exception while executing runnable ${payload.toString()}",
                        e
                    )
                } finally {
                    // Cleared after each task so toString falls back to reporting the state once
                    // nothing is running.
                    payload = null
                }
            }
        } finally {
            // Re-asserts the interrupt that Thread.interrupted() swallowed so callers up the stack
            // still see it, also when the loop ends by an exception.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Uses the same draining protocol as drainE1Queue, but against a q_2 owner; kind 17 is sent to
     * the E1_2 version, so this entry point works for either owner type.
     */
    fun drainQueue() {
        when (kind) {
            17 -> {
                drainE1Queue()
                return
            }
        }
        var interrupted: Boolean = false
        try {
            var workerStarted: Boolean = false
            while (true) {
                // The lock on q_2's j guards k, l and the queue exactly as in drainE1Queue.
                synchronized((owner as q_2).j) {
                    if (!workerStarted) {
                        if ((owner as q_2).k == 4) {
                            break
                        }
                        (owner as q_2).l++
                        (owner as q_2).k = 4
                        workerStarted = true
                    }
                    // The current task lives in payload so toString for kind 18 can show it.
                    payload = (owner as q_2).j.poll()
                    if (payload == null) {
                        (owner as q_2).k = 1
                        break
                    }
                }
                interrupted = interrupted or Thread.interrupted()
                try {
                    (payload as Runnable).run()
                } catch (e: RuntimeException) {
                    q_2.n.log(
                        Level.SEVERE,
                        "Exception while executing runnable $payload",
                        e
                    )
                } finally {
                    payload = null
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Dispatches on kind. Each branch casts owner and payload to the types it needs and returns,
     * except kind 5 and the default branch, which first loop over further queued work.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Registration below runs only once per DecodeHelper: registered is set before the
                // work, so a later run with the same helper goes straight to posting its event.
                val helper = owner as DecodeHelper
                if (!helper.registered) {
                    helper.registered = true
                    val currentTimestamp: Int = LaunchInfo.startState
                    val preferences: SharedPreferences? = PluginPreferences.preferences
                    // Compares the stored last_start_date with the current start time. A missing
                    // key reads as 0, so any positive start time takes the reset path, while null
                    // preferences fall back to startTime itself and give 0, which is not > 0.
                    // Example: stored 1000 with start 1500 gives 500 and resets the counts; stored
                    // 1500 gives 0 and loads them instead.
                    if (LaunchInfo.startTime - (preferences?.getLong("last_start_date", 0L)
                            ?: LaunchInfo.startTime) > 0
                    ) {
                        // The editor is fetched again from editorHolder.i at each use, and each
                        // write is skipped when it is null.
                        val startEditor = PluginPreferences.editorHolder.i as SharedPreferences.Editor?
                        if (startEditor != null) {
                            startEditor.putLong("last_start_date", LaunchInfo.startTime)
                        }
                        val plugins = PluginRegistry.plugins as List<TimesKey>
                        // New start: each registered plugin's persisted count_plugin_<name> is set
                        // to 0 and its in-memory state reset to 0.
                        for (plugin in plugins) {
                            val countKey = "count_plugin_${plugin.pluginName}"
                            val countEditor = PluginPreferences.editorHolder.i as SharedPreferences.Editor?
                            if (countEditor != null) {
                                countEditor.putInt(countKey, 0)
                            }
                            plugin.state = 0
                        }
                        val preferenceEditor = PluginPreferences.editorHolder.i as SharedPreferences.Editor?
                        if (preferenceEditor != null) {
                            // The batched edits are handed to an EditorFlushTask on the monitor
                            // thread instead of being flushed on this thread.
                            ThreadManager.runInMonitorThread(EditorFlushTask(preferenceEditor))
                        }
                    } else {
                        // Same start: when preferences exist, each plugin is passed to a single
                        // DispatchLambda built with kind 5 over those preferences; with null
                        // preferences nothing is loaded.
                        val preferences: SharedPreferences? = PluginPreferences.preferences
                        if (preferences != null) {
                            val plugins = PluginRegistry.plugins as List<TimesKey>
                            val loadCount = DispatchLambda(preferences, 5)
                            for (plugin in plugins) {
                                loadCount.invoke(plugin)
                            }
                        }
                    }
                    // After the counts are settled the helper joins the shared monitor's modules
                    // list, which happens once per helper because of the registered guard.
                    val monitor: PluginMonitor = MonitorHolder.instance
                    g7.a("RMonitorModule")
                    monitor.modules.add(helper)
                }
                // Reached on every run, registered or not: the payload is posted as a
                // LifecycleEvent to the shared monitor.
                val ev: Any? = payload
                MonitorHolder.instance.postEvent(ev as LifecycleEvent?)
                return
            }
            1 -> {
                // Hands the event straight to the owning monitor, without the registration step of
                // kind 0.
                val ev: Any? = payload
                (owner as PluginMonitor).handleEvent(ev as LifecycleEvent?)
                return
            }
            2 -> {
                // Resumes the owner task without dispatching and passes the payload as the
                // dispatcher; kind 3 makes the same call with the roles of owner and payload
                // swapped.
                val info: Any? = payload
                (owner as CancellableTask).resumeUndispatched(info as ResumeDispatcher?)
                return
            }
            3 -> {
                // Here the payload is the task and the owner the HandlerDispatcher, the reverse of
                // kind 2.
                val job: Any? = payload
                (job as CancellableTask).resumeUndispatched(owner as HandlerDispatcher?)
                return
            }
            4 -> {
                // Resumes the intercepted form of the payload continuation with a failed Result
                // that carries owner as its exception, so the suspended caller sees that
                // exception.
                val cont: Any? = payload
                ContinuationIntrinsics.intercepted(cont as PendingContinuation)
                    .resumeWith(Result.failure(owner as Exception))
                return
            }
            5 -> {
                // Runs queued tasks, handing the worker back to the dispatcher after 16 in a row.
                var batchCount: Int = 0
                var nextRun: Runnable = payload as Runnable
                while (true) {
                    try {
                        // Each task's Throwable goes to the coroutine exception handler with an
                        // empty context and never stops the loop.
                        nextRun.run()
                    } catch (t: Throwable) {
                        ExceptionHandling.handleException(t, EmptyContext.INSTANCE)
                    }
                    val limitedDispatcher: LimitedDispatcher = owner as LimitedDispatcher
                    // A null from nextTask ends both the loop and this run.
                    val next: Runnable = limitedDispatcher.nextTask() ?: return
                    nextRun = next
                    // payload follows the task about to run so that, if this object is dispatched
                    // again below, the next run() resumes with that task.
                    payload = next
                    batchCount++
                    if (batchCount < 16) {
                        continue
                    }
                    val dispatcher: Dispatcher = limitedDispatcher.dispatcher
                    // When dispatch is needed, this same object is dispatched again with task 17
                    // in payload and the current thread is released; otherwise the loop keeps
                    // running on this thread.
                    if (dispatcher.isDispatchNeeded(limitedDispatcher)) {
                        dispatcher.dispatch(limitedDispatcher, this)
                        return
                    }
                }
            }
            6 -> {
                // Forwards the payload Bundle to onMessageChannelReady on the owner's k.
                val extras: Any? = payload
                (owner as androidx.browser.customtabs.d_2).k.onMessageChannelReady(extras as Bundle?)
                return
            }
            7 -> {
                // Stores owner into field i of the payload object.
                val activity: Any? = payload
                (activity as n_2).i = owner
                return
            }
            8 -> {
                // Unregisters the owner as activity lifecycle callbacks from the payload
                // Application.
                val application: Any? = payload
                (application as Application).unregisterActivityLifecycleCallbacks(owner as n_2?)
                return
            }
            9 -> {
                // Reading o_2.d can fail. A RuntimeException goes through performStopFailed, which
                // rethrows only one specific stop failure; any other Throwable is logged and the
                // branch ends.
                val performStopMethod: Method? = try {
                    o_2.d
                } catch (t: RuntimeException) {
                    performStopFailed(t)
                    return
                } catch (t: Throwable) {
                    android.util.Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t)
                    return
                }
                val activity: Any? = owner
                val performStopTarget: Any? = payload
                try {
                    // With d present, it is invoked with the activity, false and a reason string;
                    // when d is null, e is invoked with the activity and false only. payload is
                    // the receiver of the reflective call and owner the activity argument.
                    if (performStopMethod != null) {
                        performStopMethod.invoke(performStopTarget, activity, false, "AppCompat recreation")
                    } else {
                        o_2.e.invoke(performStopTarget, activity, false)
                    }
                } catch (t: RuntimeException) {
                    // Failures from the reflective call get the same treatment as failures while
                    // reading d.
                    performStopFailed(t)
                } catch (t: Throwable) {
                    android.util.Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t)
                }
                return
            }
            10 -> {
                // Passes owner to the payload's accept.
                val value: Any? = payload
                (value as androidx.core.provider.k_2).accept(owner)
                return
            }
            11 -> {
                // Detaches owner as an observer from the payload Lifecycle.
                val lifecycle: Any? = payload
                (lifecycle as Lifecycle).removeObserver(owner as LifecycleObserver)
                return
            }
            12 -> {
                // Blocks the current thread until the X_2 built from the payload task and the
                // owner block completes.
                Builders.runBlocking(X_2(payload as CancellableTask?, owner as SuspendBlock?, null))
                return
            }
            13 -> {
                // Completes the payload future with the owner worker's foreground info; the return
                // inside try keeps a success from also reaching setException.
                val returnFuture: Any? = payload
                // Any Throwable from getForegroundInfo or from set is caught and stored as the
                // future's failure instead of escaping run().
                val failure: Throwable = try {
                    val info = (owner as androidx.work.Worker).getForegroundInfo()
                    (returnFuture as androidx.work.impl.utils.futures.SettableFuture<Any?>).set(info)
                    return
                } catch (t: Throwable) {
                    t
                }
                (returnFuture as androidx.work.impl.utils.futures.SettableFuture<Any?>).setException(failure)
                return
            }
            14 -> {
                val message: Any? = payload
                // Reports completion to native code with the download's own _id, the downloader's
                // r, a fixed 0 and the payload message, with null last.
                val downloader: com.cocos.lib.j_2 = owner as com.cocos.lib.j_2
                val download = downloader.q
                download.nativeOnFinish(download._id, downloader.r, 0, message as String?, null)
                return
            }
            15 -> {
                val future: Any? = payload
                // Fast path: for a zzfi payload, zzfj.zza may already yield a failure, which goes
                // to owner.zza without calling get().
                if (future is zzfi) {
                    val failure: Throwable? = zzfj.zza(future as zzfi)
                    if (failure != null) {
                        (owner as zzej).zza(failure)
                        return
                    }
                }
                val result: Any? = try {
                    // The payload must already be done; if it is not, the IllegalStateException
                    // thrown here is caught below and reported through owner.zza like any other
                    // failure.
                    if (!(future as zzeu<*>).isDone()) {
                        throw IllegalStateException(zzbf.zza("Future was expected to be done: %s", future))
                    }
                    var interrupted: Boolean = false
                    var value: Any?
                    while (true) {
                        try {
                            value = future.get()
                        } catch (_: InterruptedException) {
                            interrupted = true
                            continue
                        } catch (t: Throwable) {
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                            throw t
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                        break
                    }
                    value
                } catch (t: ExecutionException) {
                    (owner as zzej).zza(t.cause)
                    // An ExecutionException is unwrapped so owner.zza receives its cause; the next
                    // catch reports any other Throwable unchanged, including the not-done check.
                    return
                } catch (t: Throwable) {
                    (owner as zzej).zza(t)
                    return
                }
                (owner as zzej).zzb(result)
                return
            }
            16 -> {
                // Adds the owner future to the payload queue; BlockingQueue.add throws instead of
                // waiting when the queue has no room.
                val pendingShutdown: Any? = payload
                (pendingShutdown as BlockingQueue<Any?>).add(owner as ListenableFuture<*>)
                return
            }
            17 -> {
                // An Error escaping the drain would leave k at 4, so k is reset to 1 under the
                // lock before the Error is rethrown; otherwise every later drain would find
                // RUNNING and leave at once.
                try {
                    drainE1Queue()
                } catch (e: Error) {
                    synchronized((owner as E1_2).j) {
                        (owner as E1_2).k = 1
                        throw e
                    }
                }
                return
            }
            18 -> {
                // Same Error recovery as kind 17, for the q_2 owner.
                try {
                    drainQueue()
                } catch (e: Error) {
                    synchronized((owner as q_2).j) {
                        (owner as q_2).k = 1
                        throw e
                    }
                }
                return
            }
            19 -> {
                // Submitted by kind 24 onto the handler's scheduler; records the adid from the
                // session response.
                val activityHandler = owner as ActivityHandler
                val sessionResponse = payload as SessionResponse
                activityHandler.updateAdid(sessionResponse.adid)
                // A Handler on the context's main looper, so the listener task is posted to the
                // main thread.
                val mainHandler: Handler = Handler(activityHandler.config.context.getMainLooper())
                // HandlerTask kind 9 is posted only when updateAttribution returns true and a
                // listener is configured, so nothing is posted without a listener.
                if (activityHandler.updateAttribution(sessionResponse.attribution) && activityHandler.config.attributionListener != null) {
                    mainHandler.post(HandlerTask(activityHandler, 9))
                }
                return
            }
            20 -> {
                // Does the same as kind 19 for an attribution response, and also launches a
                // deferred deeplink that kind 25 may have set.
                val activityHandler = owner as ActivityHandler
                val sessionResponse = payload as AttributionResponse
                activityHandler.updateAdid(sessionResponse.adid)
                val mainHandler: Handler = Handler(activityHandler.config.context.getMainLooper())
                if (activityHandler.updateAttribution(sessionResponse.attribution) && activityHandler.config.attributionListener != null) {
                    mainHandler.post(HandlerTask(activityHandler, 9))
                }
                if (sessionResponse.deeplink != null) {
                    activityHandler.logger.info("Deferred deeplink received (%s)", sessionResponse.deeplink)
                    // Builds a VIEW intent for the deeplink, replaces its flags with only bit 28
                    // set and limits it to this app's package so it can resolve only inside the
                    // app; the launch is posted to the main thread through a_2 with 8.
                    val intent = Intent("android.intent.action.VIEW", sessionResponse.deeplink)
                    intent.setFlags(1 shl 28)
                    intent.setPackage(activityHandler.config.context.getPackageName())
                    mainHandler.post(
                        androidx.browser.browseractions.a_2(
                            activityHandler, sessionResponse.deeplink, intent, 8
                        )
                    )
                }
                return
            }
            21 -> {
                val activityHandler = owner as ActivityHandler
                // Push token update needs, in this order, a started SDK, a valid activity state,
                // an enabled handler and a state not marked forgotten; failing any check drops the
                // token without a message.
                if (activityHandler.internalState.sdkStarted) {
                    if (activityHandler.checkActivityState()) {
                        if (activityHandler.isEnabled()) {
                            if (!activityHandler.activityState.forgotten) {
                                val pushToken = payload as String?
                                if (pushToken != null && pushToken != activityHandler.activityState.pushToken) {
                                    activityHandler.activityState.pushToken = pushToken
                                    // The token is stored and the state written before the
                                    // PackageBuilder is created from activityState.
                                    activityHandler.writeActivityState()
                                    val nowMillis: Long = System.currentTimeMillis()
                                    val packageBuilder = PackageBuilder(
                                        activityHandler.config,
                                        activityHandler.deviceInfo,
                                        activityHandler.activityState,
                                        activityHandler.sessionParameters,
                                        nowMillis
                                    )
                                    val contentResolver: ContentResolver = activityHandler.config.context.getContentResolver()
                                    // The map starts from the injected parameters, then the
                                    // persisted ones, so a persisted key replaces an injected key
                                    // of the same name before the add calls below.
                                    val map = HashMap<String, Any?>()
                                    val injected = SharedUtils.injectedParameters(activityHandler.config.context, PackageBuilder.logger)
                                    if (injected != null) {
                                        map.putAll(injected)
                                    }
                                    val persisted = SharedUtils.persistedParameters(activityHandler.config.context, PackageBuilder.logger)
                                    if (persisted != null) {
                                        map.putAll(persisted)
                                    }
                                    activityHandler.deviceInfo.reloadPlayIds(activityHandler.config.context)
                                    val stateCopy = packageBuilder.activityStateCopy
                                    PackageBuilder.addString(map, "android_uuid", stateCopy.uuid)
                                    PackageBuilder.addBoolean(map, "tracking_enabled", activityHandler.deviceInfo.trackingEnabled)
                                    PackageBuilder.addString(map, "gps_adid", activityHandler.deviceInfo.playAdId)
                                    PackageBuilder.addString(map, "gps_adid_src", activityHandler.deviceInfo.playAdIdSource)
                                    // When the map has no Play identifiers after the gps fields,
                                    // non-Play identifiers are reloaded and the MAC hashes and
                                    // android_id are added instead.
                                    if (!PackageBuilder.containsPlayIds(map)) {
                                        PackageBuilder.logger.warn("Google Advertising ID not detected, fallback to non Google Play identifiers will take place")
                                        activityHandler.deviceInfo.reloadNonPlayIds(activityHandler.config.context)
                                        PackageBuilder.addString(map, "mac_sha1", activityHandler.deviceInfo.macSha1)
                                        PackageBuilder.addString(map, "mac_md5", activityHandler.deviceInfo.macMd5)
                                        PackageBuilder.addString(map, "android_id", activityHandler.deviceInfo.androidId)
                                    }
                                    PackageBuilder.addString(map, "app_secret", null)
                                    PackageBuilder.addString(map, "app_token", activityHandler.config.appToken)
                                    PackageBuilder.addBoolean(map, "attribution_deeplink", true)
                                    PackageBuilder.addDateInMillis(map, "created_at", nowMillis)
                                    PackageBuilder.addString(map, "environment", activityHandler.config.environment)
                                    PackageBuilder.addBoolean(map, "event_buffering_enabled", false)
                                    PackageBuilder.addString(map, "external_device_id", null)
                                    PackageBuilder.addString(map, "fire_adid", DeviceUtil.getFireAdvertisingId(contentResolver))
                                    PackageBuilder.addBoolean(map, "fire_tracking_enabled", DeviceUtil.getFireTrackingEnabled(contentResolver))
                                    PackageBuilder.addBoolean(map, "needs_response_details", true)
                                    PackageBuilder.addString(map, "push_token", stateCopy.pushToken)
                                    PackageBuilder.addString(map, "secret_id", null)
                                    PackageBuilder.addString(map, "source", "push")
                                    PackageBuilder.checkDeviceIds(map)
                                    // The package uses the INFO kind but is sent to path /sdk_info
                                    // with an empty suffix, and this map replaces the parameters
                                    // createPackage set.
                                    val pkg = packageBuilder.createPackage(ActivityKind.INFO)
                                    pkg.path = "/sdk_info"
                                    pkg.suffix = ""
                                    pkg.parameters = map
                                    activityHandler.packageHandler.addPackage(pkg)
                                    // After the package is queued, the push_token entry is removed
                                    // from the named preferences file with apply(), which writes
                                    // in the background; sendFirstPackage then starts sending the
                                    // queue.
                                    activityHandler.config.context.getSharedPreferences("adjust_preferences", 0).edit().remove("push_token").apply()
                                    activityHandler.packageHandler.sendFirstPackage()
                                }
                            }
                        }
                    }
                }
                return
            }
            22 -> {
                val activityHandler = owner as ActivityHandler
                // An event tracked before the SDK started logs a warning and starts the handler
                // right here; tracking then goes through the usual checks.
                if (!activityHandler.internalState.sdkStarted) {
                    activityHandler.logger.warn("Event tracked before first activity resumed.\nIf it was triggered in the Application class, it might timestamp or even send an install long before the user opens the app.\nPlease check https://github.com/adjust/android_sdk#can-i-trigger-an-event-at-application-launch for more information.")
                    ActivityHandler.start(activityHandler)
                }
                if (activityHandler.checkActivityState()) {
                    if (activityHandler.isEnabled()) {
                        val event = payload as TrackedEvent
                        val logger = activityHandler.logger
                        val eventToken = event.eventToken
                        // A null event token only logs an error, while a forgotten state drops the
                        // event without a message.
                        if (eventToken != null) {
                            if (!activityHandler.activityState.forgotten) {
                                val nowMillis: Long = System.currentTimeMillis()
                                // The event count is increased and the activity state updated with
                                // the same nowMillis before the builder is created; for example, a
                                // stored count of 4 becomes 5 before the package fields are read.
                                activityHandler.activityState.eventCount += 1
                                activityHandler.updateActivityState(nowMillis)
                                val sessionSnapshot = activityHandler.sessionParameters
                                val packageBuilder = PackageBuilder(
                                    activityHandler.config,
                                    activityHandler.deviceInfo,
                                    activityHandler.activityState,
                                    sessionSnapshot,
                                    nowMillis
                                )
                                val internalState = activityHandler.internalState
                                val contentResolver: ContentResolver = activityHandler.config.context.getContentResolver()
                                val map = HashMap<String, Any?>()
                                val injected = SharedUtils.injectedParameters(activityHandler.config.context, PackageBuilder.logger)
                                if (injected != null) {
                                    map.putAll(injected)
                                }
                                val persisted = SharedUtils.persistedParameters(activityHandler.config.context, PackageBuilder.logger)
                                if (persisted != null) {
                                    map.putAll(persisted)
                                }
                                // Session-level callback and partner parameters are merged with
                                // the event's own through mergeParameters and stored as JSON under
                                // callback_params and partner_params.
                                PackageBuilder.addMapJson(
                                    "callback_params", map,
                                    DeviceUtil.mergeParameters(
                                        "Callback",
                                        sessionSnapshot.callbackParameters, event.callbackParameters
                                    )
                                )
                                PackageBuilder.addMapJson(
                                    "partner_params", map,
                                    DeviceUtil.mergeParameters(
                                        "Partner",
                                        sessionSnapshot.partnerParameters,
                                        event.partnerParameters
                                    )
                                )
                                activityHandler.deviceInfo.reloadPlayIds(activityHandler.config.context)
                                val stateCopy = packageBuilder.activityStateCopy
                                PackageBuilder.addString(map, "android_uuid", stateCopy.uuid)
                                PackageBuilder.addBoolean(map, "tracking_enabled", activityHandler.deviceInfo.trackingEnabled)
                                PackageBuilder.addString(map, "gps_adid", activityHandler.deviceInfo.playAdId)
                                PackageBuilder.addString(map, "gps_adid_src", activityHandler.deviceInfo.playAdIdSource)
                                if (!PackageBuilder.containsPlayIds(map)) {
                                    PackageBuilder.logger.warn("Google Advertising ID not detected, fallback to non Google Play identifiers will take place")
                                    activityHandler.deviceInfo.reloadNonPlayIds(activityHandler.config.context)
                                    PackageBuilder.addString(map, "mac_sha1", activityHandler.deviceInfo.macSha1)
                                    PackageBuilder.addString(map, "mac_md5", activityHandler.deviceInfo.macMd5)
                                    PackageBuilder.addString(map, "android_id", activityHandler.deviceInfo.androidId)
                                }
                                PackageBuilder.addString(map, "api_level", activityHandler.deviceInfo.apiLevel)
                                PackageBuilder.addString(map, "app_secret", null)
                                PackageBuilder.addString(map, "app_token", activityHandler.config.appToken)
                                PackageBuilder.addString(map, "app_version", activityHandler.deviceInfo.appVersion)
                                PackageBuilder.addBoolean(map, "attribution_deeplink", true)
                                PackageBuilder.addLong(map, "connectivity_type", DeviceUtil.getConnectivityType(activityHandler.config.context))
                                PackageBuilder.addString(map, "country", activityHandler.deviceInfo.country)
                                PackageBuilder.addString(map, "cpu_type", activityHandler.deviceInfo.cpuType)
                                PackageBuilder.addDateInMillis(map, "created_at", nowMillis)
                                PackageBuilder.addString(map, "currency", event.currency)
                                PackageBuilder.addString(map, "device_manufacturer", activityHandler.deviceInfo.deviceManufacturer)
                                PackageBuilder.addString(map, "device_name", activityHandler.deviceInfo.deviceName)
                                PackageBuilder.addString(map, "device_type", activityHandler.deviceInfo.deviceType)
                                PackageBuilder.addString(map, "display_height", activityHandler.deviceInfo.displayHeight)
                                PackageBuilder.addString(map, "display_width", activityHandler.deviceInfo.displayWidth)
                                PackageBuilder.addString(map, "environment", activityHandler.config.environment)
                                PackageBuilder.addString(map, "event_callback_id", null)
                                PackageBuilder.addLong(map, "event_count", stateCopy.eventCount)
                                PackageBuilder.addBoolean(map, "event_buffering_enabled", false)
                                PackageBuilder.addString(map, "event_token", eventToken)
                                PackageBuilder.addString(map, "external_device_id", null)
                                PackageBuilder.addString(map, "fb_id", activityHandler.deviceInfo.fbAttributionId)
                                PackageBuilder.addString(map, "fire_adid", DeviceUtil.getFireAdvertisingId(contentResolver))
                                PackageBuilder.addBoolean(map, "fire_tracking_enabled", DeviceUtil.getFireTrackingEnabled(contentResolver))
                                PackageBuilder.addString(map, "hardware_name", activityHandler.deviceInfo.hardwareName)
                                PackageBuilder.addString(map, "language", activityHandler.deviceInfo.language)
                                PackageBuilder.addString(map, "mcc", DeviceUtil.getMcc(activityHandler.config.context))
                                PackageBuilder.addString(map, "mnc", DeviceUtil.getMnc(activityHandler.config.context))
                                PackageBuilder.addBoolean(map, "needs_response_details", true)
                                PackageBuilder.addLong(map, "network_type", DeviceUtil.getNetworkType(activityHandler.config.context))
                                PackageBuilder.addString(map, "os_build", activityHandler.deviceInfo.osBuild)
                                PackageBuilder.addString(map, "os_name", activityHandler.deviceInfo.osName)
                                PackageBuilder.addString(map, "os_version", activityHandler.deviceInfo.osVersion)
                                PackageBuilder.addString(map, "package_name", activityHandler.deviceInfo.packageName)
                                PackageBuilder.addString(map, "push_token", stateCopy.pushToken)
                                val revenue = event.revenue
                                if (revenue != null) {
                                    // Revenue is formatted with Locale.US and five decimals, so
                                    // 1.5 becomes 1.50000 whatever the device locale; the field is
                                    // left out when revenue is null.
                                    PackageBuilder.addString(map, "revenue", String.format(Locale.US, "%.5f", revenue))
                                }
                                PackageBuilder.addString(map, "screen_density", activityHandler.deviceInfo.screenDensity)
                                PackageBuilder.addString(map, "screen_format", activityHandler.deviceInfo.screenFormat)
                                PackageBuilder.addString(map, "screen_size", activityHandler.deviceInfo.screenSize)
                                PackageBuilder.addString(map, "secret_id", null)
                                PackageBuilder.addLong(map, "session_count", stateCopy.sessionCount)
                                PackageBuilder.addDuration(map, "session_length", stateCopy.sessionLength)
                                PackageBuilder.addLong(map, "subsession_count", stateCopy.subsessionCount)
                                PackageBuilder.addDuration(map, "time_spent", stateCopy.timeSpent)
                                PackageBuilder.checkDeviceIds(map)
                                val pkg = packageBuilder.createPackage(ActivityKind.EVENT)
                                pkg.path = "/event"
                                // Without revenue, the suffix is built from the token between
                                // single quotes through j_2.m; with revenue 2.5, currency EUR and
                                // token abc it reads (2.50000 EUR, 'abc').
                                pkg.suffix = if (event.revenue == null) {
                                    androidx.browser.browseractions.j_2.m("'", eventToken, "'")
                                } else {
                                    String.format(Locale.US, "(%.5f %s, '%s')", event.revenue, event.currency, eventToken)
                                }
                                pkg.parameters = map
                                activityHandler.packageHandler.addPackage(pkg)
                                activityHandler.packageHandler.sendFirstPackage()
                                // The background timer starts only when sending in background is
                                // configured and the handler is in background at this moment.
                                if (activityHandler.config.sendInBackground) {
                                    if (internalState.inBackground) {
                                        activityHandler.startBackgroundTimer()
                                    }
                                }
                                // Activity state is written last, after the package is queued, so
                                // the increased event count and updated state are persisted once
                                // tracking has completed.
                                activityHandler.writeActivityState()
                            }
                        } else {
                            logger.error("Event not initialized correctly")
                        }
                    }
                }
                return
            }
            23 -> {
                // Owner holds the ActivityHandler only weakly, in o; if the handler has been
                // collected, the response is dropped and no callback runs.
                val handlerReference = (owner as com.android.billingclient.api.u).o as WeakReference<ActivityHandler>
                val activityHandler = handlerReference.get()
                if (activityHandler != null) {
                    (owner as com.android.billingclient.api.u).a(
                        activityHandler,
                        payload as ClickResponse
                    )
                    // After owner's a handles the click response, a ResponseCallback with kind 0
                    // is queued on the handler's scheduler.
                    activityHandler.scheduler.submit(ResponseCallback(
                        activityHandler,
                        payload as ClickResponse,
                        0
                    ))
                }
                return
            }
            24 -> {
                val handlerReference = (owner as com.android.billingclient.api.u).o as WeakReference<ActivityHandler>
                val activityHandler = handlerReference.get()
                if (activityHandler != null) {
                    (owner as com.android.billingclient.api.u).a(
                        activityHandler,
                        payload as SessionResponse
                    )
                    // Passes the session response to kind 19 on the handler's scheduler for the
                    // adid and attribution updates.
                    activityHandler.scheduler.submit(DispatchTask(
                        19,
                        activityHandler,
                        payload as SessionResponse
                    ))
                }
                return
            }
            25 -> {
                val handlerReference = (owner as com.android.billingclient.api.u).o as WeakReference<ActivityHandler>
                val activityHandler = handlerReference.get()
                if (activityHandler != null) {
                    (owner as com.android.billingclient.api.u).a(
                        activityHandler,
                        payload as AttributionResponse
                    )
                    // Reads attribution.deeplink from the raw JSON; optString with a null fallback
                    // gives null when the key is missing, so only a present string sets the
                    // response's deeplink, which kind 20 then launches.
                    val attribution = (payload as AttributionResponse).jsonResponse
                    if (attribution != null) {
                        val attributionJson =
                            attribution.optJSONObject("attribution")
                        if (attributionJson != null) {
                            val deeplink = attributionJson.optString("deeplink", null)
                            if (deeplink != null) {
                                (payload as AttributionResponse).deeplink = Uri.parse(deeplink)
                            }
                        }
                    }
                    activityHandler.scheduler.submit(DispatchTask(
                        20,
                        activityHandler,
                        payload as AttributionResponse
                    ))
                }
                return
            }
            26 -> {
                val handler = owner as PackageHandler
                // Appends the package at the end of the queue, logs the new queue size as its
                // number, and persists the whole queue on every add.
                handler.packageQueue.add(payload as ActivityPackage)
                handler.logger.debug(
                    "Added package %d (%s)",
                    handler.packageQueue.size, payload as ActivityPackage
                )
                handler.logger.verbose("%s", (payload as ActivityPackage).extendedString())
                handler.writePackageQueue()
                return
            }
            27 -> {
                val handler = owner as PackageHandler
                // Null session parameters leave the queue unchanged and unsaved.
                val sessionParameters = payload as SessionParameters?
                if (sessionParameters != null) {
                    handler.logger.debug("Updating package handler queue", *arrayOfNulls<Any>(0))
                    handler.logger.verbose("Session callback parameters: %s", sessionParameters.callbackParameters)
                    handler.logger.verbose("Session partner parameters: %s", sessionParameters.partnerParameters)
                    // Each queued package has its callback_params and partner_params rebuilt from
                    // the current session parameters merged with that package's own values; the
                    // queue is then saved once.
                    for (activityPackage in handler.packageQueue) {
                        val params = (activityPackage as ActivityPackage).parameters

                        PackageBuilder.addMapJson(
                            "callback_params",
                            params,
                            DeviceUtil.mergeParameters(
                                "Callback",
                                sessionParameters.callbackParameters, activityPackage.callbackParameters
                            )
                        )
                        PackageBuilder.addMapJson(
                            "partner_params",
                            params,
                            DeviceUtil.mergeParameters(
                                "Partner",
                                sessionParameters.partnerParameters, activityPackage.partnerParameters
                            )
                        )
                    }
                    handler.writePackageQueue()
                }
                return
            }
            else -> {
                // Any other kind runs as a SerialScheduler worker: the payload task first, then
                // queued tasks one at a time until the queue is empty.
                val scheduler = owner as SerialScheduler
                try {
                    (payload as Runnable).run()
                } catch (t: Throwable) {
                    // Only the message of a failing task is logged, and the worker carries on.
                    LoggerFactory.getLogger().warn("Execution failed: %s", t.message)
                }
                val queue: MutableList<Any?> = scheduler.queue
                while (true) {
                    // The empty check, the clearing of running and the removal of the head all
                    // happen under the queue lock, so they form one step for any other code that
                    // locks the queue.
                    val next: Any? = synchronized(queue) {
                        if (scheduler.queue.isEmpty()) {
                            scheduler.running = false
                            // This return leaves run() itself from inside the inline synchronized
                            // block, with running already false.
                            return
                        }
                        // Tasks are taken from index 0, so they run in the order they were added.
                        val head: Any? = scheduler.queue[0]
                        scheduler.queue.removeAt(0)
                        head
                    }
                    // The task runs outside the lock, so other threads can add to the queue while
                    // it executes.
                    try {
                        (next as Runnable).run()
                    } catch (t: Throwable) {
                        LoggerFactory.getLogger().warn("Execution failed: %s", t.message)
                    }
                }
            }
        }
    }

    /**
     * Kinds 15, 17 and 18 produce descriptive text; every other kind uses Object's default.
     */
    override fun toString(): String {
        return when (kind) {
            15 -> {
                // Builds the text through the helper from zzbc.zza, with the owner added as its
                // one value.
                val helper: zzba = zzbc.zza(this)
                helper.zza(owner as zzej)
                helper.toString()
            }
            17 -> {
                // While a task is being drained, payload holds it and the text shows it; otherwise
                // the text shows the owner's k by name.
                val runnable: Runnable? = payload as Runnable?
                if (runnable != null) {
                    "SequentialExecutorWorker{running=$runnable}"
                } else {
                    val worker: E1_2 = owner as E1_2
                    val state: Int = worker.k
                    val stateName: String
                    // A k of 1 to 4 maps to IDLE, QUEUING, QUEUED and RUNNING; any other value
                    // prints the word null.
                    when (state) {
                        1 -> stateName = "IDLE"
                        2 -> stateName = "QUEUING"
                        3 -> stateName = "QUEUED"
                        4 -> stateName = "RUNNING"
                        else -> stateName = "null"
                    }
                    "SequentialExecutorWorker{state=$stateName}"
                }
            }
            18 -> {
                val runnable: Runnable? = payload as Runnable?
                if (runnable != null) {
                    "SequentialExecutorWorker{running=$runnable}"
                } else {
                    // Uses the same mapping as kind 17, read from the q_2 owner.
                    val worker: q_2 = owner as q_2
                    val state: Int = worker.k
                    val stateName: String
                    when (state) {
                        1 -> stateName = "IDLE"
                        2 -> stateName = "QUEUING"
                        3 -> stateName = "QUEUED"
                        4 -> stateName = "RUNNING"
                        else -> stateName = "null"
                    }
                    "SequentialExecutorWorker{state=$stateName}"
                }
            }
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Handles RuntimeExceptions from the kind 9 reflective stop. It rethrows only a plain
         * RuntimeException, not a subclass, whose message starts with Unable to stop, and swallows
         * any other one, including one with a null message. Example: RuntimeException("Unable to
         * stop activity") is rethrown, but an IllegalStateException with the same text is not.
         */
        private fun performStopFailed(exception: RuntimeException) {
            val message: String? = exception.message
            if (exception::class.java == RuntimeException::class.java && message != null && message.startsWith("Unable to stop")) {
                throw exception
            }
        }
    }
}
