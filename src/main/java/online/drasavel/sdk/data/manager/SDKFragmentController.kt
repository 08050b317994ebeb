/*
 * Runs a two-step payment flow inside an activity's fragment container. setData opens
 * MtSDKFragment. Its "MT_RESULT" either opens SDKFragment with the returned name and string, or
 * reports failure. SDKFragment's "FRAGMENT_SDK_RESULT" pops it and reports the outcome. Deep links
 * passed to handleIntent are forwarded to every SDKFragment on the back stack. Outcomes reach
 * EventFragment through delayed posts on the shared handler, which onDestroy clears. The fields
 * name, strValue and amount carry data from the first step to the second and to the final
 * callback.
 */
package online.drasavel.sdk.data.manager

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.fragment.main.MtSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.SDKFragment
import online.drasavel.sdk.utils.AppMessage

class SDKFragmentController(
    private val activity: AppCompatActivity,
    private val handler: Handler,
    private val listener: EventFragment
) {

    /**
     * This is refreshed from the top back-stack entry by the back-stack listener.
     */
    private var fragmentCurrent: Fragment? = null
    private var strValue = ""
    /**
     * This is also checked by handleBackPressed: the value "QR Code" makes cancelling ask for
     * confirmation.
     */
    private var name = ""
    /**
     * This is the amount from the last MT result, reported by onSuccess. It stays 0 if no MT
     * result has arrived.
     */
    private var amount = 0L
    private var dataT = TransactionModel()

    init {
        // Registering in init means every listener is in place before setData can open a fragment.
        activity.supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this, 0))
        initFragmentResultListener()
    }


    fun closeFragment() {
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            activity.supportFragmentManager.popBackStack()
        }
    }

    /**
     * Each popBackStack call queues one pop. With 2 entries, the loop queues two pops and empties
     * the stack. The listener is then told of a failure with the cancel message.
     */
    private fun cancelTransaction() {
        // Pop every entry on the back stack
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            val backStackEntryCount = activity.supportFragmentManager.backStackEntryCount
            for (i in 1..backStackEntryCount) {
                activity.supportFragmentManager.popBackStack()
            }
        }
        handleResult(message = activity.getString(R.string.payment_has_been_canceled))
    }

    /**
     * The top entry's name can be used as a tag because openFragment gives each fragment the same
     * simpleName as both its tag and its back-stack name. On an empty stack, fragmentCurrent keeps
     * its old value.
     */
    private fun updateFragmentCurrent() {
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            val name =
                activity.supportFragmentManager.getBackStackEntryAt(activity.supportFragmentManager.backStackEntryCount - 1).name
            fragmentCurrent = activity.supportFragmentManager.findFragmentByTag(name)
        }
    }

    /**
     * Only "keytMt" and "keyFragmentSDK" open a fragment. Any other name leaves fragmentCurrent
     * null and reports an unspecified-request failure.
     */
    private fun openFragment(name: String) {
        fragmentCurrent = null
        if (name == "keytMt") {
            fragmentCurrent = MtSDKFragment.newInstance(dataT)
        } else if (name == "keyFragmentSDK") {
            fragmentCurrent = SDKFragment.newInstance(name = this.name, str = this.strValue)
        }
        fragmentCurrent?.let {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_up,
                    R.anim.slide_down,
                    R.anim.slide_up,
                    R.anim.slide_down
                )
                // The fragment is added, not replaced, so whatever is already in the container
                // stays underneath it.
                add(R.id.frmContainer, it, it.javaClass.simpleName)
                addToBackStack(it.javaClass.simpleName)
                commit()
            }

            return
        }
        handleResult(message = activity.getString(R.string.unspecified_request))
    }

    private fun initFragmentResultListener() {
        // Both listeners are tied to the activity's lifecycle. The request keys must equal the
        // keys the fragments pass to setFragmentResult.
        activity.supportFragmentManager.setFragmentResultListener("MT_RESULT", activity, FragmentResultRelay(this, 0))
        activity.supportFragmentManager.setFragmentResultListener("FRAGMENT_SDK_RESULT", activity, FragmentResultRelay(this, 1))
    }

    /**
     * The fields are stored before the MT fragment is closed, so SDKFragment can be built from
     * them. A success that lacks a name or str, for example an empty keyStr, is still reported as
     * a failure with the message.
     */
    private fun onMtResult(b: Bundle) {
        val isSuccess = b.getBoolean("keyIsSuccess", false)
        val message = b.getString(
            "keyMessage", activity.getString(R.string.there_was_an_error)
        )
        name = b.getString("keyName", "")
        strValue = b.getString("keyStr", "")
        amount = b.getLong("keyAm", 0)
        closeFragment()
        if (isSuccess && strValue.isNotEmpty() && name.isNotEmpty()) {
            openFragment("keyFragmentSDK")
        } else
            handleResult(message = message)
    }

    /**
     * The result reaches the listener with its callAgain flag. The message is empty when the key
     * is absent.
     */
    private fun onFragmentSdkResult(b: Bundle) {
        val isSuccess = b.getBoolean("keyIsSuccess", false)
        val isCallAgain = b.getBoolean("keyIsCallAgain", false)
        val message = b.getString("keyMessage", "")
        activity.supportFragmentManager.popBackStack()
        handleResult(isSuccess, message, isCallAgain)
    }


    /**
     * Only URIs whose scheme equals SDKManager.packageNameGame are handled. The host p_mm_success
     * means success and p_mm_error means failure; other hosts and a null intent are ignored.
     */
    fun handleIntent(intent: Intent?) {
        val data = intent?.data
        if (data != null && data.scheme == SDKManager.packageNameGame) {
            if (data.host == "p_mm_success") {
                sendResult(true)
            } else if (data.host == "p_mm_error") {
                sendResult(false)
            }
        }
    }

    /**
     * After a 1000 ms delay, every back-stack entry is scanned and each SDKFragment found gets the
     * result.
     */
    private fun sendResult(isSuccess: Boolean, message: String = "") {
        handler.postDelayed({
            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                for (i in 0..<activity.supportFragmentManager.backStackEntryCount) {
                    val name =
                        activity.supportFragmentManager.getBackStackEntryAt(i).name
                    val frag = activity.supportFragmentManager.findFragmentByTag(name)
                    if (frag is SDKFragment)
                        frag.handleResultFragment(isSuccess, message)
                }
            }
        }, 1000)
    }

    /**
     * The listener is called 400 ms later on the handler. A success reports the stored amount,
     * while a failure passes message and callAgain.
     */
    private fun handleResult(
        isSuccess: Boolean = false,
        message: String = "",
        callAgain: Boolean = false
    ) {
        handler.postDelayed({
            if (isSuccess) {
                listener.onSuccess(amount)
            } else
                listener.onFailed(
                    message, callAgain
                )
        }, 400)
    }

    /**
     * In the "QR Code" flow, the transaction is cancelled only when the user confirms the dialog.
     * Otherwise it is cancelled at once.
     */
    fun handleBackPressed() {
        if (name == "QR Code") {
            AppMessage.ShowMessageConfirm(activity).apply {
                setTitle(activity!!.getString(R.string.notification))
                setMessage(activity!!.getString(R.string.note_cancel_qr_code))
                setListener(object : AppMessage.EventMessage {
                    override fun onClickConfirm() {
                        super.onClickConfirm()
                        cancelTransaction()
                    }
                })
            }.show()
            return
        }
        cancelTransaction()
    }

    fun onDestroy() {
        // The null token removes every pending callback and message on this handler, so delayed
        // results never reach the listener after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * dataT is set before opening, because MtSDKFragment is created from it.
     */
    fun setData(data: TransactionModel) {
        dataT = data
        openFragment("keytMt")
    }

    companion object {
        // The back stack and fragment result listeners (BackStackListener, FragmentResultRelay)
        // reach the controller through these.
        @JvmStatic
        fun onBackStackChanged(controller: SDKFragmentController) = controller.updateFragmentCurrent()

        /**
         * requestKey is not used, because each relay is registered for a single key.
         */
        @JvmStatic
        fun onMtResult(controller: SDKFragmentController, requestKey: String, result: Bundle) = controller.onMtResult(result)

        @JvmStatic
        fun onFragmentSdkResult(controller: SDKFragmentController, requestKey: String, result: Bundle) =
            controller.onFragmentSdkResult(result)
    }

    interface EventFragment {
        fun onSuccess(amount: Long)
        /**
         * callAgain defaults to false when a caller leaves it out.
         */
        fun onFailed(message: String, callAgain: Boolean = false)
    }
}
