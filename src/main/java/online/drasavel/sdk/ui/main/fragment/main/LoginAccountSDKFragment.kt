/*
 * Runs the account login screen: it checks the typed user name and password, builds a hashed,
 * time-stamped login request and sends it through PostLoginVM, then reacts to the result that the
 * view model publishes. A press on login goes through validate and then callAPILoginAccount, which
 * needs the activity's config; without it, the activity is asked to fetch one, and setConfigApp
 * re-enters the call once. Results land in onLoginResourceChanged, which stores the user or raises
 * a persistent fail count that switches on a captcha at five. onLoginSuccess then picks among
 * payment or event token refresh, the host callback, phone verification or closing the activity. A
 * hidden gesture, long-pressing register and login within about a second of each other, triggers
 * SDKManager.debugLog.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.PhoneVerificationManagerSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentLoginAccountSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.view_model.user.PostLoginVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.handleHideShowPassword
import online.drasavel.sdk.utils.internet.NetworkUtils
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.wellComeUser
import org.koin.androidx.viewmodel.ext.android.viewModel
import online.drasavel.sdk.ui.CallbackDispatcher
import unnamed.ResourceObserver

internal class LoginAccountSDKFragment : BaseFragmentSDK<FragmentLoginAccountSdkBinding>(), View.OnClickListener {
    /**
     * Starts false for every new fragment and is set only in the ERROR branch, so even when the
     * stored fail count is already five or more, the captcha appears only after the next failure.
     * It gates both the captcha check before a request and the captcha's visibility.
     */
    private var isNeedInputCaptcha: Boolean = false
    private val postLoginVM: PostLoginVM by viewModel()

    companion object {
        // The two long presses of the debug gesture (LoginAccountLongClickListener kinds 0 and 1):
        // each raises its flag for one second.
        @JvmStatic
        fun onDebugLeftLongClick(valueDebugLeft: MutableStateFlow<Boolean>, view: View?): Boolean {
            // The flag falls back after 1000 ms in a scope that is not tied to the fragment.
            // Returning true consumes the long press, so the ordinary click listener on the same
            // button does not also fire.
            valueDebugLeft.value = true
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                valueDebugLeft.value = false
            }
            return true
        }

        @JvmStatic
        fun onDebugRightLongClick(valueDebugRight: MutableStateFlow<Boolean>, view: View?): Boolean {
            valueDebugRight.value = true
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                valueDebugRight.value = false
            }
            return true
        }

        fun newInstance(): LoginAccountSDKFragment {
            val args = Bundle()
            val fragment = LoginAccountSDKFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var jobDebugLog: Job? = null
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginAccountSdkBinding = FragmentLoginAccountSdkBinding::inflate

    /**
     * Shared with showPopupMessage in setDataLogin. onDestroy clears every pending message on it,
     * so a queued popup callback cannot run after the fragment is gone.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    override fun initValue(view: View, savedInstanceState: Bundle?) {
        // init reads the binding and disables login when there is no config. Applying the config
        // last lets setConfigApp re-enable the button. TYPE_GET_CONFIG_INIT only stores the config
        // and never starts a login.
        init()
        initEventClick()
        initAPI()
        mainSDKActivity.config?.let {
            setConfigApp(it, MainSDKActivity.TYPE_GET_CONFIG_INIT)
        }
        //Listen for the login result sent back from the web view
        parentFragmentManager.setFragmentResultListener("WEBVIEW_RESULT_TO_FRAGMENT", this, CallbackDispatcher(this, 2))
    }

    private fun init() {
        // Login stays disabled until a config exists, because callAPILoginAccount cannot build the
        // request URL without one.
        setEnableButtonAction(mainSDKActivity.config != null)
        mainSDKActivity.analyticsAppManager.setEventShowLogin()
        resetCaptcha()
        // Prefills the name saved by the last successful login.
        binding.etUserName.setText(mainSDKActivity.userManager.userNameLoginLast)
        context?.let { handleHideShowPassword(it, binding.elPassword, binding.etPassword) }
        //------------------ Debug trigger: long-press register and login together
        val valueDebugRight = MutableStateFlow(false)
        val valueDebugLeft = MutableStateFlow(false)
        binding.btnRegister.setOnLongClickListener(LoginAccountLongClickListener(valueDebugLeft, 0))

        binding.btnLogin.setOnLongClickListener(LoginAccountLongClickListener(valueDebugRight, 1))

        // combine emits whenever either flag changes, and filter passes only the moments when both
        // are true. Both presses therefore have to fall inside each other's one-second window. The
        // job is kept so that onDestroy can cancel it.
        jobDebugLog = CoroutineScope(Dispatchers.Main).launch {
            combine(valueDebugLeft, valueDebugRight) { valueDebugLeft, valueDebugRight ->
                valueDebugLeft && valueDebugRight
            }
                .filter { it }
                .collect {
                    toast("DEBUG_SDK")
                    toast("DEBUG_SDK")
                    toast("DEBUG_SDK")
                    toast("DEBUG_SDK")
                    toast("DEBUG_SDK")
                    toast("DEBUG_SDK")
                    SDKManager.debugLog(mainSDKActivity)
                }
        }
        //--------------------------
    }

    private fun initEventClick() {
        binding.btnBackLogin.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.tvForgotPassword.setOnClickListener(this)
        binding.btnRegister.setOnClickListener(this)
    }

    override fun onClick(viewClick: View?) {
        // A null view, or any id not listed, does nothing.
        when (viewClick?.id) {
            R.id.btnBackLogin -> mainSDKActivity.closeScreen()
            R.id.tvForgotPassword -> {
                hideKeyboard()
                mainSDKActivity.openScreen("keyScreenForgotPassword")
            }

            R.id.btnRegister -> {
                hideKeyboard()
                //Event Click Register:::
                mainSDKActivity.analyticsAppManager.setEventClickRegister()
                mainSDKActivity.openScreen("keyScreenRegister")
            }

            R.id.btnLogin -> if (validate()) {
                hideKeyboard()
                //Event button logIn:::
                mainSDKActivity.analyticsAppManager.setEventClickLoginAccount()
                // refreshUserName false means a missing config leads to a config fetch rather than
                // an error message.
                callAPILoginAccount(refreshUserName = false)
            }
        }
    }

    /**
     * With no context nothing happens. With no config, a first attempt asks the activity for one
     * using TYPE_GET_CONFIG_LOGIN_SDK, the type setConfigApp recognises to retry. That retry
     * passes refreshUserName true, so a second missing config shows an error instead of fetching
     * forever.
     */
    private fun callAPILoginAccount(refreshUserName: Boolean = false) {
        context?.let { context ->
            val config = mainSDKActivity.config
            if (config != null) {
                if (NetworkUtils.isNetworkConnected(context)) {
                    // The captcha is checked only once failures have switched it on. A wrong
                    // answer shows a new code and sends no request.
                    if (isNeedInputCaptcha && !binding.captchaView.checkCaptcha()) {
                        val message = getString(R.string.captcha_fail)
                        toast(message)
                        binding.captchaView.generateCode()
                    } else {
                        // One timestamp feeds both the request and the login hash, so the two
                        // always carry the same time.
                        val dateTime: String = DateTimeUtilsSDK.formatTimeToNumber(Date())
                        // Only the MD5 of the password goes into the model, and that digest is
                        // also an input to the login hash.
                        val hashMD5 = HashUtilsSDK.hashCodeMD5(binding.etPassword.text.toString()).checkNull()
                        val deviceId = getMyDeviceId(context)
                        val versionCodeGame = SDKManager.versionCodeGame
                        val versionCodeAPI = SDKManager.versionCodeGame
                        val versionNameGame = SDKManager.versionNameGame
                        val packageNameGame = SDKManager.packageNameGame
                        val baseUrl = "${config.domainApi}/${config.urlLogin}"
                        val appKey = getString(R.string.APP_KEY)
                        val userName = binding.etUserName.text.toString().checkNull()
                        val hashCode = HashUtilsSDK.getHashCodeLogin(context, binding.etUserName.text.toString(), hashMD5, dateTime)
                        val cpCodePartner = SessionManagerSDK.getInstance().sessionDataCPCode
                        // The arguments are positional, so their order must match the
                        // DataLoginPostAPI constructor. "android" is sent as a literal platform
                        // value.
                        val model = DataLoginPostAPI(versionCodeGame, versionCodeAPI, versionNameGame, packageNameGame,
                            baseUrl, appKey, deviceId, userName, hashMD5, getLocalIpAddress(), "android", dateTime, hashCode,
                            cpCodePartner)
                        // The answer arrives asynchronously through the observer registered in
                        // initAPI.
                        postLoginVM.callAPI(model)
                    }
                } else {
                    toast(getString(R.string.not_connect_internet))
                }
            } else if (refreshUserName) {
                val message = getString(R.string.there_was_an_error)
                toast(message)
            } else mainSDKActivity.getConfigApp(MainSDKActivity.TYPE_GET_CONFIG_LOGIN_SDK)
        }
    }

    /**
     * Re-enables login even when config is null. A non-null config is stored, and only
     * TYPE_GET_CONFIG_LOGIN_SDK resumes the pending login, with refreshUserName true.
     */
    fun setConfigApp(config: ConfigModel?, typeGetConfig: String = "") {
        setEnableButtonAction(true)
        config?.let {
            mainSDKActivity.userManager.storeConfig(it)
            if (typeGetConfig == MainSDKActivity.TYPE_GET_CONFIG_LOGIN_SDK) {
                callAPILoginAccount(true)
            }
        }
    }

    fun setDataLogin() {
        // Reads back the user stored in the SUCCESS branch; if none exists, an error toast is
        // shown. When the success popup is turned on, onLoginSuccess runs from the popup's
        // callback, and nothing happens while no activity is attached.
        val user = mainSDKActivity.userManager.getUser()
        user?.let { userProfile ->
            val flagIsShowSuccess = SDKManager.isShowPopupLoginSuccess
            if (!flagIsShowSuccess) {
                onLoginSuccess(userProfile)
            } else {
                activity?.let {
                    showPopupMessage(it, handler, getString(R.string.notification), getString(R.string.login_success),
                        isCancel = true) { onLoginSuccess(userProfile) }
                }
            }
        } ?: toast(getString(R.string.there_was_an_error))
    }

    fun onLoginSuccess(userProfile: UserModel) {
        // The order of precedence is payment token refresh, then event token refresh, then the
        // normal login path; only the last one tells the host through authCallback.
        if (mainSDKActivity.getIsRefreshUserPayment()) {
            mainSDKActivity.setResultRefreshAccessTokenPayment()
        } else {
            if (mainSDKActivity.getIsRefreshUserEvent()) {
                mainSDKActivity.setResultRefreshAccessTokenEvent()
            } else {
                val authCallback = SDKManager.authCallback
                authCallback?.onLoginSuccess(userProfile)
                wellComeUser(userName = userProfile.userName)
                val (needVerifyPhone, status) = PhoneVerificationManagerSDK.checkVerifyPhoneStatus(userProfile)
                if (needVerifyPhone) {
                    mainSDKActivity.analyticsAppManager.setEventVerifyPhone()
                    // Status 0 keeps the user inside the SDK on the verify-phone screen. Any other
                    // status is handed to the host, and the activity closes.
                    if (status == 0) {
                        mainSDKActivity.apply {
                            hideShowScreen(false)
                            openScreen("keyScreenVerifyPhone")
                        }
                    } else {
                        SDKManager.authCallback?.onNeedVerifyPhone(status)
                        mainSDKActivity.finish()
                    }
                } else {
                    mainSDKActivity.finish()
                }
            }
        }
    }

    private fun initAPI() {
        // The observer is bound to the fragment's own lifecycle, so results are delivered only
        // while the fragment is at least started.
        postLoginVM.response.observe(this, ResourceObserver(this, 4))
    }

    fun onLoginResourceChanged(resource: Resource<ServiceResponse<UserModel>>) {
            when (resource.status) {
                Resource.LOADING -> {
                    setEnableButtonAction(false)
                    showLoading()
                }

                Resource.SUCCESS -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_SUCCESS))
                    mainSDKActivity.analyticsAppManager.setEventLoginSuccess(getString(R.string.account3))
                    // User data is stored before handleResultLogin runs, so anything reading
                    // userManager afterwards sees the new user. An error inside the response is
                    // ignored here.
                    resource.getResponse({ userModel ->
                        // An account login is no play-now login, and it clears the fail count.
                        mainSDKActivity.userManager.storeLoginPlayNowStatus(false)
                        mainSDKActivity.userManager.storeLoginFailStatus(0)
                        mainSDKActivity.userManager.storeUser(userModel.data)
                        mainSDKActivity.userManager.storeUserNameLoginLast(userModel.data.userName)
                    }, {})
                    handleResultLogin(true, resource)
                }

                Resource.ERROR -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_FAILED))
                    mainSDKActivity.analyticsAppManager.setEventLoginFailed(resource.message.checkNull(), getString(R.string.account3))
                    //-------Save count fail
                    var countLoginFail = mainSDKActivity.userManager.getLoginFailStatus() + 1
                    mainSDKActivity.userManager.storeLoginFailStatus(countLoginFail)
                    if (countLoginFail >= 5) {
                        isNeedInputCaptcha = true
                        resetCaptcha()
                    } else {
                        isNeedInputCaptcha = false
                    }
                    handleResultLogin(false, resource)
                }
            }
    }

    private fun handleResultLogin(success: Boolean, resource: Resource<ServiceResponse<UserModel>>) {
        // Both branches clear the loading state set by LOADING and re-enable login before any
        // message or success handling.
        hideLoading()
        setEnableButtonAction(true)
        if (success) resource.getResponse(LoginAccountSuccessHandler(this), LoginAccountErrorToastAction(this))
        else toast(resource.message.checkNull())
    }

    fun setEnableButtonAction(enable: Boolean) {
        // Any exception from touching the binding is only logged, so a call made at a bad moment
        // cannot crash the screen.
        try {
            binding.btnLogin.isEnabled = enable
        } catch (e: Exception) {
            Log.d("LoginAccountSDKFragment", e.message.checkNull())
        }
    }

    override fun onDestroy() {
        hideKeyboard()
        // Cancels the debug listener and every queued handler callback before the base class tears
        // down.
        jobDebugLog?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun resetCaptcha() {
        // Each time the captcha is shown it gets a new code. Otherwise it takes no space in the
        // layout.
        binding.captchaView.visibility = if (isNeedInputCaptcha) {
            binding.captchaView.generateCode()
            View.VISIBLE
        } else View.GONE
    }

    /**
     * Checks run in this order: empty name, empty password, short name, short password. Only the
     * first failure is shown, and its message view is made visible. Each passed check hides its
     * message again.
     */
    private fun validate(): Boolean {
        if (TextUtils.isEmpty(binding.etUserName.text)) {
            binding.tvUserNameFail.setText(getString(R.string.please_enter_your_account_name))
            binding.tvUserNameFail.visibility = View.VISIBLE
            return false
        }
        binding.tvUserNameFail.visibility = View.INVISIBLE

        if (TextUtils.isEmpty(binding.etPassword.text)) {
            binding.tvPasswordFail.visibility = View.VISIBLE
            binding.tvPasswordFail.setText(getString(R.string.please_enter_password))
            return false
        }
        binding.tvPasswordFail.visibility = View.INVISIBLE

        // The limit is fewer than 6 characters, so a 5-character name such as "abcde" fails while
        // a 6-character one passes.
        if ((binding.etUserName.text?.length ?: 0) < 6) {
            binding.tvUserNameFail.setText(getString(R.string.account_name_must_be_more_than_6_characters))
            binding.tvUserNameFail.visibility = View.VISIBLE
            return false
        }
        binding.tvUserNameFail.visibility = View.INVISIBLE

        if ((binding.etPassword.text?.length ?: 0) < 6) {
            binding.tvPasswordFail.visibility = View.VISIBLE
            binding.tvPasswordFail.setText(getString(R.string.password_must_be_more_than_6_characters))
            return false
        }
        binding.tvPasswordFail.visibility = View.INVISIBLE
        return true
    }
}
