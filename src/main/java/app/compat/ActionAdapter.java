/*
 * Routes many unrelated callback interfaces through one class. Each constructor fixes an int type
 * and a single target object, and most methods cast target to the class their role needs and
 * delegate to it. Methods shared by several roles, such as onResponse, onFailure, accept and
 * toString, switch on type to pick a branch, so type and target must match. A method called on an
 * instance built for another role fails with a ClassCastException. The paged-buffer writers share
 * the buffer's position field, advancing it before checking bounds.
 */
package app.compat;

import android.accounts.Account;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import androidx.core.app.c1_2;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.util.WrapperHolder;

import auth.BeginSignInCallback;
import auth.SavePasswordCallback;

import buffer.PagedBuffer;

import callbacks.Listener;

import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.ads.internal.zzi;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.zzd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.internal.ads.zzfjn;
import com.google.android.gms.internal.ads.zzfmw;
import com.google.android.gms.internal.ads.zzfmx;
import com.google.android.gms.internal.auth.zzf;
import com.google.android.gms.internal.auth_api.zzab;
import com.google.android.gms.internal.auth_api.zzac;
import com.google.android.gms.internal.auth_api.zzai;
import com.google.android.gms.internal.auth_api.zzaw;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.animation.TransformationCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.assetpacks.internal.as;
import com.google.android.play.core.assetpacks.internal.aw;

import coroutines.ResumableContinuation;

import errors.NullValueException;

import fragments.FragmentListener;
import fragments.FragmentRecord;

import http.BodyConverter;
import http.Call;
import http.CallContinuation;
import http.ErrorResponse;
import http.InvocationTag;
import http.Response;
import http.ResponseCallback;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;

import outline.ContentInfoOutline;
import outline.FutureOutline;

import results.ResultFactory;

import runtime.Intrinsics;

import session.Session;

import store.Handle;
import store.Key;
import store.Registry;

import text.StringConcat;

public final class ActionAdapter implements Listener, FragmentListener, RemoteCall, ResponseCallback, BodyConverter, androidx.core.provider.f_2, androidx.core.view.e_2, zzfmx, zzfjn, zaj, zabz, Continuation, com.google.android.gms.tasks.a_2, OnApplyWindowInsetsListener, TransformationCallback, as, com.google.firebase.components.d_2 {

    /**
     * Set by each constructor and read by the switches in the constructor, onResponse, onFailure,
     * accept and toString; a value with no case there falls to that switch's default branch.
     */
    public final int type;
    /**
     * The one object every role works on; its runtime class must match what the called method
     * casts it to. For the content-provider role it can be null, which close and h check for.
     */
    public final Object target;

    /**
     * The api argument is not kept; only the parcelable becomes target, which accept casts to a
     * request when type is 4 or 5.
     */
    public ActionAdapter(GoogleApi api, AbstractSafeParcelable parcelable, int type) {
        this.type = type;
        target = parcelable;
    }

    public ActionAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public ActionAdapter(int type) {
        this.type = type;

        // Type 22 gets a latch with count 1, which onSuccess, onFailure(Exception) or onCanceled
        // release; every other type gets an empty ConcurrentHashMap.
        switch (type) {
            case 22:
                target = new CountDownLatch(1);
                break;

            default:
                target = new ConcurrentHashMap();
                break;
        }
    }

    /**
     * Type 12 keeps a platform ContentInfo.Builder made from the clip and source; the d, f, g,
     * setExtras, c and build methods then act on it.
     */
    public ActionAdapter(ClipData clipData, int source) {
        type = 12;
        target = androidx.core.view.d_2.m(clipData, source);
    }

    /**
     * Same type 12 role, but the builder starts from contentInfo converted to its platform form.
     */
    public ActionAdapter(ContentInfoCompat contentInfo) {
        type = 12;
        androidx.core.view.d_2.p();
        target = androidx.core.view.d_2.n(contentInfo.toContentInfo());
    }

    public ActionAdapter(Field field) {
        type = 26;
        target = field;
        // Access is enabled once here, so setFieldValue can write non-public fields without
        // repeating it.
        field.setAccessible(true);
    }

    @Override
    public Object convert(Object value) {
        // The wrapped converter's result is wrapped again, so a null conversion comes back as an
        // empty Optional instead of null.
        ResponseBody body = (ResponseBody) value;
        Object reified = ((BodyConverter) target).convert(body);
        return Optional.ofNullable(reified);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Type 6 completes with the body on success and with an ErrorResponse otherwise; type 7
        // hands over the whole Response whatever its status; any other type resumes a
        // ResumableContinuation.
        switch (type) {
            case 6:
                if (response.raw.isSuccessful()) {
                    FutureOutline.complete((CallContinuation) target, response.body);
                } else {
                    FutureOutline.completeWithError((CallContinuation) target, new ErrorResponse(response));
                }
                break;

            case 7:
                FutureOutline.completeResponse((CallContinuation) target, response);
                break;

            default: {
                boolean successful = response.raw.isSuccessful();
                ResumableContinuation continuation = (ResumableContinuation) target;
                if (successful) {
                    Object body = response.body;
                    // A successful response with no body breaks a non-null declared return type,
                    // so the failure message names the declaring class and method taken from the
                    // request's InvocationTag.
                    if (body == null) {
                        Object tag = call.request().tag(InvocationTag.class);
                        // Without an InvocationTag the method cannot be named, so this throws
                        // instead of resuming the continuation.
                        if (tag == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Method method = ((InvocationTag) tag).method;
                        Class declaringClass = method.getDeclaringClass();
                        String message = "Response from " + declaringClass.getName() + "." + method.getName()
                                + " was null but response body type was declared as non-null";
                        continuation.resumeWith(ResultFactory.createFailure(new NullValueException(message)));
                    } else {
                        continuation.resumeWith(body);
                    }
                } else {
                    // An unsuccessful status resumes with an ErrorResponse failure, never with the
                    // body.
                    continuation.resumeWith(ResultFactory.createFailure(new ErrorResponse(response)));
                }
                break;
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Mirrors the type branches of onResponse, so a transport failure reaches the same
        // continuation that a response would have completed.
        switch (type) {
            case 6:
                FutureOutline.completeExceptionally(((CallContinuation) target), t);
                break;

            case 7:
                FutureOutline.completeResponseExceptionally(((CallContinuation) target), t);
                break;

            default:
                ((ResumableContinuation) target).resumeWith(ResultFactory.createFailure(t));
                break;
        }
    }

    @Override
    public boolean isConnected() {
        return ((zabe) target).isConnected();
    }

    @Override
    public void accept(Object client, Object completion) {
        // Types 4 and 5 send target as a save-password or begin-sign-in request to the client's
        // service, with a callback wrapping the task source; checkNotNull throws before the call
        // if target is null.
        switch (type) {
            case 4:
                zzac passwordService = (zzac) ((zzab) client).getService();
                TaskCompletionSource passwordSource = (TaskCompletionSource) completion;
                SavePasswordCallback passwordCallback = new SavePasswordCallback(passwordSource);
                passwordService.zzc(passwordCallback, Preconditions.checkNotNull((SavePasswordRequest) target));
                break;

            case 5:
                zzai signInService = (zzai) ((zzaw) client).getService();
                TaskCompletionSource signInSource = (TaskCompletionSource) completion;
                BeginSignInCallback signInCallback = new BeginSignInCallback(signInSource);
                signInService.zzc(signInCallback, Preconditions.checkNotNull((BeginSignInRequest) target));
                break;

            // Any other type passes target as a Location to the client and sets the task result to
            // null right after, without waiting for any reply.
            default:
                ((zzaz) client).zzJ(((Location) target));
                ((TaskCompletionSource) completion).setResult(null);
                break;
        }

    }

    @Override
    public Object then(Task task) {
        // The task argument is ignored; results come from every task in target, in iteration
        // order. getResult throws for a task that failed or has not completed, which fails this
        // continuation.
        ArrayList results = new ArrayList();
        for (Task completed : (Collection<Task>) target) {
            results.add(completed.getResult());
        }
        return results;
    }

    /**
     * Stores connectionResult in s and calls d while holding u; the finally block releases u even
     * if d throws.
     */
    @Override
    public void zaa(ConnectionResult connectionResult) {
        ((com.google.android.gms.common.api.internal.b_2) target).u.lock();
        try {
            ((com.google.android.gms.common.api.internal.b_2) target).s = connectionResult;
            com.google.android.gms.common.api.internal.b_2.d(((com.google.android.gms.common.api.internal.b_2) target));
        } finally {
            ((com.google.android.gms.common.api.internal.b_2) target).u.unlock();
        }

    }


    /**
     * Same sequence as zaa, but s is set to the success result.
     */
    @Override
    public void zab(Bundle bundle) {
        ((com.google.android.gms.common.api.internal.b_2) target).u.lock();
        try {
            ((com.google.android.gms.common.api.internal.b_2) target).s = ConnectionResult.RESULT_SUCCESS;
            com.google.android.gms.common.api.internal.b_2.d(((com.google.android.gms.common.api.internal.b_2) target));
        } finally {
            ((com.google.android.gms.common.api.internal.b_2) target).u.unlock();
        }

    }

    /**
     * Flag t alternates between calls: when t is false, the call sets it and reports
     * onConnectionSuspended to l; when t is true, the call clears it, forwards cause and z to j
     * and resets s and r to null.
     */
    @Override
    public void zac(int cause, boolean z) {
        ((com.google.android.gms.common.api.internal.b_2) target).u.lock();
        try {
            if (((com.google.android.gms.common.api.internal.b_2) target).t) {
                ((com.google.android.gms.common.api.internal.b_2) target).t = false;
                ((com.google.android.gms.common.api.internal.b_2) target).j.zac(cause, z);
                ((com.google.android.gms.common.api.internal.b_2) target).s = null;
                ((com.google.android.gms.common.api.internal.b_2) target).r = null;
            } else {
                ((com.google.android.gms.common.api.internal.b_2) target).t = true;
                ((com.google.android.gms.common.api.internal.b_2) target).l.onConnectionSuspended(cause);
            }
        } finally {
            ((com.google.android.gms.common.api.internal.b_2) target).u.unlock();
        }

    }

    /**
     * Reads the meta-data of the service component named by the target class (128 is
     * PackageManager.GET_META_DATA) and returns the registrar class names listed there. A missing
     * PackageManager, service info or meta-data yields an empty list and a warning instead of an
     * exception.
     */
    public List j(Object contextObject) {
        Context context = (Context) contextObject;
        Class registrarClass = (Class) target;
        Bundle metaData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
            } else {
                ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, registrarClass), 128);
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", registrarClass + " has no service info.");
                } else {
                    metaData = serviceInfo.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
            Log.w("ComponentDiscovery", "Application info not found.");
        }

        if (metaData == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
            return Collections.emptyList();
        } else {
            ArrayList registrars = new ArrayList();
            Set<String> keys = metaData.keySet();
            for (String key : keys) {
                // An entry counts only when its value is the registrar marker and its key has the
                // prefix, e.g. key "com.google.firebase.components:com.example.FooRegistrar"
                // yields "com.example.FooRegistrar".
                if ("com.google.firebase.components.ComponentRegistrar".equals(metaData.get(key)) && key.startsWith("com.google.firebase.components:")) {
                    // 31 is the length of the "com.google.firebase.components:" prefix
                    registrars.add(key.substring(31));
                }
            }
            return registrars;
        }
    }

    @Override
    public Object fetchBundle(IBinder iBinder) throws RemoteException, IOException {
        // Calls the binder interface with target as the Account and passes the reply through
        // zzd.zzb, returning it as a Bundle.
        return (Bundle) zzd.zzb(zzf.zza(iBinder).zza(((Account) target)));
    }

    @Override
    public Object a() {
        return ((aw) target).a();
    }

    @Override
    public void onScaleChanged(View view) {
        // The bar's shape interpolation follows the button's vertical scale only when the button
        // is embedded and visible, otherwise it is 0; a visible embedded button at scaleY 0.5
        // gives 0.5.
        View fabView = (FloatingActionButton) view;
        BottomAppBar bottomAppBar = (BottomAppBar) target;
        bottomAppBar.materialShapeDrawable.setInterpolation(bottomAppBar.fabAnchorMode == BottomAppBar.FAB_ANCHOR_MODE_EMBED && fabView.getVisibility() == View.VISIBLE ? fabView.getScaleY() : 0.0f);

    }

    @Override
    public void onTranslationChanged(View view) {
        View fabView = (FloatingActionButton) view;
        BottomAppBar bottomAppBar = (BottomAppBar) target;
        // Only an embedded button drives the cradle, so other anchor modes leave the edge
        // treatment untouched.
        if (bottomAppBar.fabAnchorMode != BottomAppBar.FAB_ANCHOR_MODE_EMBED) {
            return;
        }

        float horizontalOffset = bottomAppBar.getTopEdgeTreatment().getHorizontalOffset();
        float fabTranslationX = fabView.getTranslationX();

        // Each offset is written, and the drawable invalidated, only when the value changed, which
        // avoids a redraw on every callback.
        if (horizontalOffset != fabTranslationX) {
            bottomAppBar.getTopEdgeTreatment().setHorizontalOffset(fabTranslationX);
            bottomAppBar.materialShapeDrawable.invalidateSelf();
        }

        float cradleVerticalOffset = bottomAppBar.getTopEdgeTreatment().getCradleVerticalOffset();
        // Upward movement is negative translationY, so the cradle depth is its negation clamped at
        // 0: translationY -12 gives 12, translationY 5 gives 0.
        float cradleOffset = Math.max(0.0f, -fabView.getTranslationY());
        if (cradleVerticalOffset != cradleOffset) {
            bottomAppBar.getTopEdgeTreatment().setCradleVerticalOffset(cradleOffset);
            bottomAppBar.materialShapeDrawable.invalidateSelf();
        }

        // The embed check already returned above, so here visibility alone decides between scaleY
        // and 0.
        bottomAppBar.materialShapeDrawable.setInterpolation(fabView.getVisibility() == View.VISIBLE ? fabView.getScaleY() : 0.0f);
    }

    /**
     * Success, failure and cancellation each count the type-22 latch down, and since its count is
     * 1, a waiter on it resumes on whichever completion comes first.
     */
    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) target).countDown();
    }

    /**
     * Marking the handle active and looking up its key's entry both happen under the registry's
     * monitor, atomic with respect to other code synchronized on it. The Session is built outside
     * the lock, and null is returned when no entry exists.
     */
    public Session obtainSession() {
        Handle handle = (Handle) target;
        Registry registry = (Registry) handle.registry;
        c1_2 entry;
        synchronized (registry) {
            handle.setActive(true);
            entry = registry.lookup(((Key) handle.key).id);
        }
        if (entry != null) {
            return new Session(entry, 1);
        }
        return null;
    }

    /**
     * When the buffer supports longs, 8 bytes are written big-endian into the current page;
     * otherwise only the low 32 bits go through writeInt, so the high bits are dropped.
     */
    public void writeLong(long value) {
        PagedBuffer pagedBuffer = (PagedBuffer) target;
        if (pagedBuffer.supportsLong) {
            int position = pagedBuffer.position;
            // Position advances before the range check, so a rejected write still leaves position
            // moved by 8.
            pagedBuffer.position = position + 8;

            // All 8 bytes must fit in the current page: 0 <= position <= pageSize - 8.
            if (position < 0 || position > pagedBuffer.pageSize - 8) {
                StringBuilder message = StringConcat.withValue(position, "Index ", " should be between 0 and ");
                message.append(pagedBuffer.pageSize - 8);
                throw new IllegalArgumentException(message.toString());
            }
            // Pages sit end to end in one array, and the current page is pageCount - 1; e.g.
            // pageSize 4096, pageCount 3, position 10 gives offset 10 + 2 * 4096 = 8202.
            int offset = position + (pagedBuffer.pageCount - 1) * pagedBuffer.pageSize;
            byte[] pool = pagedBuffer.bytes;
            // A missing pool throws a NullPointerException after position has already moved.
            if (pool == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            pool[offset] = ((byte) (value >>> 56 & 0xFF));
            pool[offset + 1] = ((byte) (value >>> 48 & 0xFF));
            pool[offset + 2] = ((byte) (value >>> 40 & 0xFF));
            pool[offset + 3] = ((byte) (value >>> 32 & 0xFF));
            pool[offset + 4] = ((byte) (value >>> 24 & 0xFF));
            pool[offset + 5] = ((byte) (value >>> 16 & 0xFF));
            pool[offset + 6] = ((byte) (value >>> 8 & 0xFF));
            pool[offset + 7] = ((byte) (value & 0xFF));
        } else {
            writeInt(((int) value));
        }

    }

    /**
     * Writes 4 bytes big-endian into the current page of the shared pool, using the same position
     * and offset rules as writeLong.
     */
    public void writeInt(int value) {
        PagedBuffer pagedBuffer = (PagedBuffer) this.target;
        int position = pagedBuffer.position;
        // As in writeLong, position moves by 4 before the check and stays moved if the check
        // throws.
        pagedBuffer.position = position + 4;

        // All 4 bytes must fit in the current page: 0 <= position <= pageSize - 4.
        if (position < 0 || position > pagedBuffer.pageSize - 4) {
            StringBuilder message = StringConcat.withValue(position, "Index ", " should be between 0 and ");
            message.append(pagedBuffer.pageSize - 4);
            throw new IllegalArgumentException(message.toString());
        }
        // With pageSize 1024, pageCount 1 and position 1020, offset is 1020, the last slot where
        // all 4 bytes still fit.
        int offset = position + (pagedBuffer.pageCount - 1) * pagedBuffer.pageSize;
        byte[] pool = pagedBuffer.bytes;
        if (pool == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The most significant byte comes first: 0x01020304 is stored as 01 02 03 04.
        pool[offset] = ((byte) (value >>> 24 & 0xFF));
        pool[offset + 1] = ((byte) (value >>> 16 & 0xFF));
        pool[offset + 2] = ((byte) (value >>> 8 & 0xFF));
        pool[offset + 3] = ((byte) (value & 0xFF));
    }

    /**
     * Writes the low byteCount bytes of value, big-endian, and advances position by byteCount.
     */
    public void writeLongBytes(int byteCount, long value) {
        PagedBuffer pagedBuffer = (PagedBuffer) this.target;
        int position = pagedBuffer.position;
        pagedBuffer.position = position + byteCount;

        // The bound scales with byteCount: with pageSize 16 and byteCount 3, positions 0 to 13 are
        // accepted.
        if (position < 0 || position > pagedBuffer.pageSize - byteCount) {
            StringBuilder message = StringConcat.withValue(position, "Index ", " should be between 0 and ");
            message.append(pagedBuffer.pageSize - byteCount);
            throw new IllegalArgumentException(message.toString());
        }

        int offset = position + (pagedBuffer.pageCount - 1) * pagedBuffer.pageSize;
        byte[] pool = pagedBuffer.bytes;
        if (pool == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // For byteCount from 1 to 8, the shift starts at the top requested byte. For byteCount = 3
        // and value = 0x0A0B0C, the loop writes 0A and 0B, and the final line writes 0C. For
        // byteCount = 1, the loop is skipped.
        int shift = (byteCount - 1) * 8;
        while (shift >= 8) {
            pool[offset++] = ((byte) (0xFF & (value >>> shift)));
            shift -= 8;
        }
        pool[offset] = ((byte) (value & 0xFF));
    }

    /**
     * Hands the insets to the app bar layout and returns whatever it returns, so that layout
     * decides what is consumed.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) { return ((AppBarLayout)target).onWindowInsetChanged(windowInsets); }

    @Override
    public String toString() {

        // Only type 2 appends its fragment record target; every other type prints the default
        // Object form.
        switch (type) {
            case 2:
                return super.toString() + "{fragment=" + ((FragmentRecord)target) + "}";
        }

        return super.toString();
    }

    /**
     * These setters and build act on the type-12 platform builder held in target.
     */
    @Override
    public void d(Uri uri) { androidx.core.view.d_2.x((ContentInfo.Builder) this.target, uri); }

    @Override
    public void f(int value) { androidx.core.view.d_2.v((ContentInfo.Builder) this.target, value); }

    @Override
    public void g(ClipData clip) { androidx.core.view.d_2.w((ContentInfo.Builder) this.target, clip); }

    @Override
    public void setExtras(Bundle extras) { androidx.core.view.d_2.y((ContentInfo.Builder) this.target, extras); }

    @Override
    public void c(int value) { ContentInfoOutline.setIntValue((ContentInfo.Builder) this.target, value); }

    /**
     * The platform result is wrapped in WrapperHolder, so callers receive the compat type.
     */
    @Override
    public ContentInfoCompat build() { return new ContentInfoCompat(new WrapperHolder(((ContentInfo.Builder) this.target).build())); }

    @Override
    public void zza(zzfmw fullScreenContentCallback) { ((zzw) this.target).zzi(fullScreenContentCallback); }

    /**
     * Elapsed time is the current wall-clock time minus startTime, so startTime must be a
     * System.currentTimeMillis reading; started at 1000 and now 1250 reports 250.
     */
    @Override
    public void zza(int requestId, long startTime) { zzi.zza(((zzi) target)).zzd(requestId, System.currentTimeMillis() - startTime); }

    /**
     * Uses the same elapsed-time rule as the two-argument zza and also passes errorCode along.
     */
    @Override
    public void zzb(int requestId, long startTime, String errorCode) { zzi.zza(((zzi) target)).zze(requestId, System.currentTimeMillis() - startTime, errorCode); }

    /**
     * Releases the provider client; a null target, which means no client was acquired, is skipped.
     */
    @Override
    public void close() {
        if (target != null) {
            ((ContentProviderClient) target).release();
        }
    }

    /**
     * Type 11 acquires an unstable client, which is null when no provider matches the uri; h and
     * close handle that case.
     */
    public ActionAdapter(Context context, Uri uri) {
        type = 11;
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Returns null both when no client was acquired and when the remote call fails, logging a
     * warning only for the latter.
     */
    @Override
    public Cursor h(Uri uri, String[] projection, String[] selectionArgs, CancellationSignal cancellationSignal) {
        if (target == null) {
            return null;
        }

        try {
            // The selection is fixed to "query = ?", so selectionArgs supplies the value for its
            // placeholder; sort order is left null.
            return ((ContentProviderClient) target).query(uri, projection, "query = ?", selectionArgs, null, cancellationSignal);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Access was enabled in the Field constructor, so an IllegalAccessException is not expected
     * and becomes an AssertionError; a value of the wrong type still makes Field.set throw
     * IllegalArgumentException.
     */
    public void setFieldValue(Serializable deserialized, Object value) {
        try {
            ((Field)target).set(deserialized, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
