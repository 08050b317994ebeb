/*
 * Gives each SDK fragment a view binding that lives from onCreateView to onDestroyView, plus
 * shared keyboard, loading-dialog and network helpers. A subclass supplies the inflate function
 * through getBindingInflater. onCreateView stores the result in _binding, onViewCreated then calls
 * initValue, and onDestroyView drops the binding, so binding should only be read between those
 * callbacks. The dialog is kept in mProgressDialog so that showLoading and hideLoading work on the
 * same instance.
 */
package online.drasavel.sdk.ui.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.activity.PaymentSDKActivity
import online.drasavel.sdk.utils.internet.NetworkUtils
import online.drasavel.sdk.utils.showLoadingDialog

abstract class BaseFragmentSDK<VB : ViewBinding> : Fragment() {

    /**
     * Held as the base ViewBinding type and cast back to VB by the binding getter; null before
     * onCreateView and after onDestroyView.
     */
    private var _binding: ViewBinding? = null

    @Suppress("UNCHECKED_CAST")
    val binding
        get() = _binding as VB

    /**
     * Must return a function with the shape of a generated binding's inflate(inflater, parent,
     * attachToParent); onCreateView passes false so the fragment manager attaches the root itself.
     */
    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    private var mProgressDialog: Dialog? = null
    /**
     * Both getters cast the host activity, so each works only while the fragment is hosted by that
     * activity type and throws a ClassCastException otherwise.
     */
    val mainSDKActivity: MainSDKActivity
        get() = activity as MainSDKActivity
    val paymentActivity: PaymentSDKActivity
        get() = activity as PaymentSDKActivity

    /**
     * Called from onViewCreated after _binding is set, so implementations can use binding here.
     */
    abstract fun initValue(v: View, savedInstanceState: Bundle?)
    open fun hideKeyboard() {
        try {
            val hostActivity = activity
            if (hostActivity != null) {
                val inputMethodManager =
                    hostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden through the focused view's window token; with no focused
                // view nothing is done.
                if (hostActivity.currentFocus != null) {
                    inputMethodManager.hideSoftInputFromWindow(hostActivity.currentFocus!!.windowToken, 0)
                }
            }
        } catch (e: Exception) {
        }
    }

    open fun hideLoading() {
        // Only a dialog that is showing is cancelled, and the reference is kept so that
        // showLoading can check it again.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.cancel()
        }
    }

    fun isNetworkConnected(): Boolean {
        val activity = activity
        // Returns false while the fragment is detached, since there is no context to query.
        return if (activity != null) {
            NetworkUtils.isNetworkConnected(activity.applicationContext)
        } else false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = getBindingInflater().invoke(inflater, container, false)
        _binding = viewBinding
        return requireNotNull(_binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initValue(view, savedInstanceState)
    }

    open fun showKeyboard(v: View?) {
        if (v != null) {
            v.requestFocus()
        }
        val hostActivity = activity
        if (hostActivity != null) {
            val inputMethodManager =
                hostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_FORCED toggles the keyboard open even when v was null and no focus was
            // requested.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    open fun showLoading() {
        if (mProgressDialog != null) {
            // A dialog that is already showing is reused, so repeated calls show only one.
            if (mProgressDialog!!.isShowing) return
        }
        hideLoading()
        // No dialog is created while the fragment is being removed or has no activity, and in the
        // no-activity case mProgressDialog is left null.
        if (!isRemoving) {
            mProgressDialog = if (activity != null) showLoadingDialog(activity!!) else null
        }
    }
}
