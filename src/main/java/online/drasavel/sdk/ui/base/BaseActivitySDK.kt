/*
 * Base activity that inflates a view binding supplied by the subclass, puts the window into
 * immersive fullscreen, builds its own user and analytics managers, and then hands control to
 * initValue. The binding is usable from onCreate until onDestroy, which clears it. One loading
 * dialog is tracked in mProgressDialog. showLoading creates a dialog only when none is showing,
 * and hideLoading drops the reference so the next call builds a new one. The keyboard and
 * status-bar helpers use the insets controller on API 30 and later, and the legacy system-UI flags
 * on older versions.
 */
package online.drasavel.sdk.ui.base

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.AnalyticsAppManagerSDK
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.showLoadingDialog
import online.drasavel.sdk.utils.internet.NetworkUtils

abstract class BaseActivitySDK<VB : ViewBinding> : AppCompatActivity() {
    private var mProgressDialog: Dialog? = null
    /**
     * Held as the base ViewBinding type and cast to VB by binding. It is null before onCreate and
     * after onDestroy.
     */
    private var _binding: ViewBinding? = null
    /**
     * Both managers are assigned in onCreate before initValue, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsAppManager: AnalyticsAppManagerSDK
        private set
    lateinit var userManager: UserManagerSDK
        private set
    var config: ConfigModel? = null


    /**
     * Called once in onCreate with the activity's layoutInflater. The root of the returned binding
     * becomes the content view.
     */
    abstract fun getBindingInflater(): (LayoutInflater) -> VB

    @Suppress("UNCHECKED_CAST")
    val binding: VB
        get() = _binding as VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = getBindingInflater().invoke(layoutInflater)
        setContentView(requireNotNull(_binding).root)
        // On API 30+ the status and navigation bars are hidden, and a swipe shows them only for a
        // moment. Older versions get the equivalent immersive-sticky flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            // This hides only the framework action bar, and only on the legacy path.
            // hideStatusBarLegacy hides the support action bar instead.
            actionBar?.hide()
        }
        // The managers are built before initValue, so subclass overrides of initValue can already
        // use them.
        userManager = UserManagerSDK(baseContext)
        analyticsAppManager = AnalyticsAppManagerSDK(baseContext, getMyDeviceId(baseContext))
        initValue(savedInstanceState, intent)
    }

    open fun initValue(savedInstanceState: Bundle?, intent: Intent?) {}

    /**
     * Produces the same tag format FragmentPagerAdapter uses. For example, viewPagerId 5 and id 2
     * give "android:switcher:5:2".
     */
    open fun makeFragmentName(viewPagerId: Int, id: Long): String {
        return "android:switcher:$viewPagerId:$id"
    }

    /**
     * Determine if internet is connected.
     */
    open val isNetworkConnected: Boolean
        get() = NetworkUtils.isNetworkConnected(applicationContext)

    /**
     * Hide keyboard
     */
    open fun hideKeyboard() {
        try {
            val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            if (currentFocus != null) {
                // With no focused view there is no window token to use, so nothing is hidden.
                inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Hide loading
     */
    open fun hideLoading() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing && mProgressDialog!!.window != null && binding != null) {
                // Dismissal is skipped once destroyed, and the reference is dropped either way,
                // so the next showLoading creates a fresh dialog.
                if (!this.isDestroyed) {
                    mProgressDialog!!.cancel()
                    mProgressDialog!!.dismiss()
                }
            }
            // The reference is cleared even when the dialog was not showing, so a stale dialog is
            // never reused.
            mProgressDialog = null
        }
    }

    /**
     * Show keyboard
     *
     * @param editText edittext that was focused
     */
    open fun showKeyboard(editText: View?) {
        editText?.requestFocus()
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Show loading
     */
    open fun showLoading() {
        // Prevents stacking a second dialog over one that is visible. If an old dialog exists but
        // is not showing, hideLoading forgets it first.
        if (mProgressDialog == null || !mProgressDialog!!.isShowing) {
            hideLoading()
            // No dialog is created for a finishing activity, so mProgressDialog stays null.
            if (!this.isFinishing) {
                mProgressDialog = showLoadingDialog(this)
            }
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity. The binding is cleared last.
        mProgressDialog?.dismiss()
        super.onDestroy()
        _binding = null
    }

    open fun resetStatusBarColor() {
        window.statusBarColor = Color.TRANSPARENT
    }

    open fun changeStatusBarColor() {
        // Applies the SDK's colorTop resource; resetStatusBarColor switches back to transparent.
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorTop)
    }

    open fun hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hideStatusBarModern()
        } else {
            hideStatusBarLegacy()
        }
    }

    fun hideStatusBarLegacy() {
        // This re-check makes the method a no-op on API 30+ even when called directly instead of
        // through hideStatusBar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_FULLSCREEN

            if (supportActionBar != null) {
                supportActionBar!!.hide()
            }
        }
    }

    fun hideStatusBarModern() {
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        // Lets the content draw behind the system bars, so the layout fills the space of the
        // hidden status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
    }

}
