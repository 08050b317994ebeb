/*
 * Shows the SDK's login screen and runs four ways to sign in: quick device play, Facebook, Google,
 * and a silent re-login with a stored access token. Each button or social callback leads to a
 * loginWith method, which builds a signed request from the app config, device id, local IP and a
 * timestamp and hands it to its view model. The LiveData observers registered in initValue route
 * the replies through handleResourceLogin or handleResultRefreshUser to handleLoginSuccess. When
 * config is missing, a login asks the activity for config with a type tag, and setConfigApp later
 * maps that tag back to the same login with isRetry true.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

import java.util.Date

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.LoginFbGoogleManagerSDK
import online.drasavel.sdk.data.manager.PhoneVerificationManagerSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginFacebookPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginGooglePostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginQuickDevicePostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentLoginSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM
import online.drasavel.sdk.ui.view_model.user.PostLoginFacebookVM
import online.drasavel.sdk.ui.view_model.user.PostLoginGoogleVM
import online.drasavel.sdk.ui.view_model.user.PostLoginQuickDeviceVM
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getHashKey
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.wellComeUser
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.internet.NetworkUtils

/**
 * The fragment is its own View.OnClickListener, so all four buttons share one onClick that
 * dispatches on the view id.
 */
class LoginFragmentSdk :
    BaseFragmentSDK<FragmentLoginSdkBinding>(),
    View.OnClickListener {
    /**
     * Assigned in initValue. Calling logoutUser before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginFbGoogleManager: LoginFbGoogleManagerSDK
    /**
     * Must be set before loginWithFacebook runs; while it is null that method only shows a failure
     * toast.
     */
    var facebookLoginResult: LoginResult? = null
    /**
     * Must be set before loginWithGoogle runs; while it is null that method only shows a failure
     * toast.
     */
    var googleAccount: GoogleSignInAccount? = null
    /**
     * Kept so onDestroy can cancel the coroutine started in initValue.
     */
    var coroutineJob: Job? = null
    var counter = 0

    /**
     * Each view model is created on first access, which here is the observe calls in initValue,
     * and lives as long as this fragment instance.
     */
    val quickDeviceViewModel by lazy { PostLoginQuickDeviceVM() }
    val facebookViewModel by lazy { PostLoginFacebookVM() }
    val googleViewModel by lazy { PostLoginGoogleVM() }
    val userViewModel by lazy { PostGetUserByAccessTokenVM() }

    /**
     * Bound to the main looper. onDestroy removes every pending callback and message on it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginSdkBinding =
        FragmentLoginSdkBinding::inflate

    override fun initValue(view: View, savedInstanceState: Bundle?) {
        // The buttons start disabled when no config is loaded yet; setConfigApp enables them once
        // a config arrives.
        setEnableButtonAction(mainSDKActivity.config != null)
        mainSDKActivity.analyticsAppManager.setEventShowLogin()
        binding.tvSDKVer.setOnClickListener(CloseClickListener(this, 0))
        binding.tvSDKVer.text = "1.0.3"

        val firstFlag = MutableStateFlow(false)
        val secondFlag = MutableStateFlow(false)
        // The job is stored so onDestroy can cancel it; both flags start false and are handed to
        // loginSessionCoroutine.
        coroutineJob = CoroutineScope(Dispatchers.Main).launch { loginSessionCoroutine(firstFlag, secondFlag, this@LoginFragmentSdk) }

        // The listener is tied to this fragment's lifecycle, so it receives results sent under
        // this key only while the fragment is active.
        parentFragmentManager.setFragmentResultListener(
            "WEBVIEW_RESULT_TO_FRAGMENT",
            this,
            WebViewResultListener(this, 0),
        )
        // The manager gets the host activity and a LoginCallbackHandler bound to this fragment.
        loginFbGoogleManager = LoginFbGoogleManagerSDK(mainSDKActivity, LoginCallbackHandler(this))
        binding.btnAccount.setOnClickListener(this)
        binding.btnPlayNow.setOnClickListener(this)
        binding.btnLoginFacebook.setOnClickListener(this)
        binding.btnLoginGoogle.setOnClickListener(this)

        // The silent re-login by stored token has its own handler; the three login buttons share
        // handleResultLogin.
        userViewModel.response.observe(this) { handleResultRefreshUser(it) }
        quickDeviceViewModel.response.observe(this) { handleResourceLogin(it, true) }
        facebookViewModel.response.observe(this) { handleResourceLogin(it) }
        googleViewModel.response.observe(this) { handleResourceLogin(it) }

        // The observers are registered above this call because setConfigApp with the INIT type can
        // start the stored-token request at once, and its reply must find an observer.
        mainSDKActivity.config?.let { setConfigApp(it, MainSDKActivity.TYPE_GET_CONFIG_INIT) }
        getHashKey(mainSDKActivity)
    }

    override fun onDestroy() {
        // The coroutine job and the handler's queued work are cleared before super.onDestroy, so
        // neither runs against a destroyed fragment.
        hideKeyboard()
        coroutineJob?.cancel(null)
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun loginWithFacebook(isRetry: Boolean) {
        // When no Facebook result is stored, the method shows a toast and returns without touching
        // config or the network.
        val loginResult = facebookLoginResult ?: run {
            toast(getString(R.string.login_facebook_failed))
            return
        }
        val accessToken = loginResult.accessToken

        val facebookToken =
            checkNull(accessToken.token)
        val userId =
            checkNull(accessToken.userId)

        // A detached fragment, with a null context, makes the whole call a no-op.
        context?.let { ctx ->
            mainSDKActivity.config?.let { config ->
                if (NetworkUtils.isNetworkConnected(ctx)) {
                    // The same timeNow goes into both the payload and the hash, so the request and
                    // its signature carry one timestamp.
                    val timeNow = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val deviceId = getMyDeviceId(ctx)
                    val data = DataLoginFacebookPostAPI(
                        SDKManager.versionCodeGame,
                        SDKManager.versionCodeGame,
                        SDKManager.versionNameGame,
                        SDKManager.packageNameGame,
                        "${config.domainApi}/${config.urlFBAccessToken}",
                        getString(R.string.APP_KEY), userId, facebookToken,
                        deviceId, getLocalIpAddress(), "android", timeNow,
                        HashUtilsSDK.getHashCodeLoginFB(
                            ctx,
                            facebookToken,
                            userId,
                            timeNow,
                        ),
                        SessionManagerSDK.getInstance().getSessionDataCPCode(),
                    )
                    facebookViewModel.callAPI(data)
                } else {
                    toast(getString(R.string.not_connect_internet))
                }
            } ?: run {
                // On the first attempt a missing config triggers a config fetch tagged for
                // Facebook. On the retry from setConfigApp it only shows an error, which stops a
                // fetch loop.
                if (!isRetry) {
                    mainSDKActivity.getConfigApp(MainSDKActivity.TYPE_GET_CONFIG_LOGIN_FACEBOOK)
                } else {
                    toast(getString(R.string.there_was_an_error))
                }
            }
        }
    }

    fun loginWithGoogle(isRetry: Boolean) {
        // When no Google account is stored, the method shows a toast and returns.
        val account = googleAccount ?: run {
            toast(getString(R.string.login_google_failed))
            return
        }

        val idToken = checkNull(account.idToken)
        val idAccount = checkNull(account.id)

        context?.let { ctx ->
            val config = mainSDKActivity.config
            if (config != null) {
                if (NetworkUtils.isNetworkConnected(ctx)) {
                    val timeNow = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val deviceId = getMyDeviceId(ctx)
                    // The hash is computed from the same idToken, idAccount and timeNow that are
                    // sent in the payload.
                    val hashCode = HashUtilsSDK.getHashCodeLoginGG(ctx, idToken, idAccount, timeNow)

                    val data = DataLoginGooglePostAPI(
                        SDKManager.versionCodeGame,
                        SDKManager.versionCodeGame,
                        SDKManager.versionNameGame,
                        SDKManager.packageNameGame,
                        "${config.domainApi}/${config.urlGGAccessToken}",
                        getString(R.string.APP_KEY), idAccount, idToken, deviceId,
                        getLocalIpAddress(), "android", timeNow,
                        hashCode,
                        SessionManagerSDK.getInstance().getSessionDataCPCode(),
                    )
                    googleViewModel.callAPI(data)
                } else {
                    toast(getString(R.string.not_connect_internet))
                }
            } else {
                // Unlike the Facebook and quick-device paths, a missing config here always shows
                // this toast first. On a retry a second error toast follows it.
                toast(getString(R.string.config_app_missing_data_error))
                if (!isRetry) {
                    mainSDKActivity.getConfigApp(MainSDKActivity.TYPE_GET_CONFIG_LOGIN_GOOGLE)
                } else {
                    toast(getString(R.string.there_was_an_error))
                }
            }
        }
    }

    /**
     * Needs no social result, only a context and config. The device id is both the identity sent
     * to the server and an input to the hash.
     */
    fun loginWithQuickDevice(isRetry: Boolean) {
        context?.let { ctx ->
            val config = mainSDKActivity.config
            if (config != null) {
                if (NetworkUtils.isNetworkConnected(ctx)) {
                    val timeNow = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val deviceId = getMyDeviceId(ctx)
                    val hashCode = HashUtilsSDK.getHashCodeLoginQuickDevice(ctx, deviceId, timeNow)
                    val data = DataLoginQuickDevicePostAPI(
                        SDKManager.versionCodeGame,
                        SDKManager.versionCodeGame,
                        SDKManager.versionNameGame,
                        SDKManager.packageNameGame,
                        "${config.domainApi}/${config.urlLoginQuickDevice}",
                        getString(R.string.APP_KEY), deviceId, getLocalIpAddress(),
                        "android", timeNow, hashCode,
                        SessionManagerSDK.getInstance().getSessionDataCPCode(),
                    )
                    quickDeviceViewModel.callAPI(data)
                } else {
                    toast(getString(R.string.not_connect_internet))
                }
            } else {
                // A null config on the first call fetches config tagged PLAY_NOW; setConfigApp
                // then calls this method again with isRetry true.
                if (!isRetry) {
                    mainSDKActivity.getConfigApp(MainSDKActivity.TYPE_GET_CONFIG_PLAY_NOW)
                } else {
                    toast(getString(R.string.there_was_an_error))
                }
            }
        }
    }

    fun handleResultLogin(
        isSuccess: Boolean,
        result: Resource<ServiceResponse<UserModel>>,
    ) {
        // Loading is hidden and the buttons are re-enabled on every outcome, which undoes the
        // disabling done by the Facebook and Google clicks.
        hideLoading()
        setEnableButtonAction(true)
        if (isSuccess) {
            // A successful transport result is still checked by getResponse. The response goes to
            // LoginSuccessHandler or to ErrorToastAction.
            result.getResponse(
                LoginSuccessHandler(this),
                ErrorToastAction(this),
            )
        } else {
            toast(checkNull(result.message))
        }
    }

    /**
     * The play-now flag tells a later silent login (RefreshUserHandler) that an unsynced device
     * account is to be synced.
     */
    fun handleResourceLogin(result: Resource<ServiceResponse<UserModel>>, isPlayNow: Boolean = false) {
        // Every status except SUCCESS leaves the stored play-now flag unchanged.
        when (result.status) {
            Resource.LOADING -> showLoading()
            Resource.SUCCESS -> {
                // Written before the result is handled. A Facebook or Google success stores false
                // through the default argument, so the last successful login method decides the
                // flag.
                mainSDKActivity.userManager.storeLoginPlayNowStatus(isPlayNow)
                handleResultLogin(true, result)
            }
            Resource.ERROR -> handleResultLogin(false, result)
        }
    }

    /**
     * The stored token's user: a reply goes to RefreshUserHandler, a reply without a user logs out.
     */
    fun handleResultRefreshUser(result: Resource<ServiceResponse<UserModel>>) {
        when (result.status) {
            // A reply that reaches SUCCESS can still carry no user; getResponse sends that case to
            // LogoutErrorAction.
            Resource.LOADING -> showLoading()
            Resource.SUCCESS -> {
                hideLoading()
                result.getResponse(RefreshUserHandler(this), LogoutErrorAction(this))
            }
            Resource.ERROR -> {
                hideLoading()
                toast(checkNull(result.message))
            }
        }
    }

    fun handleLoginSuccess(userInfo: UserModel) {
        // The checks run in order: a payment refresh wins over an event refresh, and only when
        // neither is pending does the normal login flow run.
        if (mainSDKActivity.getIsRefreshUserPayment()) {
            mainSDKActivity.setResultRefreshAccessTokenPayment()
        } else if (mainSDKActivity.getIsRefreshUserEvent()) {
            mainSDKActivity.setResultRefreshAccessTokenEvent()
        } else {
            SDKManager.authCallback?.onLoginSuccess(userInfo)
            wellComeUser(this, userInfo.userName)
            // For example, shouldVerify true with verifyLevel 0 opens the in-SDK phone screen.
            // shouldVerify true with level 2 passes 2 to the host callback and closes the
            // activity.
            val (shouldVerify, verifyLevel) = PhoneVerificationManagerSDK.checkVerifyPhoneStatus(userInfo)
            if (shouldVerify) {
                mainSDKActivity.analyticsAppManager.setEventVerifyPhone()
                if (verifyLevel == 0) {
                    // The activity is kept open here so the verify screen can run; every other
                    // branch finishes it.
                    mainSDKActivity.hideShowScreen(false)
                    mainSDKActivity.openScreen("keyScreenVerifyPhone")
                } else {
                    SDKManager.authCallback?.onNeedVerifyPhone(verifyLevel)
                    mainSDKActivity.finish()
                }
            } else {
                mainSDKActivity.finish()
            }
        }
    }

    /* ==================== Click Handler ==================== */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnAccount -> {
                hideKeyboard()
                mainSDKActivity.openScreen("keyScreenLoginAccount")
            }

            // Unlike the social buttons, play-now leaves the buttons enabled while its request
            // runs.
            R.id.btnPlayNow -> {
                hideKeyboard()
                mainSDKActivity.analyticsAppManager.setEventClickPlayNow()
                loginWithQuickDevice(false)
            }

            // The buttons are disabled before the social SDK opens, so a second tap cannot start
            // another login. handleResultLogin or logoutUser enables them again.
            R.id.btnLoginFacebook -> {
                setEnableButtonAction(false)
                hideKeyboard()
                mainSDKActivity.analyticsAppManager.setEventClickLoginFacebook()
                loginFbGoogleManager.handleLoginFb(activity)
            }

            R.id.btnLoginGoogle -> {
                setEnableButtonAction(false)
                hideKeyboard()
                mainSDKActivity.analyticsAppManager.setEventClickLoginGoogle()
                loginFbGoogleManager.handleLoginGoogle(activity)
            }
        }
    }

    /* ==================== Config ==================== */
    fun setConfigApp(
        config: ConfigModel,
        typeGetConfig: String,
    ) {
        // Buttons are enabled and the config is stored before any retry below runs, because those
        // retries read mainSDKActivity.config.
        setEnableButtonAction(true)
        mainSDKActivity.userManager.storeConfig(config)
        binding.apply {
            // Each flag hides its view only when it equals "0"; any other value, including an
            // empty one, shows it.
            if (btnPlayNow != null) {
                btnPlayNow.visibility =
                    if (config.isShowQuickPlay == "0") View.GONE else View.VISIBLE
                btnLoginFacebook.visibility =
                    if (config.isShowLoginFB == "0") View.GONE else View.VISIBLE
                btnLoginGoogle.visibility = if (config.isShowLoginGG == "0") View.GONE else View.VISIBLE
                // The spacer is hidden when either social button is hidden. For example, FB "0"
                // and GG "1" hide the spacer but keep the divider.
                viewPaddingLoginSocial.visibility =
                    if (config.isShowLoginFB == "0" || config.isShowLoginGG == "0") {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                // The divider is hidden only when both social buttons are hidden.
                clOr.visibility =
                    if (config.isShowLoginFB == "0" && config.isShowLoginGG == "0") {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }
        // A type tag sent by a failed login replays that login with isRetry true. Any tag not
        // listed here only applies the visibility changes above.
        when (typeGetConfig) {
            MainSDKActivity.TYPE_GET_CONFIG_PLAY_NOW -> loginWithQuickDevice(true)
            MainSDKActivity.TYPE_GET_CONFIG_LOGIN_FACEBOOK -> loginWithFacebook(true)
            MainSDKActivity.TYPE_GET_CONFIG_LOGIN_GOOGLE -> loginWithGoogle(true)
            // The silent re-login needs a context, a stored user, a logged-in state and a config.
            // If any of them is missing, nothing is sent.
            MainSDKActivity.TYPE_GET_CONFIG_INIT -> {
                val ctx = context
                if (ctx != null) {
                    val user: UserModel? = mainSDKActivity.userManager.getUser()
                    if (user != null && mainSDKActivity.userManager.isLogged()) {
                        val conf = mainSDKActivity.config
                        if (conf != null) {
                            val timeNow = DateTimeUtilsSDK.formatTimeToNumber(Date())
                            val deviceId = getMyDeviceId(ctx)
                            val data =
                                DataGetUserByAccessTokenPostAPI(
                                    SDKManager.versionCodeGame,
                                    SDKManager.versionCodeGame,
                                    SDKManager.versionNameGame,
                                    SDKManager.packageNameGame,
                                    "${conf.domainApi}/${conf.urlGetUserToken}",
                                    getString(R.string.APP_KEY),
                                    user.accessToken,
                                    deviceId, "1",
                                    getLocalIpAddress(),
                                    "android",
                                    timeNow,
                                    HashUtilsSDK.getHashCodeGetUser(
                                        ctx,
                                        user.accessToken,
                                        timeNow,
                                    ),
                                    SessionManagerSDK.getInstance().getSessionDataCPCode(),
                                )
                            // The reply arrives through the userViewModel observer set up in
                            // initValue and goes to handleResultRefreshUser.
                            userViewModel.callAPI(data)
                        }
                    }
                }
            }
        }
    }

    /* ==================== Button Action Enabled ==================== */
    fun setEnableButtonAction(enable: Boolean) {
        // Any exception while setting the buttons is logged at debug level and swallowed, so this
        // method can be called from any callback without crashing.
        try {
            binding.btnPlayNow.isEnabled = enable
            binding.btnLoginFacebook.isEnabled = enable
            binding.btnLoginGoogle.isEnabled = enable
            binding.btnAccount.isEnabled = enable
        } catch (e: Exception) {
            Log.d(LoginFragmentSdk::class.java.simpleName, checkNull(e.message))
        }
    }

    companion object {
        /**
         * Re-enables the buttons, then logs out of the social SDK session, then clears the stored
         * user. The fragment must have run initValue first, because loginFbGoogleManager is read
         * here.
         */
        fun logoutUser(fragment: LoginFragmentSdk) {
            fragment.setEnableButtonAction(true)
            fragment.loginFbGoogleManager.logout()
            fragment.mainSDKActivity.userManager.logout()
        }
    }
}
