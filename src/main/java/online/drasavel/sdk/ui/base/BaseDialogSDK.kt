/*
 * Base dialog fragment that builds its own Dialog, inflates a binding supplied by the subclass,
 * and styles the dialog window each time it starts. Order: onCreateDialog creates mDialog,
 * onCreateView runs initFirst and then inflates, onActivityCreated runs initValue, and onStart
 * applies the cancel rules, a transparent inset background, hidden soft input, size and gravity.
 * The setters only store values, so they take effect at the next onStart. An optional loading
 * dialog is shown at start and cancelled in onDestroy.
 */
package online.drasavel.sdk.ui.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import online.drasavel.sdk.utils.showLoadingDialog
import online.drasavel.sdk.utils.internet.NetworkUtils

abstract class BaseDialogSDK<VB : ViewBinding> : DialogFragment() {
    private var mDialog: Dialog? = null
    private var mProgressDialog: Dialog? = null
    private var _binding: ViewBinding? = null
    /**
     * Copied from isCancelable when the fragment is constructed, where DialogFragment's default is
     * true. Only setTouchCancel changes it afterwards.
     */
    private var isTouchOutSideCancelable = isCancelable
    private var isShowLoadingFirst: Boolean = false
    private var isDialogMatchParent: Boolean = false

    /**
     * 0 selects the plain Dialog constructor. Any other value is passed as the dialog's theme
     * resource.
     */
    var styleDialog: Int = 0
    /**
     * In dp: converted to pixels in onStart and used as the transparent inset on every side of the
     * window.
     */
    private var marginDialogValue: Int = 30
    /**
     * Copied into the window's layout params in setHeightMatchParent during onStart.
     */
    var gravityDialog: Int = Gravity.CENTER

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    @Suppress("UNCHECKED_CAST")
    val binding: VB
        get() = _binding as VB

    /**
     * mDialog is kept so onStart can configure its window. It needs an attached context, because
     * mDialog!! throws when context is null.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (styleDialog != 0) {
            mDialog = context?.let { Dialog(it, styleDialog) }
        } else {
            mDialog = context?.let { Dialog(it) }
        }
        return mDialog!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // initFirst runs before the binding exists, so it must not read binding.
        initFirst()
        _binding = getBindingInflater().invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }

    abstract fun initFirst()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView, so binding is available to initValue.
        initValue(savedInstanceState)
    }

    abstract fun initValue(savedInstanceState: Bundle?)

    /**
     * Determine if internet is connected.
     */
    val isNetworkConnected: Boolean
        get() = activity?.let { NetworkUtils.isNetworkConnected(it.applicationContext) } ?: false

    /**
     * Hide keyboard
     */
    fun hideKeyboard() {
        val activity = activity
        if (activity != null) {
            try {
                val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (activity.currentFocus != null) {
                    inputManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Hide loading
     */
    fun hideLoading() {
        // Only cancels and keeps the reference. Because showLoading checks isShowing, a cancelled
        // dialog is replaced on the next call.
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.cancel()
            }
        }
    }


    /**
     * Show loading
     */
    private fun showLoading() {
        if (mProgressDialog == null || !mProgressDialog!!.isShowing) {
            hideLoading()
            // No loading dialog is created while the fragment is being removed.
            if (!this.isRemoving) {
                mProgressDialog = activity?.let { showLoadingDialog(it) }
            }
        }
    }

    override fun onDestroy() {
        // Cancels the loading dialog before super.onDestroy; the binding is cleared after it.
        hideLoading()
        super.onDestroy()
        _binding = null
    }

    /**
     * Shows with a null tag, and a null manager is ignored.
     */
    open fun show(manager: FragmentManager?) {
        if (manager != null)
            super.show(manager, null)
    }

    override fun onStart() {
        super.onStart()
        // mDialog!! requires onCreateDialog to have run, which DialogFragment does before onStart.
        if (mDialog!!.window != null) {
            mDialog!!.setCanceledOnTouchOutside(isTouchOutSideCancelable)
            mDialog!!.setCancelable(isCancelable)

            val transparentBackground = ColorDrawable(Color.TRANSPARENT)

            // dp is converted to pixels and truncated. For example, 30 dp at density 2.75 gives
            // 82.5, which becomes 82 px.
            val inset = (marginDialogValue * context!!.resources.displayMetrics.density).toInt()
            // With a single inset value, the transparent margin is applied to all four sides. This
            // margin is the gap around the full-width window.
            val insetDrawable = InsetDrawable(transparentBackground, inset)
            mDialog!!.window!!.setBackgroundDrawable(insetDrawable)
            mDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

            // Width is always MATCH_PARENT; the flag only chooses between MATCH_PARENT and
            // WRAP_CONTENT height.
            setHeightMatchParent(isDialogMatchParent)
        }
        // Runs after the window is configured, and again on every later onStart while the flag is
        // set.
        if (isShowLoadingFirst) showLoading()
    }

    private fun setHeightMatchParent(isDialogMatchParent: Boolean) {
        if (mDialog!!.window != null) {
            val window = mDialog!!.window!!
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            if (isDialogMatchParent) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            params.gravity = gravityDialog
            window.attributes = params
        }
    }

    fun setDialogMatchParent(isDialogMatchParent: Boolean) {
        this.isDialogMatchParent = isDialogMatchParent
    }

    fun setMarginDialog(marginDialogValue: Int) {
        this.marginDialogValue = marginDialogValue
    }

    fun setShowLoadingFirst(isShowLoadingFirst: Boolean) {
        this.isShowLoadingFirst = isShowLoadingFirst
    }

    fun setTouchCancel(cancelable: Boolean) {
        // Sets both the fragment's cancelable flag and the touch-outside flag; onStart applies the
        // two to the dialog.
        this.isCancelable = cancelable
        this.isTouchOutSideCancelable = cancelable
    }

    fun setFullScreen() {
        // The dialog must already exist, or this !! throws.
        val dialog: Dialog = this.dialog!!
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = dialog.window!!.insetsController
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // Before API 30 only FLAG_FULLSCREEN is set, which hides the status bar but leaves the
            // navigation bar.
            dialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }


}
