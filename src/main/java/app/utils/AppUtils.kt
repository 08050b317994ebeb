/*
 * Static helpers for several unrelated jobs share one companion object: finding where an entry's
 * bytes begin inside an APK from its ZIP end record and central directory, querying Storage Access
 * Framework documents, rebuilding and checking access tokens, resolving Koin ViewModels, building
 * serializers from type information, starting cancellable coroutines and setting up monitoring
 * state. The document helpers chain together: canWriteDocument reads through queryString and
 * queryLong, and every query closes its cursor through closeQuietly. initBaseInfo and
 * initSharedPreferences fill the shared BaseInfo fields, and buildCommonInfo and
 * updateAuthorizeUrl read them back at call time. Subclasses only supply updateSet and countOf.
 */
package app.utils

import A5.Coroutines

import C5.EntryList

import D5.ThrowableReflection

import E5.PlatformSdk

import E6.DataUtils

import I5.NoArgFunction
import I5.TwoArgFunction

import I6.ProviderCall
import I6.ViewModelFactory

import J5.ClassRefs
import J5.KotlinClass
import J5.TypeInfo

import L6.KoinApp

import M6.GlobalContext

import T0.HostVerifier

import T4.AppState

import U5.Resumable

import V0.AccessTokenSource
import V0.SdkException
import V0.TokenManager

import V6.Scope

import W0.CommonUtils

import Y0.ContextHolder

import Z5.Dispatch

import android.content.ComponentCallbacks
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.text.TextUtils
import android.util.Log

import androidx.browser.browseractions.j_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import com.facebook.AccessToken
import com.google.android.gms.internal.ads.t0_2
import com.google.android.material.transition.e_2
import com.google.android.play.core.assetpacks.Q_2
import com.google.android.play.core.assetpacks.internal.aj
import com.google.common.reflect.O_2
import com.google.common.util.concurrent.X_2
import com.google.gson.internal.c_2
import com.tencent.bugly.common.network.ssl.NameVerifierFactory
import com.tencent.bugly.common.utils.ProcessUtil
import com.tencent.bugly.proguard.rg
import com.tencent.bugly.proguard.w0_2
import com.tencent.bugly.proguard.xf
import com.tencent.bugly.proguard.zd
import com.tencent.rmonitor.common.logger.NativeLogger

import d5.Logger

import e6.Serializer

import i1.Timing

import i6.ArraySerializer
import i6.BuiltinSerializers
import i6.CollectionSerializer
import i6.DataCacheKey
import i6.MapSerializer
import i6.SerializerLookup
import i6.TripleSerializer

import j1.ClassMapping

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.io.StringWriter
import java.util.Arrays
import java.util.Date
import java.util.zip.ZipException

import kotlin.math.max
import kotlin.math.min

import o1.Utility

import org.json.JSONArray
import org.json.JSONObject
import org.koin.androidx.scope.ScopeObserver

import u5.Unit
import u5.ValuePair
import u5.ValueTriple

/**
 * No instance state is declared here; subclasses implement the two abstract members, and every
 * other helper is a static companion function that needs no instance.
 */
abstract class AppUtils {

    /**
     * values is nullable, so implementations must accept a null set as well as an empty one.
     */
    abstract fun updateSet(state: X_2, values: Set<*>?)

    abstract fun countOf(state: X_2): Int

    companion object {

        /**
         * Finds where an entry's bytes begin inside an APK without unpacking it. The end record
         * gives the central directory offset and entry count, the directory is walked until a
         * header carries the exact UTF-8 name, and that header's local header offset is then
         * followed to the data. Returns null when no header matches, throws ZipException when a
         * required signature is missing, and lets IOException from short or unreadable files
         * escape; use closes the file on every path.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getApkFileLocation(apkPath: String?, absoluteFileName: String?): Q_2? {
            aj.b(
                apkPath != null,
                "Attempted to get file location from a null apk path."
            )
            aj.b(
                absoluteFileName != null,
                "Attempted to get file location in apk $apkPath with a null file path."
            )

            // Try the End Of Central Directory record at the very end of the file first.
            RandomAccessFile(apkPath, "r").use { raf ->
                val eocdBuffer = ByteArray(22)
                // With no archive comment the 22-byte end record sits exactly at the file's tail,
                // so this fast path costs one read. A file shorter than 22 bytes gives a negative
                // seek position, which RandomAccessFile rejects with IOException.
                raf.seek(raf.length() - 22)
                raf.readFully(eocdBuffer)
                var eocd: t0_2? = null
                if (DataUtils.readInt(0, eocdBuffer) == 0x504B0506) {
                    // The end record keeps the central directory's entry count at byte 10 and its
                    // start offset at byte 16.
                    val entryCount = DataUtils.readShort(10, eocdBuffer)
                    DataUtils.readUnsignedInt(12, eocdBuffer)
                    val directoryOffset = DataUtils.readUnsignedInt(16, eocdBuffer)
                    // The resulting object's a is later used as the directory start and b as the
                    // number of headers to walk.
                    eocd = t0_2(directoryOffset, entryCount)
                }
                if (eocd == null) {
                    // EOCD not found in the last 22 bytes: the archive has a comment, so scan
                    // backwards in chunks down to the largest possible comment size.
                    val fileLength = raf.length()
                    // Each backward window is at most 1024 bytes, or the whole file when it is
                    // shorter, so readFully never runs past the file's end.
                    val maxCommentSize: Int = min(1024L, raf.length()).toInt()
                    val comment = ByteArray(maxCommentSize)
                    val recordBuffer = ByteArray(22)
                    var searchPosition = fileLength - 22
                    search@ while (true) {
                        // The floor is fixed relative to the end of the file and clamped to 0 for
                        // files shorter than that distance, which bounds how far back the scan
                        // goes.
                        var lowestPosition = fileLength - 65558
                        if (lowestPosition < 0) {
                            lowestPosition = 0
                        }
                        // Windows step back by maxCommentSize - 3, so neighbours overlap by 3
                        // bytes and a signature split across a boundary is still read whole in one
                        // of them. Example: a 5000-byte file gives a first window at max(4978 -
                        // 1021, 0) = 3957, the next at 2936, and so on down to the floor 0.
                        searchPosition = max(searchPosition - maxCommentSize + 3, lowestPosition)
                        raf.seek(searchPosition)
                        raf.readFully(comment)
                        // Testing every fourth byte is enough: any four consecutive bytes hold one
                        // index of each residue mod 4, so one byte of a signature lying inside the
                        // window is inspected. That byte's place in the signature gives the
                        // candidate start, e.g. 0x05 at index 100 means a start at 98, which is
                        // then confirmed with a full four-byte read.
                        for (i in maxCommentSize - 4 downTo 0 step 4) {
                            // Look for any byte of the EOCD signature.
                            val value = comment[i].toInt()
                            val offset = when (value) {
                                0x50 -> 0
                                0x4b -> 1
                                0x05 -> 2
                                0x06 -> 3
                                else -> -1
                            }
                            // Right value; now check that the whole signature matches.
                            if (offset >= 0 && i >= offset && DataUtils.readInt(i - offset, comment) == 0x504B0506) {
                                // Found EOCD.
                                raf.seek(searchPosition + i - offset)
                                // The full 22-byte record is re-read from the file at the
                                // confirmed position rather than taken from the window, since the
                                // window may end before the record does.
                                raf.readFully(recordBuffer)
                                val entryCount = DataUtils.readShort(10, recordBuffer)
                                DataUtils.readUnsignedInt(12, recordBuffer)
                                val directoryOffset = DataUtils.readUnsignedInt(16, recordBuffer)
                                eocd = t0_2(directoryOffset, entryCount)
                                break@search
                            }
                        }
                        // The window starting at the floor is the last one; if it also holds no
                        // signature, the scan ends with ZipException.
                        if (searchPosition == lowestPosition) {
                            throw ZipException("End Of Central Directory signature not found in APK $apkPath")
                        }
                    }
                }
                // Names are compared as raw UTF-8 bytes, so the match is exact: case, separators
                // and any leading slash must equal the stored entry name.
                val entryNameBytes = absoluteFileName!!.toByteArray(Charsets.UTF_8)
                val cdFileHeaderBuffer = ByteArray(46)
                val entryValueBuffer = ByteArray(entryNameBytes.size)
                var cdPosition = eocd!!.a
                var location: Long? = null
                // At most the entry count from the end record is visited; if a position in the
                // walk does not hold a header signature, ZipException reports how many entries
                // were read.
                for (i in 0 until eocd.b) {
                    raf.seek(cdPosition)
                    raf.readFully(cdFileHeaderBuffer)
                    val cdFileHeaderSignature = DataUtils.readInt(0, cdFileHeaderBuffer)
                    if (cdFileHeaderSignature != 0x504B0102) {
                        val errorMsg = "Missing central directory file header signature when looking for file %s in APK %s. " +
                                "Read %d entries out of %d. Found %d instead of the header signature %d."

                        throw ZipException(
                            String.format(
                                errorMsg,
                                absoluteFileName,
                                apkPath,
                                i,
                                eocd.b,
                                cdFileHeaderSignature,
                                0x504B0102
                            )
                        )
                    }

                    // We are pointing at the start of an entry in the central directory. Check with file
                    // name and its size. If the size does not matches, do not read the entry and move on.
                    raf.seek(cdPosition + 28)
                    // Name length sits at byte 28 of the 46-byte fixed header; only headers whose
                    // name has the target length get their name bytes read, so most entries cost
                    // one fixed-size read.
                    val entryNameLength = DataUtils.readShort(28, cdFileHeaderBuffer)
                    if (entryNameLength == entryNameBytes.size) {
                        // We are pointing at the start of an entry with the same filename length.
                        // Check whether the name matches the expected one.
                        raf.seek(cdPosition + 46)
                        raf.read(entryValueBuffer)
                        // Arrays.equals compares content, and both arrays have the target length
                        // at this point.
                        if (Arrays.equals(entryValueBuffer, entryNameBytes)) {
                            // Read the location of the file, and break.
                            location = DataUtils.readUnsignedInt(42, cdFileHeaderBuffer)
                            break
                        }
                    }
                    val extraFieldLength = DataUtils.readShort(30, cdFileHeaderBuffer)
                    val fileCommentLength = DataUtils.readShort(32, cdFileHeaderBuffer)
                    // The next header follows the fixed 46 bytes plus the variable name, extra
                    // field and comment. Example: name 20, extra 9, comment 0 advances cdPosition
                    // by 75.
                    cdPosition += (46 + entryNameLength + extraFieldLength + fileCommentLength)
                }
                // Reached either after a match breaks the loop or after all counted headers were
                // visited without one.
                if (location == null) {
                    // File is not found.
                    return null
                }
                // Eight bytes from local-header byte 22 cover the uncompressed size field and then
                // the name and extra-field lengths; the local lengths can differ from the central
                // header's, so they are read here.
                val localFileHeaderBuffer = ByteArray(8)
                raf.seek(location + 22) // Size field of local file header
                raf.readFully(localFileHeaderBuffer)
                val size = DataUtils.readUnsignedInt(0, localFileHeaderBuffer)
                val fileNameLength = DataUtils.readShort(4, localFileHeaderBuffer)
                val extraFieldLength = DataUtils.readShort(6, localFileHeaderBuffer)
                // Data starts after the 30-byte local header and its own name and extra field.
                // Example: location 1000, name 12, extra 4 gives offset 1046.
                val offset = fileNameLength + (location + 30L) + extraFieldLength
                return Q_2(offset, size, apkPath)
            }
        }

        /**
         * Adds [exception] to the suppressed exceptions of [self], going through reflection on
         * SDK levels below 19. Does nothing if both are the same instance.
         *
         * @param self This exception
         * @param exception The exception to add as suppressed
         */
        @JvmStatic
        fun addSuppressedException(self: Throwable, exception: Throwable) {
            // Throwable.addSuppressed rejects a throwable suppressing itself with
            // IllegalArgumentException, so identical instances are skipped.
            if (self !== exception) {
                val sdkVersion = PlatformSdk.version
                // A null version takes the direct call; below 19 the call goes through the
                // reflective method, and when that method is null the exception is dropped without
                // notice.
                if (sdkVersion != null && sdkVersion < 19) {
                    val addSuppressedMethod = ThrowableReflection.addSuppressed
                    if (null != addSuppressedMethod) {
                        addSuppressedMethod.invoke(self, exception)
                    }
                } else {
                    self.addSuppressed(exception)
                }
            }
        }

        /**
         * Returns true when the document can be written to. Writing is determined by checking the mime
         * type and the flags set in [android.provider.DocumentsContract.Document.COLUMN_FLAGS]
         *
         * @param context Context
         * @param uri Uri
         * @return true if writable
         */
        @JvmStatic
        fun canWriteDocument(context: Context, uri: Uri): Boolean {
            // Without a granted write permission on the uri, the document columns are not queried
            // at all.
            val readWritePermission: Int = context.checkCallingOrSelfUriPermission(
                    uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            if (readWritePermission != PackageManager.PERMISSION_GRANTED) {
                return false
            }
            // A failed or empty query yields an empty MIME type, which makes the result false;
            // flags default to 0 when the column cannot be read.
            val mimeType: String = queryString(context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE)
                    ?: ""
            val flags: Int = queryLong(context, uri, DocumentsContract.Document.COLUMN_FLAGS, 0).toInt()

            // Ignore documents without MIME.
            if (!TextUtils.isEmpty(mimeType)) {
                // Deletable documents count as writable.
                val supportsDelete: Boolean = (flags and DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0
                // A directory counts as writable when children can be created in it, even without
                // delete support.
                val dirNoDelete: Boolean = (DocumentsContract.Document.MIME_TYPE_DIR == mimeType
                        && (flags and DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0)
                val writeNoDelete: Boolean = (!TextUtils.isEmpty(mimeType)
                        && (flags and DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0)
                // Any one of the three conditions is enough. Example: a text/plain document whose
                // flags hold only FLAG_SUPPORTS_WRITE returns true; the same document with flags 0
                // returns false.
                return supportsDelete || dirNoDelete || writeNoDelete
            } else {
                return false
            }
        }

        /**
         * @param cursor the cursor to be closed, or null
         */
        @JvmStatic
        fun closeQuietly(cursor: Cursor?) {
            // A null cursor is a no-op. A RuntimeException from closing is rethrown, while checked
            // exceptions are swallowed so callers' finally blocks complete.
            if (cursor != null) {
                try {
                    j_2.y(cursor)
                } catch (e: RuntimeException) {
                    throw e
                } catch (ignored: Exception) {}
            }
        }

        @JvmStatic
        fun parseAccessToken(accessTokenAsJsonObject: JSONObject?): AccessToken {
            // A null object fails here with NullPointerException, and a missing version key with
            // JSONException. Version 1 and anything below it is accepted; any higher version is
            // rejected.
            val version = accessTokenAsJsonObject!!.getInt("version")
            if (version > 1) {
                throw SdkException("Unknown AccessToken serialization format.")
            }
            val token: String = accessTokenAsJsonObject.getString("token")
            // Dates are built from epoch milliseconds; expires_at and last_refresh are required
            // and throw JSONException when absent.
            val expires = Date(accessTokenAsJsonObject.getLong("expires_at"))
            val permissionsArray: JSONArray = accessTokenAsJsonObject.getJSONArray("permissions")
            val declinedPermissionsArray: JSONArray = accessTokenAsJsonObject.getJSONArray("declined_permissions")
            val expiredPermissionsArray: JSONArray? = accessTokenAsJsonObject.optJSONArray(
                "expired_permissions"
            )
            val lastRefresh = Date(accessTokenAsJsonObject.getLong("last_refresh"))
            // valueOf needs the exact constant name and throws IllegalArgumentException for any
            // other string.
            val source: AccessTokenSource = AccessTokenSource.valueOf(
                accessTokenAsJsonObject.getString("source")
            )
            val applicationId: String = accessTokenAsJsonObject.getString("application_id")
            val userId: String = accessTokenAsJsonObject.getString("user_id")
            // A missing data_access_expiration_time becomes the epoch instant, not null.
            val dataAccessExpirationTime = Date(
                accessTokenAsJsonObject.optLong(
                    "data_access_expiration_time",
                    0
                )
            )
            // optString returns the null fallback when graph_domain is absent, so the token may
            // carry a null domain.
            val graphDomain = accessTokenAsJsonObject.optString("graph_domain", null)
            val permissions = Utility.jsonArrayToStringList(permissionsArray)
            val declinedPermissions =
                Utility.jsonArrayToStringList(declinedPermissionsArray)
            // Payloads without expired_permissions get an empty list instead of failing.
            val expiredPermissions = if (expiredPermissionsArray == null) arrayListOf<String>() else
                Utility.jsonArrayToStringList(expiredPermissionsArray)

            // Argument order differs from the read order above: token, identifiers and the three
            // permission lists first, then source and the three dates, then the graph domain.
            return  AccessToken(
                token,
                applicationId,
                userId,
                permissions,
                declinedPermissions,
                expiredPermissions,
                source,
                expires,
                lastRefresh,
                dataAccessExpirationTime,
                graphDomain
            )
        }

        @JvmStatic
        fun <E : Enum<E>> entriesOf(entries: Array<E>): EntryList<E> {
            return EntryList(entries)
        }

        /**
         * Check if a given document exists using [android.provider.DocumentsContract.Document.COLUMN_DOCUMENT_ID]
         *
         * @param context Context
         * @param uri Uri
         * @return true if exists
         */
        @JvmStatic
        fun documentExists(context: Context, uri: Uri?): Boolean {
            val content: ContentResolver = context.contentResolver
            var cursor: Cursor? = null
            var found = false
            try {
                // Only the document id column is requested, and existence means at least one row.
                // A null uri or null cursor throws inside the try and is logged like any other
                // query failure, giving false.
                cursor = content.query(uri!!, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID),
                        null, null, null)
                found = cursor!!.count > 0
            } catch (e: Exception) {
                Log.w("DocumentFile", "Failed query: $e")
            } finally {
                // Runs even when the query threw, and closeQuietly accepts the null cursor a
                // failed query leaves.
                closeQuietly(cursor)
            }
            return found
        }

        /**
         * Reads the token held by the TokenManager singleton at call time; null when none is set.
         */
        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? {
            return TokenManager.Companion.getInstance().currentAccessToken
        }

        /**
         * Resolves a ViewModel for [owner] through the started Koin application, timing the
         * lookup when the logger level allows it.
         */
        @JvmStatic
        fun resolveViewModel(
            qualifier: NoArgFunction?,
            clazz: KotlinClass,
            owner: LifecycleOwner
        ): ViewModel {
            // The owner must also implement ComponentCallbacks or this cast throws
            // ClassCastException; both branches below then require a started Koin application.
            val callbacks = owner as ComponentCallbacks
            val koinApplication = if ((callbacks as Any) is ScopeObserver) {
                GlobalContext.application
                    ?: throw IllegalStateException("KoinApplication has not been started")
            } else {
                GlobalContext.application
                    ?: throw IllegalStateException("KoinApplication has not been started")
            }

            val koin = koinApplication.koin
            val parameters = O_2(qualifier, clazz, owner)
            // Only activities and fragments supply a store here; any other owner ends with
            // IllegalStateException before a factory is made.
            val viewModelStore: ViewModelStore = when (owner) {
                is FragmentActivity -> owner.viewModelStore
                is Fragment -> owner.viewModelStore
                else -> {
                    throw IllegalStateException("Can't getByClass ViewModel '$clazz' on $owner - Is not a FragmentActivity nor a Fragment neither a valid ViewModelStoreOwner")
                }
            }
            val scope = koin.l as Scope
            // ViewModelProvider keeps created instances in the owner's store, so the factory is
            // only consulted when the store has none for the requested class.
            val viewModelProvider = ViewModelProvider(viewModelStore, ViewModelFactory(scope, parameters))

            val vmClazz = ClassMapping.javaClassOf(clazz)
            // Both paths ask the same provider; when logger.isAt(1) holds, the call is wrapped in
            // Timing.measure, whose pair gives the instance first and the duration second.
            if (KoinApp.logger.isAt(1)) {
                KoinApp.logger.debug("!- ViewModelProvider getting instance")
                val result = Timing.measure(ProviderCall(viewModelProvider, parameters, vmClazz, 0))
                val instance = result.first as ViewModel
                val duration = (result.second as Number).toDouble()
                KoinApp.logger.debug("!- ViewModelProvider got instance in $duration")
                return instance
            }
            return viewModelProvider.get(vmClazz as Class<ViewModel>)
        }

        /**
         * Setup is guarded by the initialized flag, so later calls return early. If no application
         * is set yet, nothing is filled, but the flag is still set at the end and later calls also
         * return early.
         */
        @JvmStatic
        fun initBaseInfo() {
            if (BaseInfo.initialized.get()) {
                return
            }
            val applicationContext = BaseInfo.application
            if (applicationContext != null) {
                rg.c(applicationContext)

                val meta = BaseInfo.userMeta
                // Values already present in userMeta win; only empty version and build fields are
                // filled from the package and manifest.
                if (meta.appVersion.isEmpty()) {
                    meta.appVersion = CommonUtils.versionName(applicationContext.applicationContext)
                }

                if (meta.buildNumber.isEmpty()) {
                    val context = applicationContext.applicationContext
                    // The manifest is read only when no build number is cached, and a non-empty
                    // manifest value is cached for later calls.
                    if (TextUtils.isEmpty(CommonUtils.buildNumber)) {
                        CommonUtils.loadManifestInfo(context)
                        if (!TextUtils.isEmpty(CommonUtils.manifestBuildNumber)) {
                            CommonUtils.buildNumber = CommonUtils.manifestBuildNumber
                        }
                    }
                    // Assigned even when both the cached and manifest values are empty, so
                    // buildNumber can stay empty.
                    meta.buildNumber = CommonUtils.buildNumber
                }

                ContextHolder.application = applicationContext

                NameVerifierFactory.INSTANCE.setNameVerifier(HostVerifier(1))

                // initSharedPreferences does its own null check, so it returns at once if
                // preferences already exist.
                initSharedPreferences()

                // A failing AppState.from leaves appState null instead of aborting the rest of the
                // setup.
                BaseInfo.appState = try {
                    AppState.from(applicationContext)
                } catch (t: Throwable) {
                    null
                }

                val userMeta = BaseInfo.userMeta
                val json = userMeta.toJSON()
                try {
                    JSONObject(json)
                } catch (t: Throwable) {
                    JSONObject()
                }

                BaseInfo.is64Bit = ProcessUtil.is64BitProcess(applicationContext)
                NativeLogger.initLogLevel(Logger.logLevel)
                userMeta.setModel(zd.k().e())
                userMeta.cacheAppVersionMode()
            }
            // Set only after setup completes, so a throw above leaves the flag false and the next
            // call runs the setup again.
            BaseInfo.initialized.compareAndSet(false, true)
        }

        @JvmStatic
        fun initSharedPreferences() {
            // Double-checked: the unlocked null test skips the lock once preferences exist, and
            // the second test inside the lock stops two threads from both creating them.
            if (BaseInfo.sharedPreferences == null) {
                synchronized(AppUtils::class.java) {
                    try {
                        if (BaseInfo.sharedPreferences == null) {
                            // Two preference files are opened through xf.a(): the first, whose
                            // reference and wrapped editor go into BaseInfo and userMeta, and a
                            // second kept only on userMeta.
                            val sharedPreferences = xf.a().getSharedPreferences(BaseInfo.application, "RMonitor_SP", false)
                            BaseInfo.sharedPreferences = sharedPreferences
                            BaseInfo.editor = c_2(sharedPreferences?.edit())
                            val userMeta = BaseInfo.userMeta
                            userMeta.sharePreference = BaseInfo.sharedPreferences
                            userMeta.crashSharedPreferences = xf.a().getSharedPreferences(BaseInfo.application, "BUGLY_COMMON_VALUES", false)
                        }
                    } catch (t: Throwable) {
                        // On any failure the error is logged and sharedPreferences reset to null,
                        // so the next call tries again; editor and userMeta fields assigned before
                        // the failure keep their values.
                        Logger.instance.error("RMonitor_BaseInfo", t)
                        BaseInfo.sharedPreferences = null
                    }
                }
            }
        }

        @JvmStatic
        fun updateAuthorizeUrl() {
            val urlMeta = BaseInfo.urlMeta
            // Built from values at call time, so it must run again after host or appId change.
            // Example: host H and appId 42 give H/entrance/42/authorize/.
            urlMeta.authorizeUrl = urlMeta.host + "/entrance/" + BaseInfo.userMeta.appId + "/authorize/"
        }

        @JvmStatic
        fun isTokenValid(): Boolean {
            val accessToken: AccessToken? = TokenManager.Companion.getInstance().currentAccessToken
            // Valid means a token exists and now is not after its i date; a token checked at
            // exactly that instant still counts as valid.
            return accessToken != null && !Date().after(accessToken.i)
        }

        @JvmStatic
        fun readMacAddress(nic: String?): String? {
            try {
                // nic is inserted into the path unchecked; a null nic yields a literal null
                // segment, which ends in IOException when no such file exists.
                val path = "/sys/class/net/$nic/address"
                val sb = StringBuilder(1000)
                val reader = BufferedReader(
                        FileReader(path), 1024)
                val buffer = CharArray(1024)
                // use closes the reader even when read throws.
                reader.use {
                    while (true) {
                        val read = reader.read(buffer)
                        if (read == -1) {
                            break
                        }
                        sb.append(String(buffer, 0, read))
                    }
                }
                // The file content is returned as read, with no trimming of line endings.
                return sb.toString()
            } catch (ie: IOException) {
                // A missing file surfaces as FileNotFoundException, an IOException, so it also
                // yields null; other exception types propagate.
                return null
            }
        }

        @JvmStatic
        fun buildCommonInfo(): w0_2 {
             return w0_2().apply {
                 b = ProcessUtil.getCurrentProcessName(BaseInfo.application)
                 a = BaseInfo.userMeta.appId
                 c = BaseInfo.userMeta.appVersion
                 g = BaseInfo.userMeta.uin
                 e = rg.a(BaseInfo.application)
                 f = rg.f
             }
        }

        /**
         * @param context Context
         * @param uri The Uri to query.
         * @param column The column to query.
         * @param def the default value in case if the uri does not return a long.
         * @return a long
         */
        @JvmStatic
        fun queryLong(
            context: Context, uri: Uri,
            column: String, def: Long
        ): Long {
            val resolver: ContentResolver = context.contentResolver
            var cursor: Cursor? = null
            try {
                cursor = resolver.query(uri, arrayOf(column), null, null, null)
                // moveToFirst is false for an empty result and isNull guards a null cell, so both
                // fall through to def. Failures, including a null cursor, are logged and also
                // return def.
                if (cursor!!.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getLong(0)
                }
            } catch (e: Exception) {
                Log.w("DocumentFile", "Failed query: $e")
            } finally {
                closeQuietly(cursor)
            }
            return def
        }

        /**
         * @param context Context
         * @param uri The Uri to query.
         * @param column The column to query.
         * @return a string, or `null` if the query gives no value.
         */
        @JvmStatic
        fun queryString(
            context: Context, uri: Uri?,
            column: String?
        ): String? {
            val resolver: ContentResolver = context.contentResolver
            var cursor: Cursor? = null
            try {
                cursor = resolver.query(uri!!, arrayOf(column), null, null, null)
                // Same pattern as queryLong but for text: an empty result, a null cell, a null uri
                // or any query failure gives null.
                if (cursor!!.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0)
                }
            } catch (e: Exception) {
                Log.w("DocumentFile", "Failed query: $e")
            } finally {
                closeQuietly(cursor)
            }
            return null
        }

        @JvmStatic
        fun createSerializer(
            module: e_2,
            type: TypeInfo
        ): Serializer? {
            // Types without arguments use the builtin lookup, then the BuiltinSerializers map, and
            // may return null. Parameterized types first get one serializer per argument, in
            // order, from DataUtils.serializerFor, then a wrapper chosen by the raw class; the
            // first matching branch wins.
            val typeClass = SerializerLookup.classOf(type)

            // Star projections carry no type, so they are rejected with IllegalArgumentException.
            val args = type.arguments.map {
                it.type
                    ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $type")
            }
            return if (args.isEmpty()) {
                SerializerLookup.builtinSerializer(typeClass)
                        ?: (BuiltinSerializers.byClass as Map<*, *>)[typeClass] as Serializer?
            } else {
                // Example: Map<String, Int> yields two argument serializers and matches the Map
                // branch, giving MapSerializer(s0, s1, 1); HashMap<String, Int> gets kind 0
                // instead.
                val serializers = args.map { DataUtils.serializerFor(module, it) }
                when {
                    // Branches index serializers by position, so they rely on the class's own
                    // arity: one argument for collections and arrays, two for maps, entries and
                    // pairs, three for triples.
                    typeClass == ClassRefs.kotlinClassOf(List::class.java) || typeClass == ClassRefs.kotlinClassOf(MutableList::class.java) || typeClass == ClassRefs.kotlinClassOf(
                        ArrayList::class.java
                    ) -> CollectionSerializer(serializers[0], 0)
                    typeClass == ClassRefs.kotlinClassOf(HashSet::class.java) -> CollectionSerializer(serializers[0], 1)
                    typeClass == ClassRefs.kotlinClassOf(Set::class.java) || typeClass == ClassRefs.kotlinClassOf(MutableSet::class.java) || typeClass == ClassRefs.kotlinClassOf(
                        LinkedHashSet::class.java
                    ) -> CollectionSerializer(serializers[0], 2)
                    typeClass == ClassRefs.kotlinClassOf(HashMap::class.java) -> MapSerializer(serializers[0],
                        serializers[1], 0
                    )
                    typeClass == ClassRefs.kotlinClassOf(Map::class.java) || typeClass == ClassRefs.kotlinClassOf(MutableMap::class.java) || typeClass == ClassRefs.kotlinClassOf(
                        LinkedHashMap::class.java
                    ) -> MapSerializer(
                        serializers[0],
                        serializers[1], 1
                    )
                    typeClass == ClassRefs.kotlinClassOf(Map.Entry::class.java) -> DataCacheKey(serializers[0],
                        serializers[1], 0
                    )
                    typeClass == ClassRefs.kotlinClassOf(ValuePair::class.java) -> DataCacheKey(serializers[0],
                        serializers[1], 1
                    )
                    typeClass == ClassRefs.kotlinClassOf(ValueTriple::class.java) -> TripleSerializer(serializers[0], serializers[1],
                        serializers[2]
                    )
                    // Arrays also pass the classifier of the first argument alongside its
                    // serializer.
                    ClassMapping.javaClassOf(typeClass).isArray -> ArraySerializer(
                        args[0].classifier,
                        serializers[0]
                    )
                    else -> SerializerLookup.constructSerializer(typeClass, *serializers.toTypedArray())
                        ?: throw IllegalArgumentException(
                            "Can't find a method to construct serializer for type " +
                                    "${(typeClass as KotlinClass).name()}. Make sure this class is marked as @Serializable or provide serializer explicitly."
                        )
                }
            }
        }

        /**
         * Returns the text printStackTrace would print, causes included; flush moves buffered
         * output into the StringWriter before it is read.
         */
        @JvmStatic
        fun printStack(e: java.lang.Exception): String {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            e.printStackTrace(printWriter)
            printWriter.flush()
            return writer.toString()
        }

        /**
         * Starts [block] with [receiver] as a cancellable coroutine; if starting fails,
         * [completion] is resumed with the failure and the error is rethrown.
         */
        @JvmStatic
        fun startCancellable(block: TwoArgFunction, receiver: Resumable, completion: Resumable) {
            // Creation, interception and the first resumption with Unit all run inside the try, so
            // a failure in any of them also reaches completion.
            try {
                val task = Coroutines.intercepted(Coroutines.create(block, receiver, completion))
                Dispatch.resumeCancellable(Unit.INSTANCE, task)
            } catch (e: Throwable) {
                // completion is resumed with the failure before rethrowing, so both the waiting
                // side and the direct caller see the same error.
                completion.resumeWith(CommonUtils.failureOf(e))
                throw e
            }
        }

        /**
         * Maps a zero-based ordinal to its value in 1..6; unknown ordinals give 1.
         */
        @JvmStatic
        fun valueForOrdinal(ordinal: Int): Int {
            // Example: ordinal 3 matches value 4; ordinal 6 or -1 matches nothing and falls back
            // to 1, the same result as ordinal 0.
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (index in 0 until 6) {
                val value = values[index]
                if (value - 1 == ordinal) {
                    return value
                }
            }
            return 1
        }
    }
}
