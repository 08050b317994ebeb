package online.drasavel.sdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** What the tests share: the backend stand-in at the SDK's BASE_URL, waiting, and reading a screen. */
object TestHost {
    fun startBackend(): BackendStandIn =
        BackendStandIn.start(18080, RuntimeEnvironment.getApplication().getString(R.string.SECRET_KEY))

    /** Runs the main looper until [done] holds; the SDK's requests finish on other threads. */
    fun waitFor(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The texts of the shown views, one line each, indented by depth. */
    fun screenText(activity: Activity): String {
        val out = StringBuilder()
        fun walk(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE) return
            val text = (view as? TextView)?.text?.toString().orEmpty()
            out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
            if (view.id != View.NO_ID) runCatching { out.append(" #").append(view.resources.getResourceEntryName(view.id)) }
            if (text.isNotEmpty()) out.append(" \"").append(text).append('"')
            out.append('\n')
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
        }
        walk(activity.window.decorView, 0)
        return out.toString()
    }
}
