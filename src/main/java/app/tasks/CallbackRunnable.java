/*
 * Bundles many unrelated deferred callbacks into one Runnable. The constructor stores an opcode
 * and two untyped arguments, and run() switches on the opcode, casts both arguments to the types
 * that case expects and hands them to the matching handler. Most cases forward straight to a
 * static helper on the owning class. A few carry their logic inline: applying refreshed access
 * tokens, queuing app events, reporting which SDK kits are present, tracking stack hashes and
 * debouncing view indexing. Several inline cases run inside CrashShield, which skips the work when
 * the owning class is disabled and reports any throwable instead of letting it escape to the
 * executor.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.M_2;
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.core.location.A_2;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.cocos.lib.websocket.CocosWebSocket;
import com.facebook.AccessToken;
import com.facebook.login.p_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.R_2;
import com.google.android.material.datepicker.K_2;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.collect.ImmutableCollection;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.X_2;
import com.tencent.bugly.common.reporter.IReporter;
import com.tencent.bugly.common.reporter.data.ReportData;

import common.TokenSource;

import events.AccessTokenAppIdPair;
import events.AccountState;
import events.AppEvent;
import events.DecodeHelper;
import events.EventLogger;
import events.EventStorage;

import graph.BatchCallback;
import graph.GraphResult;
import graph.RequestBatch;
import graph.SdkEnvironment;
import graph.SdkSettings;
import graph.TokenRefreshCallback;
import graph.TokenRefresher;

import hashing.Digests;

import http.SocketReply;

import indexing.IndexRequests;
import indexing.IndexingEvents;
import indexing.IndexingTask;
import indexing.ViewIndexer;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import reporting.QueuedReport;
import reporting.ReportQueue;

import runtime.Intrinsics;

import safety.CrashShield;

import search.CollectionSearch;

import sinks.ByteMessage;

import stacks.StackTracker;

import store.EventStateStore;

import text.TextEncoding;

import views.InputViewTracker;

/**
 * Callers must pair each opcode with arguments of the types its case casts to; a mismatch shows up
 * only as a ClassCastException when run() executes, not at construction.
 */
public final class CallbackRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 28 each have their own case, and any other value
     * falls through to the default branch.
     */
    public final int opcode;
    /**
     * The type and meaning of first and second depend entirely on the opcode; some cases swap
     * which one holds the owning object.
     */
    public final Object first;
    public final Object second;

    public CallbackRunnable(int opcode, Object first, Object second) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                CocosWebSocket.F((CocosWebSocket) this.first, (ByteMessage) this.second);
                break;
            case 1:
                CocosWebSocket.G((CocosWebSocket) this.first, (SocketReply) this.second);
                break;
            case 2: {
                // Case 2 first notifies every batch callback with its paired result, then applies
                // each pending token refresh listed in the request batch.
                ArrayList<Pair<BatchCallback, Object>> callbacks = (ArrayList<Pair<BatchCallback, Object>>) this.first;
                RequestBatch requests = (RequestBatch) this.second;
                Intrinsics.f(requests, "$requests");
                Iterator<Pair<BatchCallback, Object>> callbacksIterator = callbacks.iterator();
                while (callbacksIterator.hasNext()) {
                    Pair<BatchCallback, Object> pair = callbacksIterator.next();
                    BatchCallback callback = (BatchCallback) pair.first;
                    Object result = pair.second;
                    Intrinsics.e(result, "pair.second");
                    callback.onDone((GraphResult) result);
                }
                Iterator<TokenRefreshCallback> requestIterator = requests.callbacks.iterator();
                while (requestIterator.hasNext()) {
                    TokenRefreshCallback wrapper = requestIterator.next();
                    AccessToken token = wrapper.accessToken;
                    androidx.core.view.f_2 refreshResult = wrapper.refreshResult;
                    AtomicBoolean permissionsReceived = wrapper.permissionsReceived;
                    Set actualGrantedPermissions = wrapper.grantedPermissions;
                    Set actualDeclinedPermissions = wrapper.declinedPermissions;
                    Set actualExpiredPermissions = wrapper.expiredPermissions;
                    TokenRefresher tokenRefreshManager = wrapper.manager;
                    Intrinsics.f(tokenRefreshManager, "this$0");
                    AtomicBoolean inProgress = tokenRefreshManager.inProgress;
                    // Fields read from the refresh result. A null token, zero expiry, null
                    // data-access time or null domain means that field was not supplied, and the
                    // old token's value is used instead.
                    String originalToken = (String) refreshResult.j;
                    int originalExpiresIn = (int) refreshResult.k;
                    Long originalDataAccessTimestamp = (Long) refreshResult.m;
                    String originalGraphDomain = (String) refreshResult.n;
                    try {
                        // With no current token there is nothing to refresh. The continue still
                        // runs the finally block, so the in-progress flag is cleared on this path
                        // too.
                        if (TokenRefresher.registry.l().c == null) {
                            inProgress.set(false);
                            continue;
                        }
                        AccessToken currentAccessToken = TokenRefresher.registry.l().c;
                        // only refresh when the token still belongs to the same user
                        if (!Objects.equals(currentAccessToken == null ? null : currentAccessToken.q, token.q)) {
                            inProgress.set(false);
                            continue;
                        }
                        // A new token is built only if permissions were received or the result
                        // carries a token or an expiry; otherwise the current token is left as it
                        // is.
                        if (permissionsReceived.get() || originalToken != null || originalExpiresIn != 0) {
                            Date expiresAt = token.i;
                            // An absolute expiry in seconds wins over a relative one. For example,
                            // k = 1700 gives a date 1,700,000 ms after the epoch, while k = 0 with
                            // l = 3600 gives now plus one hour. If both are zero, the old token's
                            // expiry is kept.
                            if (((int) refreshResult.k) != 0) {
                                expiresAt = new Date(((long) ((int) refreshResult.k)) * 1000);
                            } else {
                                long expiresIn = refreshResult.l;
                                if (expiresIn != 0) {
                                    expiresAt = new Date((new Date().getTime()) + (expiresIn * 1000));
                                }
                            }
                            if (originalToken == null) {
                                originalToken = token.m;
                            }
                            String applicationId = token.p;
                            String userId = token.q;
                            // All three permission sets are taken from the refresh result only
                            // when permissionsReceived is set; otherwise all three come from the
                            // old token.
                            Set grantedPermissions = permissionsReceived.get() ? actualGrantedPermissions : token.j;
                            Set declinedPermissions = permissionsReceived.get() ? actualDeclinedPermissions : token.k;
                            Set expiredPermissions = permissionsReceived.get() ? actualExpiredPermissions : token.l;
                            Date lastRefresh = new Date();
                            // The data-access time arrives in seconds and is multiplied by 1000
                            // for Date. Application id, user id and token.n carry over unchanged
                            // from the old token.
                            AccessToken refreshedToken = new AccessToken(originalToken, applicationId, userId, grantedPermissions, declinedPermissions, expiredPermissions, token.n, expiresAt, lastRefresh, originalDataAccessTimestamp != null ? new Date(originalDataAccessTimestamp.longValue() * 1000) : token.r, originalGraphDomain == null ? token.s : originalGraphDomain);
                            TokenRefresher.registry.l().c(refreshedToken, true);
                            inProgress.set(false);
                        }
                    } finally {
                        // Clears the flag on every path out of the iteration, including the
                        // continue branches and any exception thrown while building the token.
                        inProgress.set(false);
                    }
                }
                break;
            }
            case 3: {
                AccessTokenAppIdPair accessTokenAppIdPair = (AccessTokenAppIdPair) this.first;
                AppEvent event = (AppEvent) this.second;
                // Case 3 adds the event to its account's queue, then either flushes at once or
                // schedules a delayed flush.
                if (!CrashShield.isDisabled(DecodeHelper.class)) {
                    try {
                        Intrinsics.f(accessTokenAppIdPair, "$accessTokenAppId");
                        EventStateStore store = DecodeHelper.a;
                        // Lookup and insertion happen under the store's monitor so they form one
                        // step with respect to any other code synchronized on the same store. The
                        // event is dropped when no state is returned.
                        synchronized (store) {
                            AccountState queue = store.getOrCreateState(accessTokenAppIdPair);
                            if (queue != null) {
                                queue.addEvent(event);
                            }
                        }
                        String loggerTag = EventLogger.tag;
                        // With a flush mode other than 2 and more than 100 stored events (101, for
                        // example), DecodeHelper.d(5) runs immediately. Otherwise a flush is
                        // scheduled 15 seconds later, but only if none is already pending in
                        // DecodeHelper.c. In mode 2 the immediate branch is never taken.
                        if (SdkSettings.flushMode() != 2 && DecodeHelper.a.totalCount() > 100) {
                            DecodeHelper.d(5);
                        } else if (DecodeHelper.c == null) {
                            DecodeHelper.c = DecodeHelper.b.schedule(DecodeHelper.d, 15, TimeUnit.SECONDS);
                        }
                    } catch (Throwable exception) {
                        CrashShield.report(DecodeHelper.class, exception);
                    }
                }
                break;
            }
            case 4: {
                AccessTokenAppIdPair identifier = (AccessTokenAppIdPair) this.first;
                AccountState queue = (AccountState) this.second;
                if (!CrashShield.isDisabled(DecodeHelper.class)) {
                    try {
                        // Case 4 hands one account's event queue to EventStorage.persist; any
                        // failure goes to CrashShield instead of propagating.
                        EventStorage.persist(identifier, queue);
                    } catch (Throwable exception) {
                        CrashShield.report(DecodeHelper.class, exception);
                    }
                }
                break;
            }
            case 5: {
                Context context = (Context) this.first;
                EventLogger logger = (EventLogger) this.second;
                Bundle bundle = new Bundle();
                // Bit j is set when the j-th class in sdkLibClasses can be loaded, and the j-th
                // key in sdkLibKeys then gets the value 1. The two arrays must keep the same
                // length and order.
                int bitmask = 0;
                String[] sdkLibClasses = new String[]{"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService"};
                int sdkLibClassesLen = sdkLibClasses.length;
                String[] sdkLibKeys = new String[]{"core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included"};
                for (int j = 0; j < sdkLibClassesLen; j++) {
                    String sdkLibClass = sdkLibClasses[j];
                    String sdkLibKey = sdkLibKeys[j];
                    try {
                        // A class that cannot be found leaves both its bit and its bundle key
                        // unset. If only Core and Login load, bitmask becomes 0b11, which is 3.
                        Class.forName(sdkLibClass);
                        bundle.putInt(sdkLibKey, 1);
                        bitmask |= (1 << j);
                    } catch (ClassNotFoundException ignore) {}
                }
                SharedPreferences sharedPrefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
                // The initialize event is logged only when the set of loaded kits differs from the
                // stored bitmask, which defaults to 0. If no kits are found on a fresh install,
                // nothing is saved or logged. The new value is written before the event is logged.
                if (sharedPrefs.getInt("kitsBitmask", 0) != bitmask) {
                    sharedPrefs.edit().putInt("kitsBitmask", bitmask).apply();
                    logger.logSdkEvent(bundle, "fb_sdk_initialize");
                }
                break;
            }
            case 6: {
                View view = (View) this.first;
                InputViewTracker inputViewTracker = (InputViewTracker) this.second;

                if (!CrashShield.isDisabled(InputViewTracker.class)) {
                    try {
                        Intrinsics.f(inputViewTracker, "this$0");
                        // Only EditText views are tracked; any other view passes through
                        // untouched.
                        if (view instanceof EditText) {
                            inputViewTracker.track(view);
                        }
                    } catch (Throwable exception) {
                        CrashShield.report(InputViewTracker.class, exception);
                    }
                }
                break;
            }
            case 7: {
                List stack = (List) this.second;
                Integer stackHash = (Integer) this.first;
                // Case 7 acts only on hashes that are tracked but not yet reported. While
                // batchCount is below 5, each call prepends its frames to the pending stacks and
                // increments the count. Once the count reaches 5, the next call clears the pending
                // stacks and resets the count, and the cycle starts over.
                if (!CollectionSearch.contains(StackTracker.reportedHashes, stackHash)) {
                    if (CollectionSearch.contains(StackTracker.trackedHashes, stackHash)) {
                        if (StackTracker.batchCount >= 5) {
                            StackTracker.pendingStacks().clear();
                            StackTracker.batchCount = 0;
                        } else {
                            StackTracker.pendingStacks().addAll(0, stack);
                            StackTracker.batchCount++;
                        }
                    }
                }
                break;
            }
            case 8: {
                ReportData reportData = (ReportData) this.first;
                Intrinsics.f(reportData, "$reportData");
                // Case 8 wraps the report with its strategy's priority and its callback before
                // putting it on the shared pending queue.
                ReportQueue.pending.offer(new QueuedReport(reportData.getReportStrategy().getPriority(), reportData, (IReporter.ReportCallback) this.second));
                break;
            }
            case 9: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.first;
                ConstraintTrackingWorker.c(worker, (ListenableFuture) this.second);
                break;
            }
            case 10: {
                String eventName = (String) this.first;
                Bundle payload = (Bundle) this.second;
                if (!CrashShield.isDisabled(IndexingEvents.class)) {
                    try {
                        Context sdkContext = SdkEnvironment.getContext();
                        // Case 10 creates a new EventLogger on the SDK context for each call and
                        // logs the named event with its payload.
                        EventLogger logger = new EventLogger(sdkContext, null);
                        logger.logEvent(eventName, payload);
                    } catch (Throwable exception) {
                        CrashShield.report(IndexingEvents.class, exception);
                    }
                }
                break;
            }
            case 11: {
                ViewIndexer indexer = (ViewIndexer) this.first;
                IndexingTask indexingTask = (IndexingTask) this.second;
                if (!CrashShield.isDisabled(ViewIndexer.class)) {
                    try {
                        Intrinsics.f(indexer, "this$0");
                        // The inner catch logs scheduling errors and carries on; the outer catch
                        // reports any other throwable to CrashShield.
                        try {
                            Timer currentTimer = indexer.timer;
                            // Cancelling the earlier timer keeps this indexer to one running loop.
                            // Clearing lastDigest makes the first pass after rescheduling send its
                            // content even if it matches what was sent before.
                            if (currentTimer != null) {
                                currentTimer.cancel();
                            }
                            indexer.lastDigest = null;
                            Timer newTimer = new Timer();
                            // Starts the task immediately, then repeats it every 1000 ms on the
                            // new timer's own background thread.
                            newTimer.scheduleAtFixedRate(indexingTask, 0, 1000);
                            indexer.timer = newTimer;
                        } catch (Exception e) {
                            Log.e(ViewIndexer.tag, "Error scheduling indexing job", e);
                        }
                    } catch (Throwable exception) {
                        CrashShield.report(ViewIndexer.class, exception);
                    }
                }
                break;
            }
            case 12: {
                String indexedText = (String) this.first;
                ViewIndexer indexer = (ViewIndexer) this.second;
                if (!CrashShield.isDisabled(ViewIndexer.class)) {
                    try {
                        Intrinsics.f(indexer, "this$0");
                        // The text is hashed with MD5 and compared with the last digest. Unchanged
                        // text gives the same hash and is skipped; changed text, or a null hash,
                        // triggers sendIndex with the new hash.
                        byte[] textBytes = indexedText.getBytes(TextEncoding.charset);
                        Intrinsics.e(textBytes, "this as java.lang.String).getBytes(charset)");
                        String newHash = Digests.hash("MD5", textBytes);
                        Date date = AccessToken.t;
                        AccessToken token = TokenSource.current();
                        // only resend when the indexed content changed
                        if (newHash == null || !newHash.equals(indexer.lastDigest)) {
                            String str = ViewIndexer.tag;
                            indexer.sendIndex(IndexRequests.build(indexedText, token, SdkEnvironment.getAppId()), newHash);
                        }
                    } catch (Throwable exception) {
                        CrashShield.report(ViewIndexer.class, exception);
                    }
                }
                break;
            }
            case 13: {
                M_2 jobServiceEngineStub = (M_2) this.first;
                Runnable jobServiceWork = (Runnable) this.second;
                try {
                    // The finally block ensures jobServiceEngineStub.a() runs even when the work
                    // throws.
                    jobServiceWork.run();
                } finally {
                    jobServiceEngineStub.a();
                }
                break;
            }
            case 14: {
                TrustedWebActivityServiceConnectionPool servicePool = (TrustedWebActivityServiceConnectionPool) this.first;
                TrustedWebActivityServiceConnectionPool.a(servicePool, (Uri) this.second);
                break;
            }
            case 15: {
                androidx.core.location.E_2 gnssListener = (androidx.core.location.E_2) this.first;
                List gnssLocations = (List) this.second;
                A_2 locationListener = gnssListener.a;

                // Cases 15 and 16 skip delivery when gnssListener.a is null; case 15 forwards a
                // list of locations, and case 16 forwards a single location.
                if (locationListener != null) {
                    locationListener.b.onLocationChanged(gnssLocations);
                }

                break;
            }
            case 16: {
                androidx.core.location.E_2 gnssListener = (androidx.core.location.E_2) this.first;
                Location gnssLocation = (Location) this.second;
                A_2 locationListener = gnssListener.a;

                if (locationListener != null) {
                    locationListener.b.onLocationChanged(gnssLocation);
                }

                break;
            }
            case 17: {
                DispatchQueue dispatchQueue = (DispatchQueue) this.first;
                DispatchQueue.a(dispatchQueue, (Runnable) this.second);
                break;
            }
            case 18: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.first;
                ProfileInstallerInitializer.a(initializer, (Context) this.second);
                break;
            }
            case 19: {
                MultiInstanceInvalidationClient client = (MultiInstanceInvalidationClient) this.first;
                String[] tables = (String[]) this.second;
                MultiInstanceInvalidationClient$callback$1.B(client, tables);
                break;
            }
            case 20: {
                Runnable task = (Runnable) this.first;
                TransactionExecutor executor = (TransactionExecutor) this.second;
                TransactionExecutor.a(task, executor);
                break;
            }
            case 21: {
                WorkerWrapper worker = (WorkerWrapper) this.first;
                WorkerWrapper.a((ListenableFuture) this.second, worker);
                break;
            }
            case 22: {
                TimeLimiter timeLimiter = (TimeLimiter) this.first;
                TimeLimiter.a(timeLimiter, (StartStopToken) this.second);
                break;
            }
            case 23: {
                List trackers = (List) this.first;
                ConstraintTracker controller = (ConstraintTracker) this.second;
                ConstraintTracker.a(trackers, controller);
                break;
            }
            case 24: {
                WorkForegroundRunnable runnable = (WorkForegroundRunnable) this.first;
                WorkForegroundRunnable.a(runnable, (SettableFuture) this.second);
                break;
            }
            case 25: {
                p_2 appEventsManager = (p_2) this.first;
                Bundle appEventParameters = (Bundle) this.second;
                if (!CrashShield.isDisabled(p_2.class)) {
                    try {
                        Intrinsics.f(appEventsManager, "this$0");
                        Intrinsics.f(appEventParameters, "$bundle");
                        appEventsManager.b.a(appEventParameters, "fb_mobile_login_heartbeat");
                    } catch (Throwable exception) {
                        CrashShield.report(p_2.class, exception);
                    }
                }
                break;
            }
            case 26: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) this.first;
                JobInfoSchedulerService.a(service, (JobParameters) this.second);
                break;
            }
            case 27: {
                com.google.android.material.datepicker.h_2 dateTextWatcher = (com.google.android.material.datepicker.h_2) this.first;
                String text = (String) this.second;
                TextInputLayout textInputLayout = dateTextWatcher.i;
                Context context = textInputLayout.getContext();
                String dateErrorMessage = context.getString(R_2.string.mtrl_picker_invalid_format);
                // Spaces become no-break spaces so the format hint and the example date each stay
                // on one line in the error text.
                String dateFormatExample = String.format(context.getString(R_2.string.mtrl_picker_invalid_format_use), text.replace(' ', '\u00a0'));
                String variantFormat = context.getString(R_2.string.mtrl_picker_invalid_format_example);
                Date currentDate = new Date(K_2.h().getTimeInMillis());
                // The error has three lines: the invalid-format message, the expected format built
                // from text, and an example of today's date formatted by dateTextWatcher.k.
                dateErrorMessage = dateErrorMessage + '\n' + dateFormatExample + '\n' + String.format(variantFormat, dateTextWatcher.k.format(currentDate).replace(' ', '\u00a0'));

                textInputLayout.setError(dateErrorMessage);
                dateTextWatcher.a();

                break;
            }
            case 28: {
                RemovalListener listener = (RemovalListener) this.first;
                RemovalNotification notification = (RemovalNotification) this.second;
                RemovalListeners.a(listener, notification);
                break;
            }
            // Every opcode outside 0 to 28 lands here, so first must be an X_2 and second an
            // ImmutableCollection.
            default:
                ((X_2) this.first).b((ImmutableCollection) this.second);
                break;
        }
    }
}
