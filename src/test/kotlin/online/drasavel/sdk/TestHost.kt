/*
 * Gives the Robolectric tests shared helpers. startBackend runs the backend server with the app's
 * SECRET_KEY resource. waitFor pumps the main looper until a condition holds. screenText dumps the
 * visible view tree as text. logIn sends the config request and then the login request straight
 * through the repositories, which needs startBackend to have run first.
 */
package online.drasavel.sdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.utils.HashUtilsSDK
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** What the tests share: the backend stand-in at the SDK's BASE_URL, waiting, and reading a screen. */
object TestHost {
    /**
     * The port is fixed because NetworkTest expects the config fetched from the BASE_URL resource
     * to report this server's baseUrl as domainApi. Each test stops the server in tearDown.
     */
    fun startBackend(): BackendStandIn =
        BackendStandIn.start(18080, RuntimeEnvironment.getApplication().getString(R.string.SECRET_KEY))

    /** Runs the main looper until [done] holds; the SDK's requests finish on other threads. */
    fun waitFor(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        // Returns false at the deadline instead of throwing, so callers wrap it in assertTrue or
        // assertFalse.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main thread, such as results posted back from
            // background requests. Without it those results would stay queued.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            // The pause lets other threads make progress between passes. At the default 15000 ms
            // this gives at most about 750 passes.
            Thread.sleep(20)
        }
        return false
    }

    /** The texts of the shown views, one line each, indented by depth. */
    fun screenText(activity: Activity): String {
        val out = StringBuilder()
        fun walk(view: View, depth: Int) {
            // A view that is not VISIBLE is skipped together with its whole subtree.
            if (view.visibility != View.VISIBLE) return
            val text = (view as? TextView)?.text?.toString().orEmpty()
            out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
            // getResourceEntryName throws for an id with no resource entry, such as a generated
            // id. runCatching then prints the view without a name.
            if (view.id != View.NO_ID) runCatching { out.append(" #").append(view.resources.getResourceEntryName(view.id)) }
            if (text.isNotEmpty()) out.append(" \"").append(text).append('"')
            out.append('\n')
            // Each level adds two spaces. For example, a TextView two levels below the decor view
            // starts with four spaces.
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
        }
        // Starting at the decor view includes the window's own frame views, not just the content
        // layout.
        walk(activity.window.decorView, 0)
        return out.toString()
    }

    /** Logs [userName] in at the stand-in and stores the config and the user, as a finished login does. */
    fun logIn(userName: String, password: String): UserModel = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // A fixed time value keeps both signs repeatable. The same value goes into each request's
        // time field and into its sign.
        val time = "20240102030405"
        // The config request comes first because its domainApi and urlLogin build the login URL.
        // first() takes the first emitted Resource, and data!! throws if that Resource carries no
        // data.
        val config = callAPIServiceFlow({
            RepositoryManager.Config.getConfig(DataConfigPostAPI(url = app.getString(R.string.BASE_URL),
                appKey = app.getString(R.string.APP_KEY), time = time, sign = HashUtilsSDK.getHashCodeConfig(app, time)))
        }).first().data!!.data
        // The password is sent as its MD5 hash, and the login sign is computed over that hash, not
        // over the plain text.
        val md5 = HashUtilsSDK.hashCodeMD5(password)
        val user = callAPIServiceFlow({
            RepositoryManager.User.postLogin(DataLoginPostAPI(url = "${config.domainApi}/${config.urlLogin}",
                appKey = app.getString(R.string.APP_KEY), userName = userName, password = md5, time = time,
                sign = HashUtilsSDK.getHashCodeLogin(app, userName, md5, time)))
        }).first().data!!.data
        // Both values are stored only after both requests return data, so a failure leaves the
        // stored config and user as they were.
        SDKManager.userManager.storeConfig(config)
        SDKManager.userManager.storeUser(user)
        user
    }
}
