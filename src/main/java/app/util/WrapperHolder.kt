/*
 * Wraps a single object and adapts it to many unrelated callback, reader, encoder and listener
 * interfaces. Each instance holds an integer `kind` and an untyped `target`, both set once by a
 * constructor. Most methods cast `target` to the one type they need and forward to it. `accept`,
 * `onApplyWindowInsets` and `toString` also branch on `kind`. Only the methods matching the
 * constructor that built an instance can be called on it; any other method fails its cast with a
 * ClassCastException.
 */
package app.util

import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.e_2
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.actions.DelegatingAction
import app.attribution.AttributionLookup
import app.base.MonitorEnvironment
import app.cache.CachedComponent
import app.errors.MissingBranchException
import app.events.EventLogging
import app.events.LoggedEvent
import app.events.SessionEvents
import app.events.StoredEvents
import app.events.TokenAppKey
import app.fragment.FragmentListener
import app.heapdump.BooleanArrayRecord
import app.heapdump.ByteArrayRecord
import app.heapdump.CharArrayRecord
import app.heapdump.DoubleArrayRecord
import app.heapdump.FloatArrayRecord
import app.heapdump.GraphClass
import app.heapdump.GraphInstance
import app.heapdump.GraphObjectArray
import app.heapdump.GraphPrimitiveArray
import app.heapdump.IndexedGraph
import app.heapdump.IntArrayRecord
import app.heapdump.IntReaders
import app.heapdump.LongArrayRecord
import app.heapdump.ObjectArrayRecord
import app.heapdump.PrimitiveArrayRecord
import app.heapdump.ReferenceValue
import app.heapdump.ShortArrayRecord
import app.heapdump.ValueKind
import app.heapindex.ByteEntries
import app.heapindex.PrimitiveWrappers
import app.jobs.SwitchJob
import app.json.JsonWriterContext
import app.lifecycle.PendingDelegateAction
import app.loader.Component
import app.loader.ComponentFactory
import app.loader.ComponentRegistry
import app.logging.MonitorLog
import app.plugin.DbCallbacks
import app.plugin.LaunchListeners
import app.plugin.TaskRunnable
import app.pooling.PooledEntry
import app.reader.EndOfStreamException
import app.reader.FetcherCallback
import app.safety.CrashGuard
import app.scheduler.ReportScheduler
import app.sdk.SdkContext
import app.signin.ApiResultCallback
import app.signin.SignInIntentCallback
import app.table.ReportDataRecord
import com.cocos.lib.A_2
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa
import com.google.android.gms.ads.nonagon.signalgeneration.zzf
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.auth.api.identity.zzl
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.b_2
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import com.google.android.gms.dynamic.LifecycleDelegate
import com.google.android.gms.dynamic.OnDelegateCreatedListener
import com.google.android.gms.internal.ads.zzalg
import com.google.android.gms.internal.ads.zzall
import com.google.android.gms.internal.ads.zzbzo
import com.google.android.gms.internal.ads.zzcag
import com.google.android.gms.internal.ads.zzfve
import com.google.android.gms.internal.auth_api.zzai
import com.google.android.gms.internal.auth_api.zzao
import com.google.android.gms.internal.auth_api.zzaw
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.p_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.common.base.F0
import com.google.common.base.H0_2
import com.google.common.base.Splitter
import com.google.common.base.d0_2
import com.google.common.util.concurrent.y_2
import com.google.firebase.encoders.DataEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import com.tencent.bugly.common.reporter.data.ReportData
import com.tencent.bugly.common.thread.ThreadManager
import com.tencent.bugly.common.utils.ProcessUtil
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.io.Writer
import java.util.ArrayDeque
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.regex.Matcher

/**
 * Each interface method below belongs to one usage of this class. A given instance only supports
 * the methods whose cast of `target` matches what it was built with.
 */
class WrapperHolder :
    ComponentFactory,
    DataEncoder, FetcherCallback,
    FragmentListener,
    OnDelegateCreatedListener<LifecycleDelegate>,
    RemoteCall<Api.AnyClient, Any?>,
    MenuItemHoverListener,
    androidx.core.provider.f_2, androidx.core.view.g,
    zzalg, zzfve<Any?>, zabz,
    OnSuccessListener<Any?>, Continuation<Any?, Any?>,
    OnApplyWindowInsetsListener,
    H0_2, y_2 {

    /**
     * Selects the branch in `accept`, `onApplyWindowInsets` and `toString`. Elsewhere it has no
     * effect, because those methods rely only on the runtime type of `target`.
     */
    @JvmField
    val kind: Int

    /**
     * The wrapped object. Its type depends on the constructor or kind, and every method casts it
     * without checking first.
     */
    @JvmField
    val target: Any?

    constructor(signInClient: zzao?, request: GetSignInIntentRequest?) {
        // Stores only the request, and kind 9 sends `accept` to its sign-in-intent branch, which
        // reads the request back from `target`.
        this.kind = 9
        this.target = request
    }

    /**
     * General constructor: the caller must pair `kind` with a `target` whose type matches the
     * methods that will later be called.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(matcher: Matcher) {
        // Kind 27 holds a non-null matcher. Instances built this way are created by `c` for each
        // split.
        this.kind = 27
        this.target = com.google.common.base.Preconditions.checkNotNull(matcher)
    }

    /**
     * Builds the target from the kind. Kind 4 gives an empty deque that serves as the pool for
     * `recycle`. Kind 7 gives the map behind the session-state methods. Kind 10 gives the action
     * that `reportCachedData` schedules. Every other kind gives the object that `createExecutor`
     * wraps.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = when (kind) {
            4 -> ArrayDeque<Any?>(0)
            7 -> HashMap<Any?, Any?>()
            10 -> DelegatingAction(this, 11)
            else -> com.google.firebase.concurrent.f_2(10)
        }
    }

    /**
     * Kind 13. `acquireUnstableContentProviderClient` returns null when no provider matches the
     * URI, so `h` and `close` both accept a null target.
     */
    constructor(context: Context, uri: Uri) {
        this.kind = 13
        this.target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Kind 14. The null check makes the ContentInfo accessors below safe to cast without a further
     * null test, and `toString` labels this kind.
     */
    constructor(contentInfo: ContentInfo) {
        this.kind = 14
        this.target = androidx.core.util.Preconditions.checkNotNull(contentInfo)
    }

    /**
     * Each branch wraps `completionSource` in a callback and issues the remote call, so the remote
     * reply completes the task. Kinds 8, 9 and 21 are matched explicitly. Any other kind treats
     * `target` as a FusedLocationProviderClient and passes it the location client.
     */
    override fun accept(apiClient: Api.AnyClient, completionSource: TaskCompletionSource<Any?>) {
        when (this.kind) {
            8 -> {
                val client = apiClient as zzaw
                val signInClient = this.target as zzao
                val callback = ApiResultCallback(completionSource)
                (client.service as zzai).zzc(callback, (signInClient.apiOptions as zzl).zzh())
            }
            9 -> {
                val client = apiClient as zzaw
                val callback = SignInIntentCallback(completionSource)
                (client.service as zzai).zzc(
                    callback,
                    Preconditions.checkNotNull(this.target as GetSignInIntentRequest)
                )
            }
            21 -> {
                val locationClient = apiClient as zzaz
                val callback = p_2(completionSource)
                locationClient.zzL(this.target as LocationSettingsRequest, callback, null)
            }
            else -> {
                val locationClient = apiClient as zzaz
                (this.target as FusedLocationProviderClient).zzd(locationClient, completionSource)
            }
        }
    }

    /**
     * Plain accessors for the wrapped ContentInfo; `j` returns the ContentInfo itself.
     */
    override fun a(): Uri? {
        return (this.target as ContentInfo).linkUri
    }

    override fun b(): ClipData {
        return (this.target as ContentInfo).clip
    }

    /**
     * Builds a fresh matcher over `charSequence` from the pattern held in field `i` on each call.
     * Every returned iterator therefore has its own matcher state and never shares position with
     * an earlier split.
     */
    override fun c(
        splitter: Splitter, charSequence: CharSequence
    ): Iterator<String> {
        val pattern = this.target as d0_2
        val matcher = pattern.i.matcher(charSequence)
        return F0(
            splitter, charSequence, WrapperHolder(matcher)
        )
    }

    /**
     * Passing false lets a task that has already started run to completion; only a task that has
     * not started is stopped.
     */
    override fun cancel() {
        (this.target as Future<*>).cancel(false)
    }

    /**
     * Does nothing when no provider was acquired. Where the runtime client implements
     * AutoCloseable, `close` releases it. Otherwise `release` is called.
     */
    override fun close() {
        val contentProviderClient: ContentProviderClient? = this.target as ContentProviderClient?
        if (contentProviderClient != null) {
            if (contentProviderClient is AutoCloseable) {
                (contentProviderClient as AutoCloseable).close()
            } else if (contentProviderClient is ExecutorService) {
                androidx.core.location.a_2.v(contentProviderClient)
            } else {
                contentProviderClient.release()
            }
        }
    }

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        // Reads big-endian: the first byte read becomes the high byte. Example: bytes 0x01 then
        // 0x02 give (1 shl 8) or 2 = 258. Each byte is 0..255, so no sign extension occurs, and
        // the result lies in 0..65535.
        return (readByte().toInt() shl 8) or readByte().toInt()
    }

    @Throws(IOException::class)
    override fun readByte(): Short {
        val read: Int = (this.target as InputStream).read()
        // End of stream is reported by throwing instead of returning -1. Callers therefore never
        // receive a sentinel value that could be mistaken for a real byte.
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    @Throws(IOException::class)
    override fun encode(value: Any, writer: Writer) {
        // Creates a new writer context per call from the builder's encoders and null-handling
        // setting, so concurrent calls share no writer state.
        val builder = this.target as JsonDataEncoderBuilder
        val context = JsonWriterContext(
            writer, builder.objectEncoders, builder.valueEncoders,
            builder.fallbackEncoder, builder.ignoreNullValues
        )
        // `finish` must follow `add` to close open JSON structures, and the flush pushes buffered
        // output into `writer`. Without the flush, a caller could see truncated text.
        context.add(value, false)
        context.finish()
        context.jsonWriter.flush()
    }

    @Synchronized
    fun flushEvents(persistedEvents: StoredEvents) {
        // Merges persisted events into the in-memory session map. If the guard reports the object
        // as crashing, or reading its entries throws, `entries` stays null and the method returns
        // without merging anything.
        val crashing = CrashGuard.isObjectCrashing(persistedEvents)
        var entries: Set<Map.Entry<*, *>>? = null
        if (!crashing) {
            try {
                entries = persistedEvents.events.entries
            } catch (throwable: Throwable) {
                CrashGuard.handleThrowable(persistedEvents, throwable)
            }
        }
        for (entry in entries ?: return) {
            // `getOrCreateState` returns null when identifiers are unavailable, and all events
            // under that key are then skipped.
            val state: SessionEvents? =
                getOrCreateState(entry.key as TokenAppKey)
            if (state != null) {
                for (event in entry.value as List<LoggedEvent>) {
                    state.addEvent(event)
                }
            }
        }
    }

    /**
     * Only a report not yet stored (`dbId` <= 0) bumps its plugin's counter. The new count is
     * written under `count_plugin_<name>` before the report record is inserted.
     */
    fun updateReportDbId(reportData: ReportData) {
        val insertedId: Int?
        if (reportData.dbId <= 0) {
            val pluginName: String = reportData.pluginName
            val plugin = LaunchListeners.defaultListener.getPlugin(pluginName)
            if (plugin != null) {
                // The in-memory counter is incremented before persisting, so the stored value
                // always equals the incremented count.
                plugin.state++
                val prefs = MonitorEnvironment.prefs
                val key = "count_plugin_" + plugin.pluginName
                val count = plugin.state
                val editor = prefs.i as SharedPreferences.Editor?
                if (editor != null) {
                    editor.putInt(key, count)
                }
                // The editor is read again and handed to a task on the monitor thread. Nothing is
                // scheduled when no editor exists.
                val flushEditor = MonitorEnvironment.prefs.i as SharedPreferences.Editor?
                if (flushEditor != null) {
                    ThreadManager.runInMonitorThread(TaskRunnable(flushEditor))
                }
            }
        }
        val userMeta = MonitorEnvironment.userMeta
        val record = ReportDataRecord(
            userMeta.appId,
            ProcessUtil.Companion.getCurrentProcessName(MonitorEnvironment.app),
            userMeta.appVersion,
            reportData
        )
        // With no database or handler, nothing is inserted and `insertedId` stays null.
        val database = MonitorEnvironment.database
        val handler = database?.dbHandler
        if (handler != null) {
            insertedId = handler.insert(record, DbCallbacks.onInserted)
        } else {
            insertedId = null
        }
        // Keeps the old id when no insert happened. Example: `dbId` 0 with an insert returning 7
        // becomes 7, and `dbId` 0 with no database stays 0.
        reportData.dbId = insertedId ?: reportData.dbId
    }

    override fun getExtras(): Bundle? {
        return (this.target as ContentInfo).extras
    }

    override fun getFlags(): Int {
        return (this.target as ContentInfo).flags
    }

    override fun h(
        uri: Uri,
        projection: Array<String>?,
        selectionArgs: Array<String>?,
        cancellationSignal: CancellationSignal?
    ): Cursor? {
        // Returns null when no provider client was acquired at construction.
        val contentProviderClient: ContentProviderClient = this.target as ContentProviderClient? ?: return null
        try {
            // The selection "query = ?" takes its argument from `selectionArgs`.
            return contentProviderClient.query(
                uri, projection, "query = ?", selectionArgs, null, cancellationSignal
            )
        } catch (e: RemoteException) {
            // A remote failure is logged and turned into null, so callers must treat a null cursor
            // as "no result" rather than as an empty query.
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    /**
     * Wraps the object created by the single-kind constructor's default branch; other targets fail
     * the cast.
     */
    override fun createExecutor(registry: ComponentRegistry): Component {
        return CachedComponent(this.target as com.google.firebase.concurrent.f_2)
    }

    override fun isCancelled(): Boolean {
        return (this.target as Future<*>).isCancelled
    }

    override fun j(): ContentInfo {
        return this.target as ContentInfo
    }

    override fun k(): Int {
        return (this.target as ContentInfo).source
    }

    /**
     * Compares two fixed-size entries by the identifier at the start of each entry, located at
     * index × entrySize. Example: entrySize 12 and index 3 read from byte offset 36. Identifiers
     * are read as long or int according to `longIdentifiers`, and the result is always -1, 0 or 1
     * in the long branch.
     */
    fun compareBytes(
        o1Array: ByteArray,
        entrySize: Int,
        o2Array: ByteArray,
        o1Index: Int,
        o2Index: Int
    ): Int {
        val entries = this.target as ByteEntries
        if (entries.longIdentifiers) {
            val first: Long = ByteEntries.readLong(entries, o1Array, o1Index * entrySize)
            val second: Long = ByteEntries.readLong(entries, o2Array, o2Index * entrySize)
            return if (first < second) -1 else if (first == second) 0 else 1
        }
        // `Int.compareTo` is signed, so identifiers with the top bit set order before small
        // positive ones.
        return ByteEntries.readInt(entries, o1Array, o1Index * entrySize)
            .compareTo(ByteEntries.readInt(entries, o2Array, o2Index * entrySize))
    }

    /**
     * Estimates the byte size of a heap-dump object by id. Instances use their class's instance
     * size. Strings add the size of their backing array, found recursively. Arrays use element
     * count times element width. Class objects report their own size. Any other object type
     * throws.
     */
    fun computeSerializedSize(objectId: Long): Int {
        val graph = this.target as IndexedGraph
        val heapObject = graph.findObjectById(objectId)
        if (heapObject is GraphInstance) {
            if (heapObject.instanceClassName() == "java.lang.String") {
                // Strings also count the char/byte array they reference
                val valueId: Long? = heapObject.field("java.lang.String", "value")
                    ?.let { field -> (field.value.holder as? ReferenceValue)?.objectId }
                    ?.takeIf { it != 0L }
                return heapObject.instanceClass().record.instanceSize +
                    (valueId?.let { computeSerializedSize(it) } ?: 0)
            }
            return heapObject.instanceClass().record.instanceSize
        }
        if (heapObject is GraphObjectArray) {
            val indexedObject = heapObject.indexedObject
            val arrayGraph = heapObject.graph
            if (PrimitiveWrappers.classNames.contains(arrayGraph.className(indexedObject.arrayClassId))) {
                // Arrays of primitive wrappers: reference slots plus the size of each non-null element
                val elementIds: LongArray = heapObject.readRecord().elementIds
                val size: Int = elementIds.size * graph.identifiers.byteSize
                val firstId: Long? = elementIds.firstOrNull { it != 0L }
                if (firstId != null) {
                    val elementSize = computeSerializedSize(firstId)
                    val nonNullCount: Int = elementIds.count { it != 0L }
                    return elementSize * nonNullCount + size
                }
                return size
            }
            // A cached record avoids re-reading the dump file; otherwise the element count is read
            // straight from the record.
            val cached = arrayGraph.objectCache.get(heapObject.objectId) as ObjectArrayRecord?
            val idSize = arrayGraph.identifiers.byteSize
            if (cached != null) {
                return cached.elementIds.size * idSize
            }
            // Skips the object id and a 4-byte field to reach the 4-byte element count, then
            // multiplies by the id size, since each slot holds one reference.
            val position = indexedObject.position + idSize
            val intSize = 4L
            return (arrayGraph.reader.readAt(position + intSize, intSize, IntReaders.objectArrayLength) as Number)
                .toInt() * idSize
        }
        if (heapObject is GraphPrimitiveArray) {
            val arrayGraph = heapObject.graph
            val indexedObject = heapObject.indexedObject
            val cached = arrayGraph.objectCache.get(heapObject.objectId) as PrimitiveArrayRecord?
            if (cached != null) {
                // Element widths follow the JVM primitive sizes, e.g. a cached char array of 5
                // elements counts 10 bytes.
                return when (cached) {
                    is BooleanArrayRecord -> cached.array.size
                    is CharArrayRecord -> cached.array.size * 2
                    is FloatArrayRecord -> cached.array.size * 4
                    is DoubleArrayRecord -> cached.array.size * 8
                    is ByteArrayRecord -> cached.array.size
                    is ShortArrayRecord -> cached.array.size * 2
                    is IntArrayRecord -> cached.array.size * 4
                    is LongArrayRecord -> cached.array.size * 8
                    else -> throw MissingBranchException(4)
                }
            }
            // Uncached primitive arrays read the element count at the same offset as object
            // arrays, then multiply by the width of the element type stored by ordinal.
            val idSize = arrayGraph.identifiers.byteSize.toLong()
            val position = indexedObject.position + idSize
            val intSize = 4L
            return (arrayGraph.reader.readAt(position + intSize, intSize, IntReaders.primitiveArrayLength) as Number)
                .toInt() * ValueKind.values()[indexedObject.typeOrdinal].byteSize
        }
        if (heapObject !is GraphClass) {
            throw MissingBranchException(4)
        }
        return heapObject.byteSize()
    }

    /**
     * Looks up without creating; it returns null for an unknown key, unlike `getOrCreateState`.
     */
    @Synchronized
    fun getStateFor(accessTokenAppIdPair: TokenAppKey): SessionEvents? {
        return (this.target as HashMap<*, *>)[accessTokenAppIdPair] as SessionEvents?
    }

    @Synchronized
    fun totalCount(): Int {
        // Sums event counts across all sessions. An empty map gives 0.
        return (this.target as HashMap<*, SessionEvents>).values.sumOf {
            it
                .eventCount()
        }
    }

    /**
     * Kind 25 lets the toolbar layout compute the returned insets. Any other kind copies the
     * bottom, left and right system insets into the bar's extra margins, then reapplies margins.
     * It returns the insets unchanged so they continue to other views.
     */
    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        return when (this.kind) {
            25 -> (this.target as CollapsingToolbarLayout).onWindowInsetChanged(windowInsetsCompat)
            else -> {
                val systemWindowInsetBottom = windowInsetsCompat.getSystemWindowInsetBottom()
                val bar = this.target as BaseTransientBottomBar<*>
                bar.extraBottomMarginWindowInset = systemWindowInsetBottom
                bar.extraLeftMarginWindowInset = windowInsetsCompat.getSystemWindowInsetLeft()
                bar.extraRightMarginWindowInset = windowInsetsCompat.getSystemWindowInsetRight()
                bar.updateMargins()
                windowInsetsCompat
            }
        }
    }

    override fun onDelegateCreated(lifecycleDelegate: LifecycleDelegate) {
        // Hands the new delegate to the helper, then runs each queued action in queue order,
        // calling `zaa` before each. Clearing happens only after the loop, so no action runs
        // twice. The final `zad(null)` call follows the clear.
        val helper = this.target as DeferredLifecycleHelper<LifecycleDelegate>
        DeferredLifecycleHelper.zac(helper, lifecycleDelegate)
        for (action in DeferredLifecycleHelper.zab(helper) as LinkedList<PendingDelegateAction>) {
            DeferredLifecycleHelper.zaa(helper)
            action.execute()
        }
        DeferredLifecycleHelper.zab(helper).clear()
        DeferredLifecycleHelper.zad(helper, null)
    }

    override fun onItemHoverEnter(menuBuilder: MenuBuilder, menuItem: MenuItem) {
        val menuPopupHelperImpl = this.target as androidx.appcompat.view.menu.f_2

        // Passing null drops every pending hover callback, so at most one delayed action is queued
        // at any time.
        menuPopupHelperImpl.o.removeCallbacksAndMessages(null)
        val list = menuPopupHelperImpl.q
        var index: Int

        // Linear search for the entry whose `b` is this exact menu, by identity. It yields -1 when
        // the menu is absent, and then nothing is scheduled.
        index = 0
        while (true) {
            if (index >= list.size) {
                index = -1
                break
            }

            if (menuBuilder === (list.get(index) as e_2).b) {
                break
            }

            index++
        }

        if (index != -1) {
            val nextIndex: Int = index + 1
            // The following entry is null when the hovered menu is last in the list.
            val nextInfo: e_2? =
                if (nextIndex < list.size) (list.get(nextIndex) as e_2) else null

            val hoverAction = A_2(this, nextInfo, menuItem, menuBuilder, 2)
            // `postAtTime` uses the uptime clock, so the 200 ms delay is added to uptime. The menu
            // is passed as token so `onItemHoverExit` can cancel just this action.
            val uptimeMillis = SystemClock.uptimeMillis() + 200L
            menuPopupHelperImpl.o.postAtTime(hoverAction, menuBuilder, uptimeMillis)
        }
    }

    /**
     * Removes only callbacks posted with this menu as token, leaving other menus' pending actions
     * in place.
     */
    override fun onItemHoverExit(menuBuilder: MenuBuilder, menuItem: MenuItem) {
        (this.target as androidx.appcompat.view.menu.f_2).o.removeCallbacksAndMessages(menuBuilder)
    }

    /**
     * Stores the result in `r` and calls `d` while holding lock `u`. The same lock guards `zab`
     * and `zac`, so these updates never interleave.
     */
    override fun zaa(connectionResult: ConnectionResult) {
        val connection = this.target as b_2
        val lock = connection.u
        lock.lock()
        try {
            connection.r = connectionResult
            b_2.d(connection)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Merges the hint into the existing bundle, or adopts it when none exists. A null hint leaves
     * the bundle untouched. In every case the result is then marked as success.
     */
    override fun zab(connectionHint: Bundle?) {
        val connection = this.target as b_2
        val lock = connection.u
        lock.lock()
        try {
            val bundle = connection.q
            if (bundle == null) {
                connection.q = connectionHint
            } else if (connectionHint != null) {
                bundle.putAll(connectionHint)
            }
            connection.r = ConnectionResult.RESULT_SUCCESS
            b_2.d(connection)
        } finally {
            lock.unlock()
        }
    }

    /**
     * While `t` is false and `s` holds a success, this sets `t`, reports the suspension through
     * `m` and stops. Otherwise it clears `t`, forwards the cause to `j` and resets `s` and `r`.
     */
    override fun zac(cause: Int, z: Boolean) {
        val connection = this.target as b_2
        val lock = connection.u
        lock.lock()
        try {
            if (!connection.t) {
                val connectionResult = connection.s
                if (connectionResult != null && connectionResult.isSuccess) {
                    connection.t = true
                    connection.m.onConnectionSuspended(cause)
                    // Returning inside `try` still runs `finally`, so the lock is released on this
                    // path too.
                    return
                }
            }
            connection.t = false
            connection.j.zac(cause, z)
            connection.s = null
            connection.r = null
        } finally {
            lock.unlock()
        }
    }

    override fun zza(zzall: zzall) {
        (this.target as zzcag).zze(zzall)
    }

    /**
     * The result is ignored, and success of the observed task triggers the target's cancel
     * callback.
     */
    override fun onSuccess(result: Any?) {
        (this.target as OnTokenCanceledListener).onCanceled()
    }

    /**
     * Returns the existing state, or creates one only when attribution identifiers can be read. It
     * returns null when they can't, and nothing is stored in that case. The lock is this
     * instance's monitor, which it shares with the other map methods.
     */
    @Synchronized
    fun getOrCreateState(accessTokenAppIdPair: TokenAppKey): SessionEvents? {
        var state = (this.target as HashMap<*, *>)[accessTokenAppIdPair] as SessionEvents?
        if (state == null) {
            val applicationContext: Context = SdkContext.getApplicationContext()
            val identifiers = AttributionLookup.getIdentifiers(applicationContext)
            if (identifiers != null) {
                state = SessionEvents(identifiers, EventLogging.getAnonymousAppDeviceId(applicationContext))
            }
        }
        val created = state ?: return null
        (this.target as HashMap<TokenAppKey, SessionEvents>)[accessTokenAppIdPair] = created
        return created
    }

    @Synchronized
    fun getKeys(): Set<*> {
        // Returns the map's live key view, which reflects later additions rather than a snapshot.
        return (this.target as HashMap<*, *>).keys
    }

    @Synchronized
    fun recycle(entry: PooledEntry) {
        // Both slots are cleared before pooling, so a pooled entry keeps no references alive.
        entry.first = null
        entry.second = null
        (this.target as ArrayDeque<PooledEntry>).offer(entry)
    }

    /**
     * Success only logs; the result is ignored.
     */
    override fun zzb(result: Any?) {
        zzbzo.zze("Initialized webview successfully for SDKCore.")
    }

    /**
     * On failure, the exception is reported, an "sgf" event carrying the throwable's message as
     * the reason is recorded, and the failure is logged.
     */
    override fun zza(throwable: Throwable) {
        zzt.zzo().zzu(throwable, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
        val generator = this.target as zzaa
        zzf.zzc(
            zzaa.zzp(generator), zzaa.zzo(generator), "sgf", Pair("sgf_reason", throwable.message)
        )
        zzbzo.zzh("Failed to initialize webview for loading SDKCore. ", throwable)
    }

    fun reportCachedData() {
        if (MonitorLog.debugEnabled) {
            MonitorLog.logger.d("RMonitor_report_ReporterMachine", "reportCacheData")
        }
        val context: Context? = MonitorEnvironment.app
        // Debuggable builds report after one second, others after one minute
        val delay: Long = if (context != null) {
            try {
                val applicationInfo: ApplicationInfo? = context.applicationInfo
                if (applicationInfo != null
                    && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ) 1_000L else 60_000L
            } catch (e: Throwable) {
                60_000L
            }
        } else {
            60_000L
        }

        // Both jobs use the same delay, so the target action and the switch job are due at the
        // same time.
        ReportScheduler.schedule(this.target as DelegatingAction, delay)
        ReportScheduler.schedule(SwitchJob(8), delay)
    }

    /**
     * Any IOException is swallowed and whatever text was written before it is returned. A failed
     * encode can therefore yield partial or empty JSON instead of an error.
     */
    override fun encode(value: Any): String {
        val writer = StringWriter()
        try {
            encode(value, writer)
        } catch (ignored: IOException) {
        }
        return writer.toString()
    }

    /**
     * Returns the number of bytes actually skipped, never more than `total`; a negative `total`
     * skips nothing. When `skip` makes no progress, one `read` probes the stream: -1 ends the
     * loop, and any byte counts as one skipped. Example: a stream with 7 bytes left and `total` 10
     * returns 7.
     */
    @Throws(IOException::class)
    override fun skip(total: Long): Long {
        if (total < 0L) {
            return 0L
        } else {
            var remaining = total
            while (true) {
                if (remaining > 0L) {
                    val inputStream = this.target as InputStream
                    val skipped = inputStream.skip(remaining)
                    if (skipped > 0L) {
                        remaining -= skipped
                    } else if (inputStream.read() == -1) {
                        break
                    } else {
                        remaining -= 1L
                    }
                } else {
                    break
                }
            }
            return total - remaining
        }
    }

    /**
     * The task's own result is ignored. The target collection is copied, so later changes to it
     * don't alter the returned completed task's list.
     */
    override fun then(task: Task<Any?>): Any? {
        val copy = ArrayList<Any?>()
        copy.addAll(this.target as Collection<Any?>)
        return Tasks.forResult(copy)
    }

    override fun toString(): String {
        return when (this.kind) {
            // Only kinds 5 and 14 add the target to the text; every other kind uses the default
            // form.
            5 -> super.toString() + "{fragment=" + this.target + "}"
            14 -> "ContentInfoCompat{" + this.target + "}"
            else -> super.toString()
        }
    }
}
