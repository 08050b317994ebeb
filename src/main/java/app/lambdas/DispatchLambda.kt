/*
 * Dispatches a single one-argument callback through one class: each DispatchLambda holds a
 * captured object and a kind number, and invoke casts the argument and the captured object to
 * whatever that kind expects. The kinds cover unrelated jobs: string and type rendering,
 * filtering, heap record parsing, data store and work future completion, serialization
 * descriptors, dependency setup, and screen callbacks that store server responses. Branches that
 * produce a value return it directly, and every other branch falls through to return Unit. If kind
 * and captured or argument types do not match, the first cast fails with ClassCastException.
 */
package app.lambdas

import J5.t_2
import J5.y_2
import S5.q_2
import U5.m0_2
import U5.p0_2
import U5.r
import X5.z_2
import a7.B0_2
import a7.L_2
import a7.O_2
import a7.R0_2
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.SingleProcessDataStore
import androidx.work.JobListenableFuture
import b7.p_2
import g1.s_2
import i6.Y_2
import i6.Z
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Lambda
import online.drasavel.sdk.data.manager.PhoneVerificationManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.utils_network.BaseApiResponse
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import online.drasavel.sdk.ui.main.activity.PaymentSDKActivity
import online.drasavel.sdk.ui.main.fragment.main.EventSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.ForgotPasswordSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.LoginAccountSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.RegisterSDKFragment
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.viewModelModule
import org.json.JSONObject
import plugin.PluginItem
import unnamed.VerifyPhoneFragment
import v5.n_2
import v5.w_2

/**
 * kind selects the branch and must agree with the runtime type of captured. The arity of 1 passed
 * to Lambda matches the single argument that invoke takes.
 */
class DispatchLambda(val captured: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST", "SENSELESS_COMPARISON")
    override fun invoke(argument: Any?): Any? {
        // Kinds 0 to 28 each have their own branch. Any other value, including a negative one,
        // runs the final registration branch.
        when (kind) {
            // Appends each string argument to the captured list and returns Unit.
            0 -> {
                (captured as ArrayList<String>).add(argument as String)
            }
            1 -> {
                val projection = argument as Q5.e_2
                // A null variance yields the bare star text without reading the type.
                val variance = projection.a ?: return "*"
                val type = projection.b
                // The type's own a(true) rendering is used only when B1.a_2.v accepts the type;
                // otherwise toString is used.
                val typeString = (if (B1.a_2.v(type)) type as y_2 else null)?.a(true) ?: type.toString()
                // Ordinal 0 adds no prefix, 1 gives text such as "in T", and 2 gives "out T". Any
                // other ordinal throws.
                return when (variance.ordinal) {
                    0 -> typeString
                    1 -> "in " + typeString
                    2 -> "out " + typeString
                    else -> throw r(4)
                }
            }
            2 -> {
                val indexed = argument as w_2
                // Passes both fields of the argument to the captured two-argument function and
                // returns its result as a Boolean.
                return (captured as q_2).invoke(indexed.a, indexed.b) as Boolean
            }
            3 -> {
                return S5.h_2.c0(captured as String, argument as P5.g)
            }
            4 -> {
                val response = argument as ServiceResponse<*>
                val fragment = captured as VerifyPhoneFragment
                // The response user is stored first, so onUserStored runs only after the store
                // call has returned.
                fragment.mainSDKActivity.userManager.storeUser(response.data as UserModel)
                fragment.onUserStored()
            }
            5 -> {
                val plugin = argument as PluginItem
                // The key is per plugin id: id 7 reads count_plugin_7, and a missing key sets
                // count to 0.
                val key = "count_plugin_" + plugin.id
                plugin.count = (captured as SharedPreferences).getInt(key, 0)
            }
            6 -> {
                // true when any of the filters matches the heap object
                val heapObject = argument as O_2
                val filters = (captured as a7.d_2).i as Iterable<*>
                // An empty collection returns false without iterating. An empty non-collection
                // iterable also ends at the final false.
                if (filters is Collection<*> && filters.isEmpty()) {
                    return false
                }
                for (item in filters) {
                    val filter = item as B0_2
                    // Filter mode 0 calls the stored predicate on the object. Any other mode
                    // checks whether the stored set contains the object's b() value.
                    val matches = when (filter.a) {
                        0 -> (filter.b as Function1<O_2, *>).invoke(heapObject) as Boolean
                        else -> (filter.b as Set<*>).contains(heapObject.b())
                    }
                    if (matches) {
                        return true
                    }
                }
                return false
            }
            7 -> {
                val instance = argument as L_2
                val className = instance.g()
                // A null heap dump time makes both durations null.
                val heapDumpUptimeMillis = captured as Long?
                val watchDurationMillis: Long? = if (heapDumpUptimeMillis != null) {
                    // Time from watch to dump: a dump at 10000 and a watch at 4000 give 6000.
                    heapDumpUptimeMillis - instance.e(className, "watchUptimeMillis")!!.c.o()!!
                } else {
                    null
                }
                val retainedDurationMillis: Long? = if (heapDumpUptimeMillis != null) {
                    val retainedUptimeMillis: Long = instance.e(className, "retainedUptimeMillis")!!.c.o()!!
                    // A retained time of -1 is passed on as -1 rather than subtracted.
                    if (retainedUptimeMillis != -1L) heapDumpUptimeMillis - retainedUptimeMillis else -1L
                } else {
                    null
                }
                // The key field and its value are required, and a missing one throws
                // NullPointerException.
                val key = instance.e(className, "key")!!.c.w()!!
                // Falls back to the name field when description is absent, and then to the Unknown
                // (legacy) text.
                val descriptionField = instance.e(className, "description") ?: instance.e(className, "name")
                val description = descriptionField?.c?.w() ?: "Unknown (legacy)"
                val referentField = instance.e("java.lang.ref.Reference", "referent")!!
                val referent = (referentField.c.k as Y0.b_2) as R0_2
                return p_2(referent, key, description, watchDurationMillis, retainedDurationMillis)
            }
            8 -> {
                val cause = argument as Throwable?
                if (cause != null) {
                    // Only a non-null cause is sent to downstreamFlow. A normal completion sends
                    // nothing there.
                    val downstreamFlow = (captured as SingleProcessDataStore<*>).downstreamFlow
                    (downstreamFlow as z_2).e(androidx.datastore.core.f_2(cause))
                }
                val lock = SingleProcessDataStore.activeFilesLock
                val dataStore = captured as SingleProcessDataStore<*>
                // The file path is removed in both cases, and this change to the shared
                // activeFiles set is made while holding activeFilesLock.
                synchronized(lock) {
                    SingleProcessDataStore.activeFiles.remove(dataStore.file.absolutePath)
                }
            }
            9 -> {
                val candidate = androidx.room.c_2.l.build(argument as List<*>)
                val best = captured as t_2<Any?>
                val current = best.i as androidx.room.c_2
                val compared = candidate.k.compareTo(current.k)
                // Keeps whichever is smaller, ordered by k and then by j. For example, equal k of
                // 1 with j 5 against j 7 replaces the current value, while a full tie keeps it.
                if ((if (compared == 0) candidate.j.compareTo(current.j) else compared) < 0) {
                    best.i = candidate
                }
            }
            10 -> {
                (captured as m0_2).b(null)
            }
            11 -> {
                (captured as p0_2).b(null)
            }
            12 -> {
                val cause = argument as Throwable?
                val future = captured as JobListenableFuture<*>
                // A null cause means normal completion, and require throws
                // IllegalArgumentException if the underlying future is not done yet.
                if (cause == null) {
                    require(future.underlying.isDone)
                } else if (cause is CancellationException) {
                    // Cancellation is passed on with interruption allowed.
                    future.underlying.cancel(true)
                } else {
                    // Other failures set the wrapped cause when there is one, so the future
                    // reports the inner exception instead of its wrapper.
                    future.underlying.setException(cause.cause ?: cause)
                }
            }
            13 -> {
                val reader = argument as b7.b_2
                reader.f()
                // The count is read as an unsigned 16-bit value, so a raw -1 becomes 65535.
                val count = reader.e().toInt() and 0xffff
                var index = 0
                while (index < count) {
                    // Each pass moves the read position by the captured step before reading a
                    // byte. The first byte equal to 2 returns true, and running out of entries
                    // returns false.
                    reader.a += (captured as b7.e_2).b
                    if ((reader.a().toInt() and 0xff) == 2) {
                        return true
                    }
                    index++
                }
                return false
            }
            14 -> {
                val index = (argument as Number).toInt()
                val table = captured as b7.z_2
                val entrySize = table.b
                // Entries have a fixed size: with entrySize 12, a of 4 and index 3, the id is read
                // at 36 and the reader starts at 40.
                val position = index * entrySize + table.a
                val idPosition = index * entrySize
                val bytes = table.f
                val flag = table.d
                // flag chooses between the t and s reads of the id and is also passed to the
                // reader.
                val id = if (flag) s_2.t(idPosition, bytes) else s_2.s(idPosition, bytes)
                val reader = b7.a_2(bytes, position, table.e, flag)
                return d7.e_2(id, reader)
            }
            15 -> {
                (captured as c0.g).s = true
            }
            16 -> {
                (captured as c6.i_2).b()
            }
            17 -> {
                val key = argument as String
                val value = (captured as JSONObject).opt(key)
                var encoded: String? = null
                // A key with no value yields null.
                if (value != null) {
                    try {
                        // Both sides are form-encoded, so key "user id" with value 5 gives
                        // user+id=5.
                        encoded = URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value.toString(), "UTF-8")
                    } catch (e: Exception) {
                    }
                }
                // Null also comes back when encoding throws, because the empty catch leaves
                // encoded unset.
                return encoded
            }
            18 -> {
                val builder = argument as g6.a_2
                g6.a_2.a(builder, "type", Y_2.a)
                // The value element's name wraps the captured class name in
                // kotlinx.serialization.Polymorphic<>, following the type element.
                g6.a_2.a(
                    builder, "value",
                    s_2.g(
                        "kotlinx.serialization.Polymorphic<" + ((captured as e6.d_2).b as J5.e_2).b() + ">",
                        g6.i_2.c, arrayOf<g6.g>()
                    )
                )
            }
            19 -> {
                val index = (argument as Number).toInt()
                val descriptor = captured as g6.h_2
                // Reads both arrays at the same index to form "name: text". An index past either
                // array throws.
                return descriptor.a[index] + ": " + descriptor.b[index].a()
            }
            20 -> {
                val entry = argument as Map.Entry<*, *>
                val key = entry.key as String
                val index = (entry.value as Number).toInt()
                // Uses the same format as kind 19, but the name comes from the map key and the
                // index from the entry's value.
                return key + ": " + (captured as i6.L_2).f(index).a()
            }
            21 -> {
                val builder = argument as g6.a_2
                val serializer = captured as Z
                // Adds the elements in the order first, second, third, taken from the three
                // serializers' descriptors.
                g6.a_2.a(builder, "first", serializer.b.descriptor)
                g6.a_2.a(builder, "second", serializer.c.descriptor)
                g6.a_2.a(builder, "third", serializer.d.descriptor)
            }
            // Runs the captured function and discards its result, so invoke still returns Unit.
            22 -> {
                (captured as Function0<*>).invoke()
            }
            23 -> {
                val response = argument as ServiceResponse<*>
                // Derives the verification status from the response user and resumes the captured
                // object with that status.
                val status = PhoneVerificationManagerSDK.checkVerifyPhoneStatus(response.data as UserModel).value
                (captured as z5.i_2).resumeWith(status)
            }
            24 -> {
                val koinApplication = argument as L6.c_2
                // The new logger built from (2, 0) is set as the shared L6.c_2.b before any
                // logging, so every message below goes through it.
                val logger: Q6.a_2 = H6.a_2(2, 0)
                L6.c_2.b = logger
                val application = captured as Application
                if (logger.c(2)) {
                    L6.c_2.b.b("[init] declare Android Context")
                }
                val koin = koinApplication.a
                val rootScope = (koin.l as V6.a_2).a
                val contextDefinition = N6.b_2(J5.u.a(Context::class.java))
                // The captured application is registered twice, once under Context and once under
                // Application, each with f set to 1.
                contextDefinition.c = G6.a_2(application, 0)
                contextDefinition.f = 1
                rootScope.m(contextDefinition)
                val scopeRegistry = koin.l as V6.a_2
                val registryScope = scopeRegistry.a
                val applicationDefinition = N6.b_2(J5.u.a(Application::class.java))
                applicationDefinition.c = G6.a_2(application, 1)
                applicationDefinition.f = 1
                registryScope.m(applicationDefinition)
                val modules = Z0.i_2.j(viewModelModule)
                // When L6.c_2.b.c(2) is true, module loading is timed and counted. Otherwise the
                // modules load through b with no logging.
                if (L6.c_2.b.c(2)) {
                    val loadModules = L6.b_2(0, koinApplication, modules)
                    val start = System.nanoTime()
                    loadModules.invoke()
                    // Converts nanoseconds to milliseconds: 2500000 ns gives 2.5.
                    val duration = (System.nanoTime() - start) / 1E06
                    val scopeCount = (scopeRegistry.a.i as HashSet<*>).size
                    val definitions: Iterable<*> = ((koin.j as C0.b_2).j as ConcurrentHashMap<*, *>).values
                    val counts = ArrayList<Any?>(n_2.M(definitions))
                    val iterator = definitions.iterator()
                    while (iterator.hasNext()) {
                        counts.add(((iterator.next() as V6.a_2).a.i as HashSet<*>).size)
                    }
                    var definitionCount = 0
                    for (count in counts) {
                        definitionCount += (count as Number).toInt()
                    }
                    // The total adds the root set size to the summed set sizes of every map value.
                    // For example, 3 plus sets of 4 and 5 logs 12.
                    L6.c_2.b.b("total " + (scopeCount + definitionCount) + " registered definitions")
                    L6.c_2.b.b("load modules in " + duration + " ms")
                } else {
                    koinApplication.b(modules as Iterable<*>)
                }
            }
            25 -> {
                val response = argument as ServiceResponse<*>
                val activity = captured as PaymentSDKActivity
                // The config is stored and kept on the activity before the follow-up call, so that
                // call runs with the new config.
                activity.userManager.storeConfig(response.data as ConfigModel)
                activity.config = response.data as ConfigModel
                // typeGetConfig picks the next request. An unknown value ends here with nothing
                // else called.
                when (activity.typeGetConfig) {
                    "type-get-config-refresh-user" -> activity.callAPIRefreshUser()
                    "type-get-config-create-trans" -> activity.callAPIGetCreateTrans()
                    "type-get-config-init-iap" -> activity.initIAP()
                    "type-get-config-payment" -> activity.callAPIGetDefinePackage()
                    else -> {
                    }
                }
            }
            26 -> {
                val response = argument as ServiceResponse<*>
                val data = response.data as DataEventButtonModel
                (captured as EventSDKFragment).initListenerViews(data)
            }
            27 -> {
                val response: BaseApiResponse = argument as ServiceResponseEmpty
                val code = response.code
                val fragment = captured as ForgotPasswordSDKFragment
                // Code 0 means success. Any other code shows the server message both in tvErrorApi
                // and as a toast.
                if (code == 0) {
                    fragment.handleForgotPasswordSuccess()
                } else {
                    fragment.binding.tvErrorApi.text = response.message
                    fragment.toast(response.message)
                }
            }
            28 -> {
                val response = argument as ServiceResponse<*>
                val fragment = captured as LoginAccountSDKFragment
                // A successful login clears the play-now flag and resets the fail count to 0, then
                // stores the user and the user name.
                fragment.mainSDKActivity.userManager.storeLoginPlayNowStatus(false)
                fragment.mainSDKActivity.userManager.storeLoginFailStatus(0)
                fragment.mainSDKActivity.userManager.storeUser(response.data as UserModel)
                fragment.mainSDKActivity.userManager
                    .storeUserNameLoginLast((response.data as UserModel).userName)
            }
            else -> {
                val response = argument as ServiceResponse<*>
                val fragment = captured as RegisterSDKFragment
                // Registration stores the same data as login except the fail count, which is not
                // changed.
                fragment.mainSDKActivity.userManager.storeLoginPlayNowStatus(false)
                fragment.mainSDKActivity.userManager.storeUser(response.data as UserModel)
                fragment.mainSDKActivity.userManager
                    .storeUserNameLoginLast((response.data as UserModel).userName)
            }
        }
        // Reached by every branch that does not return its own value.
        return kotlin.Unit
    }
}
