/*
 * Hosts the SDK's account and event screens as a stack of fragments in one container, and loads
 * the app configuration those screens need. Callers start it with a screen key. That key picks the
 * first fragment, and each added fragment is tagged and named on the back stack with its class's
 * simple name, so the top of the stack can be looked up again. A config request runs on start. Its
 * result is stored in config and pushed to every stacked fragment that accepts it, and a failure
 * shows a retry-or-exit dialog. Refresh launches report back to the caller through setResult with
 * request code 2102.
 */
package online.drasavel.sdk.ui.main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import java.util.Date
import kotlin.system.exitProcess
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.BackStackListener
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.ActivityMainSdkBinding
import online.drasavel.sdk.ui.CallbackDispatcher
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseActivitySDK
import online.drasavel.sdk.ui.main.fragment.main.EventDetailSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.EventSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.ForgotPasswordSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.LoginAccountSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.RegisterSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.SyncAccountSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.WebViewSDKFragment
import online.drasavel.sdk.ui.view_model.GetConfigVM
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.handleSizeContent
import online.drasavel.sdk.utils.handleSizeContentTabEvent
import online.drasavel.sdk.utils.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.LoginFragmentSdk
import unnamed.ResourceObserver
import unnamed.VerifyPhoneFragment

class MainSDKActivity : BaseActivitySDK<ActivityMainSdkBinding>() {
    companion object {
        /**
         * Both Activity-based launchers use this code, so the caller tells payment and event
         * refreshes apart only by the boolean extra in the result.
         */
        private const val REQUEST_CODE_REFRESH_ACCESS_TOKEN = 2102
        const val TYPE_GET_CONFIG_INIT = "type-get-config-init"
        const val TYPE_GET_CONFIG_LOGIN_SDK = "type-get-config-login-sdk"
        const val TYPE_GET_CONFIG_LOGIN_FACEBOOK = "type-get-config-login-facebook"
        const val TYPE_GET_CONFIG_LOGIN_GOOGLE = "type-get-config-login-google"
        const val TYPE_GET_CONFIG_REFRESH_USER = "type-get-config-refresh-user"
        const val TYPE_GET_CONFIG_SYNC_ACCOUNT = "type-get-config-sync_account"
        const val TYPE_GET_CONFIG_PLAY_NOW = "type-get-config-login-play-now"
        const val TYPE_GET_CONFIG_FORGOT_PASSWORD = "type-get-config-forgot-password"
        const val TYPE_GET_CONFIG_REGISTER = "type-get-config-register"

        // The back stack listener (BackStackListener kind 1) reaches the activity through this.
        @JvmStatic
        fun onBackStackChanged(activity: MainSDKActivity) = activity.updateFragmentCurrent()

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a plain Context, such as an application context, start the
         * activity. SINGLE_TOP reuses an instance that is already on top instead of creating
         * another.
         */
        fun startMainSDKActivity(context: Context, screenAction: String) {
            val intent = Intent(context, MainSDKActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("keyScreenAction", screenAction)
            context.startActivity(intent)
        }

        /**
         * Starts for a result so the caller learns when setResultRefreshAccessTokenEvent finishes
         * the activity with RESULT_OK.
         */
        fun startMainSDKActivityRefreshUserEvent(
            activity: Activity,
            screenAction: String,
            isRefreshUserEvent: Boolean = false
        ) {
            val intent = Intent(activity, MainSDKActivity::class.java)
            intent.putExtra("keyScreenAction", screenAction)
            intent.putExtra("keyIsRefreshUserEvent", isRefreshUserEvent)
            activity.startActivityForResult(intent, REQUEST_CODE_REFRESH_ACCESS_TOKEN)
        }

        /**
         * Has the same shape as the refresh-event launcher, but sets the payment flag that
         * setResultRefreshAccessTokenPayment reports back.
         */
        fun startMainSDKActivity(
            activity: Activity,
            screenAction: String,
            isRefreshUserPayment: Boolean = false
        ) {
            val intent = Intent(activity, MainSDKActivity::class.java)
            intent.putExtra("keyScreenAction", screenAction)
            intent.putExtra("keyIsRefreshUserPayment", isRefreshUserPayment)
            activity.startActivityForResult(intent, REQUEST_CODE_REFRESH_ACCESS_TOKEN)
        }
    }

    /**
     * The screen on top of the stack, or null between choosing and adding one. Back handling,
     * activity results and sizing all branch on its type.
     */
    private var fragmentCurrent: Fragment? = null
    private var isRefreshUserPayment = false
    private var isRefreshUserEvent = false
    private val getConfigVM: GetConfigVM by viewModel()
    /**
     * Remembers which flow asked for the config, so a retry repeats it and fragments receive it
     * alongside the config.
     */
    internal var typeGetConfig = ""
    /**
     * The tag and the back stack name are both the class's simple name, which is how
     * updateFragmentCurrent and sentDataConfig find a fragment from a stack entry. Two stacked
     * fragments of the same class share that name. A null fragmentCurrent, for example from an
     * unrecognised screen key, shows a toast and closes the activity.
     */
    private fun addFragment() {
        if (fragmentCurrent != null) {
            val transaction = supportFragmentManager.beginTransaction()
            val openAnimation = R.anim.open_screen_anim
            val closeAnimation = R.anim.close_screen_anim
            transaction.setCustomAnimations(
                openAnimation, closeAnimation,
                openAnimation, closeAnimation
            )
            transaction.add(
                R.id.frmContainer,
                fragmentCurrent!!,
                fragmentCurrent!!.javaClass.simpleName
            )
            transaction.addToBackStack(fragmentCurrent!!.javaClass.simpleName)
            transaction.commit()

        } else {
            toast(getString(R.string.unspecified_request))
            finish()
        }
    }

    private fun closeAllScreen() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val count = supportFragmentManager.backStackEntryCount
            // popBackStack only queues a pop, so one call per entry is needed to clear the whole
            // stack once the queue runs.
            for (i in 1..count) {
                supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * The reaction depends on which screen wanted the web view. A failed config load offers a
     * retry, and a failed login, register or refresh drops the stored user. The VIP banner closes
     * the activity, and event detail pops its screen. Any other source only shows the toast.
     */
    private fun handleWebViewError(requestSource: String, message: String) {
        toast(message, true)
        when (requestSource) {
            "CONFIG" -> {
                onFailedGetConfig()
            }

            "REGISTER", "LOGIN", "REFRESH_USER" -> {
                userManager.clearUser()
            }

            "VIP_MEMBER_BANNER" -> {
                finish()
            }

            "EVENT_DETAIL" -> {
                closeScreen()
            }
        }
    }

    fun hideShowScreen(show: Boolean = false) {
        binding.frmContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * After a restore the FragmentManager has already rebuilt the stack, so no fragment is added.
     * Only fragmentCurrent is re-pointed, and the saved refresh flags replace the intent's. The
     * back stack listener is attached after the first add, but commit() runs later, so that first
     * change still reaches it.
     */
    private fun init(savedInstanceState: Bundle?) {
        hideLoading()
        isRefreshUserPayment = intent.getBooleanExtra("keyIsRefreshUserPayment", false)
        isRefreshUserEvent = intent.getBooleanExtra("keyIsRefreshUserEvent", false)
        if (savedInstanceState != null && savedInstanceState.getBoolean(
                "keyScreenActionActive", false
            )
        ) {
            updateFragmentCurrent()
            isRefreshUserPayment = savedInstanceState.getBoolean(
                "keyIsRefreshUserPayment", false
            )
            isRefreshUserEvent = savedInstanceState.getBoolean(
                "keyIsRefreshUserEvent", false
            )
        } else {
            openScreen(intent.getStringExtra("keyScreenAction").checkNull())
        }
        supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this, 1))
    }

    private fun initAPI() {
        getConfigVM.response.observe(this, ResourceObserver(this, 2))
    }

    /**
     * LOADING shows the spinner, and SUCCESS and ERROR hide it. Both finished outcomes then prompt
     * for push notifications, whether the config arrived or not. An ERROR passes the server
     * message to the retry dialog instead of the default text.
     */
    fun onGetConfigResult(resource: Resource<ServiceResponse<ConfigModel>>) {
            when (resource.status) {
                Status.LOADING -> {
                    showLoading()
                }

                Status.SUCCESS -> {
                    // On success ConfigResponseHandler stores the config and hands it to the screens.
                    // A reply without data shows the failure dialog.
                    resource.getResponse(ConfigResponseHandler(this), { onFailedGetConfig() })
                    hideLoading()
                    SDKManager.promptForPushNotifications(baseContext)
                }

                Status.ERROR -> {
                    hideLoading()
                    toast(resource.message)
                    onFailedGetConfig(resource.message)
                    SDKManager.promptForPushNotifications(baseContext)

                }

                else -> {}
            }
    }

    private fun initWebViewResultListener() {
        supportFragmentManager.setFragmentResultListener(
            "WEBVIEW_RESULT_TO_ACTIVITY", this, CallbackDispatcher(this, 1)
        )
    }

    /**
     * Clearing config reopens the guard in getConfigApp, so "try again" really sends a new request
     * with the stored typeGetConfig. Exit finishes the activity, moves the task back and ends the
     * whole process.
     */
    private fun onFailedGetConfig(message: String? = getString(R.string.an_error_occurred_would_you_like_to_try_again)) {
        config = null
        val confirm = AppMessage.ShowMessageConfirm(this)
        confirm.title = getString(R.string.notification)
        confirm.message = message!!
        confirm.textConfirm = getString(R.string.try_again)
        confirm.textCancel = getString(R.string.exit)
        confirm.listener = object : AppMessage.EventMessage {
            override fun onClickCancel() {
                super.onClickCancel()
                finish()
                moveTaskToBack(true)
                Process.killProcess(Process.myPid())
                exitProcess(0)
            }

            override fun onClickConfirm() {
                super.onClickConfirm()
                getConfigApp(typeGetConfig)
            }
        }
        confirm.show()
    }

    /**
     * Event detail uses its own fragment, and every other source gets the generic web view
     * fragment tagged with that source.
     */
    private fun openWebViewScreen(requestSource: String, url: String) {
        fragmentCurrent = null
        fragmentCurrent = if (requestSource == "EVENT_DETAIL") EventDetailSDKFragment.newInstance(url)
            else WebViewSDKFragment.newInstance(requestSource, url)
        addFragment()
    }

    /**
     * Walks the stack from the oldest entry (index 0) to the top and gives the current config and
     * typeGetConfig to each fragment of a known config-taking type. Other fragments are skipped,
     * and with no config nothing is sent.
     */
    internal fun sentDataConfig() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val count = supportFragmentManager.backStackEntryCount
            for (i in 0 until count) {
                val name = supportFragmentManager.getBackStackEntryAt(i).name
                val fragment = supportFragmentManager.findFragmentByTag(name)
                if (config != null) {
                    if (fragment is LoginFragmentSdk) {
                        fragment.setConfigApp(config!!, typeGetConfig)
                    } else if (fragment is LoginAccountSDKFragment) {
                        fragment.setConfigApp(config!!, typeGetConfig)
                    } else if (fragment is RegisterSDKFragment) {
                        fragment.setConfigApp(config!!, typeGetConfig)
                    } else if (fragment is ForgotPasswordSDKFragment) {
                        fragment.setConfigApp(config!!, typeGetConfig)
                    } else if (fragment is SyncAccountSDKFragment) {
                        fragment.setConfigApp(config!!, typeGetConfig)
                    } else if (fragment is EventSDKFragment) {
                        fragment.setConfigApp(config!!, typeGetConfig)
                    }
                }
            }
        }
    }

    /**
     * Takes the config kept by userManager. If it is absent, the same retry-or-exit dialog as a
     * failed request is shown.
     */
    fun setDataConfig() {
        val dataConfig = userManager.config
        if (dataConfig != null) {
            this.config = dataConfig
            sentDataConfig()
        } else {
            onFailedGetConfig()
        }
    }

    /**
     * The top entry is at index count - 1. With three entries, index 2 is read, its name is used
     * as the tag, and the container is resized for that screen. An empty stack leaves
     * fragmentCurrent as it was.
     */
    private fun updateFragmentCurrent() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val name =
                supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name
            fragmentCurrent = supportFragmentManager.findFragmentByTag(name)
            handleChangeScreenSize()
        }
    }

    fun closeScreen() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivityMainSdkBinding = ActivityMainSdkBinding::inflate
    /**
     * A request is only sent while config is null. Once a config is loaded, later calls do
     * nothing, and typeGetConfig keeps the flow that loaded it. The same timestamp goes into the
     * payload and into the hash built from it.
     */
    fun getConfigApp(typeGetConfig: String) {
        if (config == null) {
            this.typeGetConfig = typeGetConfig
            val timeNumber = DateTimeUtilsSDK.formatTimeToNumber(Date())
            val data = DataConfigPostAPI(
                SDKManager.versionCodeGame,
                SDKManager.versionCodeGame,
                SDKManager.versionNameGame,
                SDKManager.packageNameGame,
                getString(R.string.BASE_URL),
                getString(R.string.APP_KEY),
                getMyDeviceId(),
                SDKManager.getVersionNameSDK(),
                getLocalIpAddress(),
                "android",
                timeNumber,
                HashUtilsSDK.getHashCodeConfig(baseContext, timeNumber),
                SessionManagerSDK.getInstance().sessionDataCPCode
            )
            getConfigVM.callAPI(data)
        }
    }

    fun getIsRefreshUserEvent(): Boolean = isRefreshUserEvent

    fun getIsRefreshUserPayment(): Boolean = isRefreshUserPayment

    /**
     * Event and web view screens are drawn fully opaque with the event-tab sizing and the changed
     * status bar colour. All other screens get 0.9 alpha, the default content size and the reset
     * status bar colour.
     */
    fun handleChangeScreenSize() {
        if ((fragmentCurrent is EventSDKFragment) || (fragmentCurrent is EventDetailSDKFragment) || (fragmentCurrent is WebViewSDKFragment)) {
            binding.frmContainer.alpha = 1f
            handleSizeContentTabEvent()
            changeStatusBarColor()
        } else {
            resetStatusBarColor()
            binding.frmContainer.alpha = 0.9f
            handleSizeContent()
        }
    }

    /**
     * The fragment result listener is registered before any fragment is added. The config observer
     * is attached before the first request is sent, and the initial request is tagged as the init
     * flow.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initWebViewResultListener()
        init(savedInstanceState)
        initAPI()
        getConfigApp(TYPE_GET_CONFIG_INIT)
    }

    /**
     * Opens a web view screen only after WebViewManager reports the web view usable. Otherwise the
     * error is routed by request source.
     */
    fun navigateToWebView(requestSource: String, url: String = "") {
        WebViewManager.validateWebView(this, object : WebViewManager.WebViewCallBack {
            override fun onWebViewReady() {
                openWebViewScreen(requestSource, url)
            }

            override fun onWebViewError(message: String) {
                handleWebViewError(requestSource, message)
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (fragmentCurrent) {
            is LoginFragmentSdk -> (fragmentCurrent as LoginFragmentSdk).loginFbGoogleManager.apply {
                callbackManager.onActivityResult(requestCode, resultCode, data)
                handleResultGoogle(requestCode, resultCode, data)
            }

            is EventSDKFragment -> (fragmentCurrent as EventSDKFragment).handleResult(
                requestCode, resultCode, data
            )

        }
    }

    /**
     * super is never called, so the system never closes the activity on back by itself. The sync
     * account screen handles back its own way, the event screen closes the activity, and the web
     * view handles it itself. Any other screen is popped only when it is not the last one, so back
     * on a lone screen does nothing.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            when (fragmentCurrent) {
                is SyncAccountSDKFragment -> {
                    (fragmentCurrent as SyncAccountSDKFragment).onSyncAccountNone()
                }

                is EventSDKFragment -> {
                    finish()
                }

                is WebViewSDKFragment -> {
                    (fragmentCurrent as WebViewSDKFragment).handleBackPressed()
                }

                else -> {
                    if (supportFragmentManager.backStackEntryCount > 1) {
                        closeScreen()
                    }
                }
            }
        }
    }

    /**
     * The flag tells init on recreation that the fragments are being restored and must not be
     * opened again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("keyScreenActionActive", true)
        outState.putBoolean("keyIsRefreshUserPayment", isRefreshUserPayment)
        outState.putBoolean("keyIsRefreshUserEvent", isRefreshUserEvent)
    }

    /**
     * Re-applies container sizing and status bar colour each time the activity becomes visible,
     * for example after returning from another activity.
     */
    override fun onStart() {
        super.onStart()
        handleChangeScreenSize()
    }

    /**
     * Each known key picks one fragment. An unknown key leaves fragmentCurrent null, so
     * addFragment shows a toast and finishes. The VIP member key returns early, because its
     * fragment is only added later, once the web view check succeeds.
     */
    fun openScreen(screen: String) {
        fragmentCurrent = null
        when (screen) {
            "keyScreenLogin" -> {
                fragmentCurrent = LoginFragmentSdk().apply {
                    arguments = Bundle()
                }
            }

            "keyScreenLoginAccount" -> {
                fragmentCurrent = LoginAccountSDKFragment.newInstance()
            }

            "keyScreenRegister" -> {
                fragmentCurrent = RegisterSDKFragment.newInstance()
            }

            "keyScreenVerifyPhone" -> {
                fragmentCurrent = VerifyPhoneFragment().apply {
                    arguments = Bundle()
                }
            }

            "keyScreenForgotPassword" -> {
                fragmentCurrent = ForgotPasswordSDKFragment.newInstance()
            }

            "keyScreenEvent" -> {
                fragmentCurrent = EventSDKFragment.newInstance()
            }

            "keyScreenVipMember" -> {
                navigateToWebView("VIP_MEMBER_BANNER")
                return
            }

            "keyScreenSyncAccount" -> {
                fragmentCurrent = SyncAccountSDKFragment.newInstance()
            }
        }
        addFragment()
    }

    /**
     * Ends a refresh-event launch with RESULT_OK and the event flag set, for the caller that used
     * request code 2102.
     */
    fun setResultRefreshAccessTokenEvent() {
        val returnIntent = Intent()
        returnIntent.putExtra("keyIsRefreshUserEvent", true)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Ends a refresh-payment launch with RESULT_OK and the payment flag set. The request code is
     * the same, so the flag is the only thing that tells the two outcomes apart.
     */
    fun setResultRefreshAccessTokenPayment() {
        val returnIntent = Intent()
        returnIntent.putExtra("keyIsRefreshUserPayment", true)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

}
