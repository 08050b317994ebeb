/*
 * Acts as the single entry point a game uses to drive this SDK. initSDK must run first: it starts
 * Koin, records the game's package and version, sets up Adjust, session stores, Facebook,
 * OneSignal, Play review, analytics and Firebase, and fills the lateinit managers. Each later
 * entry point checks that flag, logs analytics events, stores the caller's callback in a shared
 * field and hands off to an SDK activity, a review flow or a network request. Results come back
 * later through those stored fields, so a newer call replaces an older call's callback.
 */
package online.drasavel.sdk.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import lifecycle.ActivityLifecycleLogger
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.AnalyticsAppManagerSDK
import online.drasavel.sdk.data.manager.LogRoleManagerSDK
import online.drasavel.sdk.data.manager.SessionDataChargeSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.fcm.MyNotificationOpenedHandler
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.activity.PaymentSDKActivity
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.filterParamsAPI
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.isNotificationPermissionGranted
import online.drasavel.sdk.utils.logMsg
import online.drasavel.sdk.utils.toast
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import online.drasavel.sdk.utils.viewModelModule
import org.koin.core.context.stopKoin
import java.util.Date

@SuppressLint("StaticFieldLeak")
object SDKManager {
    /**
     * Assigned only in initSDK; reading it earlier throws Kotlin's
     * UninitializedPropertyAccessException rather than the SDK's own error.
     */
    lateinit var userManager: UserManagerSDK

    @SuppressLint("StaticFieldLeak")
    lateinit var analyticsAppManager: AnalyticsAppManagerSDK

    /**
     * Read only by sdkInitialized; it is set to true in initSDK and never set back to false here.
     */
    private var initialized = false

    /**
     * Use to set up a function, close and open the registration success message
     * value: true open, false close
     * @default #false
     * */
    var isShowPopupRegisterSuccess = false

    /**
     * Use to set up a function, close and open the account sync success message
     * value: open true, close false
     * @default #false
     * */
    var isShowPopupSyncAccountSuccess = false

    /**
     * Use to set up a function, close and open the successful login message
     * value: open true, close false
     * @default #false
     * */
    var isShowPopupLoginSuccess = false

    /**
     * Use to set up the function to close and open the message when the information update is updated successfully
     * value: open true, close false
     * @default #false
     * */
    var isShowPopupRefreshUserSuccess = false

    /**
     * Use to set up a function, close and open the payment success message
     * value: open true, close false
     * @default #false
     * */
    var isShowPopupPaymentSuccess = false

    /**
     * Use to set up whether the login screen is opened again right after a logout
     * value: true open, false close
     * @default #false
     * */
    var isCallLoginWhenLogout = false
    /**
     * These three are filled by initSDK from the host app's package info and read back through the
     * getters that checkUpdate sends.
     */
    internal var versionCodeGame = ""
    internal var versionNameGame = ""
    internal var packageNameGame = ""

    /**
     * Overwritten by every login and logout call; login(context, null) from showPopupEvent,
     * payment and the role logs clears any callback set earlier.
     */
    internal var authCallback: AuthCallback? = null
    /**
     * Set by payment even when the user is not logged in and login is shown instead of the payment
     * screen.
     */
    internal var paymentCallback: PaymentCallback? = null
    /**
     * Held here because showPopupUpdate takes no callback argument, so it can reach only the
     * callback of the most recent checkUpdate.
     */
    internal var checkUpdateCallback: CheckUpdateCallback? = null
    /**
     * Private; only feedbackApp sets it and only the listeners in handleFeedbackTask report to it.
     */
    private var feedBackCallback: FeedbackAppCallback? = null

    /**
     * Implemented by the game; ts defaults to 0 when the caller gives none.
     */
    interface AuthCallback {
        fun onNeedVerifyPhone(ts: Int = 0)
        fun onLoginSuccess(userModel: UserModel)
        fun onLoginFail(msg: String)
        fun onLogoutResult(result: Boolean)
    }

    /**
     * Implemented by the game to receive the outcome of payment.
     */
    interface PaymentCallback {
        fun onPaymentSuccess(userModel: ChargeToGameResultModel)
        fun onPaymentFail(msg: String)
    }

    /**
     * onPlayGame lets the game continue, onUpdate means the user chose to update; both are invoked
     * from checkUpdate's error branch or showPopupUpdate.
     */
    interface CheckUpdateCallback {
        fun onPlayGame()
        fun onCheckUpdateSuccess(code: Int, message: CheckUpdateModel)
        fun onUpdate()
    }

    /**
     * status is false for every failure or dismissal, and desc carries either a fixed text or a
     * review error code.
     */
    interface FeedbackAppCallback {
        fun onFeedbackAppResult(status: Boolean, desc: String)
    }

    /**
     * Null until initRateApp runs; feedbackApp and handleFeedbackTask dereference it with !!.
     */
    private var reviewManager: ReviewManager? = null



    /**
     * Throws a plain Exception. Only the methods that call this are guarded: debugLog,
     * verifyPhone, promptForPushNotifications, the topic methods, addEventFirebaseSDK and
     * showPopupUpdate run without the check.
     */
    private fun sdkInitialized() {
        if (!initialized) {
            throw Exception("Error developer: The SDK has not been initialized, make sure to call SDKManager.initSDK(application: Application) first.")
        }
    }


    /**
     * Call once from Application.onCreate on the main thread, before any other guarded method.
     */
    @MainThread
    fun initSDK(application: Application) {
        initialized = true
        // Koin's startKoin throws if a global context already exists, so stopping it first lets
        // initSDK be called again.
        stopKoin()
        startKoin { androidContext(application); modules(viewModelModule) }
        packageNameGame = application.packageName
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        // On API 28+ the long version code is cast to Int, which keeps only the low 32 bits; older
        // devices use versionCode. A version code of 42 becomes "42".
        versionCodeGame =
            "${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode}"
        val packageInfoV2 = application.packageManager.getPackageInfo(application.packageName, 0)
        // versionName is nullable, and toString on null gives the text "null".
        versionNameGame = packageInfoV2.versionName.toString()
        // Prepares the hash helper that checkUpdate later uses for getHashCodeGetCheckUpdate.
        HashUtilsSDK.init(application)
        userManager = UserManagerSDK(application)
        initAdjust(application = application)
        initSessionData(application = application)
        initFacebookSdk(application = application)
        initOneSignal(application = application)
        initRateApp(application = application)


        // Created after the other services; setEventInitSDK then logs one init event per initSDK
        // call.
        analyticsAppManager =
            AnalyticsAppManagerSDK(application, getMyDeviceId(application))
        analyticsAppManager.setEventInitSDK()
        FirebaseApp.initializeApp(application)
        // FirebaseApp is initialised just before, so the messaging instance exists when the
        // default topic is subscribed.
        registerTopicFCM("All")

        // initSDK returns before the startup routines (IAP tracking post, notification permission)
        // finish.
        CoroutineScope(Dispatchers.Main).launch {
            // Runs inside one coroutine, so notificationPermissionRoutine starts only after
            // iapTrackingRoutine returns; the scope is not tied to any lifecycle.
            iapTrackingRoutine(application)
            notificationPermissionRoutine()
        }
    }

    /**
     * Picks the Adjust environment from the stored config: environment "0" gives sandbox, while
     * any other value or no config at all gives production.
     */
    private fun initAdjust(application: Application) {
        val storedConfig = UserManagerSDK(application).getConfig()
        val environment =
            if (storedConfig != null && storedConfig.environment == "0") AdjustConfig.ENVIRONMENT_SANDBOX
            else AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(
            application.applicationContext,
            application.getString(R.string.ADJUST_APP_TOKEN), environment
        )
        // Verbose Adjust logging; together with the logging listeners below it writes to Logcat
        // under the [SDK_LOG_ADJUST] tag.
        config.setLogLevel(LogLevel.VERBOSE)
        config.setOnAttributionChangedListener { attribution ->
            Log.d("[SDK_LOG_ADJUST]", "Attribution callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Attribution: $attribution")
        }
        config.setOnEventTrackingSucceededListener { eventSuccess ->
            Log.d("[SDK_LOG_ADJUST]", "Event success callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Event success data: $eventSuccess")
        }
        config.setOnEventTrackingFailedListener { eventFailure ->
            Log.d("[SDK_LOG_ADJUST]", "Event failure callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Event failure data: $eventFailure")
        }
        config.setOnSessionTrackingSucceededListener { sessionSuccess ->
            Log.d("[SDK_LOG_ADJUST]", "Session success callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Session success data: $sessionSuccess")
        }
        config.setOnSessionTrackingFailedListener { sessionFailure ->
            Log.d("[SDK_LOG_ADJUST]", "Session failure callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Session failure data: $sessionFailure")
        }
        // Replaces the logging listener above: stores the attribution's CP code in the session
        config.setOnAttributionChangedListener { attribution ->
            SessionManagerSDK.getInstance().setSessionDataCPCode(attribution?.campaign.checkNull())
        }
        // Lets Adjust keep sending tracked data while the app is in the background.
        config.setSendInBackground(true)
        Adjust.onCreate(config)
        application.registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
        Adjust.setEnabled(true)
    }

    /**
     * Both session singletons get the application here, before any entry point reads values such
     * as the CP code or the debug flag.
     */
    private fun initSessionData(application: Application) {
        SessionManagerSDK.getInstance().init(application)
        SessionDataChargeSDK.getInstance().init(application)
    }

    private fun initFacebookSdk(application: Application) {
        FacebookSdk.sdkInitialize(application)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        AppEventsLogger.activateApp(application)
    }

    private fun initOneSignal(application: Application) {
        // The app id comes from a string resource, and notification clicks go to
        // MyNotificationOpenedHandler built with the base context.
        val applicationID = application.getString(R.string.onesignal_app_id)
        OneSignal.initWithContext(application, applicationID)
        OneSignal.Notifications.addClickListener(MyNotificationOpenedHandler(application.baseContext))
    }

    private fun initRateApp(application: Application) {
        reviewManager = ReviewManagerFactory.create(application)
    }

    /**
     * Stores the callback, then asks Play for review info asynchronously. Anything thrown while
     * starting the request, such as a null reviewManager, is reported straight to the callback as
     * false with the exception message instead of propagating.
     */
    fun feedbackApp(activity: Activity, feedBackCallback: FeedbackAppCallback?) {
        sdkInitialized()
        analyticsAppManager.setEventClickFeedbackApp()
        analyticsAppManager.setEventCallSDK()
        this.feedBackCallback = feedBackCallback
        try {
            val request = reviewManager!!.requestReviewFlow()
            request.addOnCompleteListener(CallbackDispatcher(activity, 0))
        } catch (e: Exception) {
            this.feedBackCallback?.onFeedbackAppResult(false, e.message.checkNull())
            Log.e("[SDK_LOG_ERROR]", e.message.checkNull())
        }
    }

    /**
     * The review request's result, through CallbackDispatcher: a granted request launches the
     * review flow; every outcome goes to feedBackCallback.
     */
    @JvmStatic
    fun handleFeedbackTask(activity: Activity, task: Task<ReviewInfo>) {
                if (task.isSuccessful) {
                    //success
                    val reviewInfo = task.result
                    // A granted request carries the ReviewInfo that launchReviewFlow needs to show
                    // the review sheet on this activity.
                    val flow = reviewManager!!.launchReviewFlow(activity, reviewInfo)
                    // Both listeners are attached to the same flow task, so on a failure the
                    // failure listener and the completion listener each run once.
                    flow.addOnFailureListener {
                        this.feedBackCallback?.onFeedbackAppResult(false, "Feedback Failed")
                        logMsg("onFeedbackAppResult: false, Feedback Failed")
                    }.addOnCompleteListener { reviewTask ->
                        if (reviewTask.isSuccessful) {
                            this.feedBackCallback?.onFeedbackAppResult(true, "Feedback Completed, Thank You!")
                            logMsg("onFeedbackAppResult: true, Feedback Completed")
                        } else if (reviewTask.exception == null) {
                            // A failed flow was already reported by the failure listener.
                            this.feedBackCallback?.onFeedbackAppResult(false, "Feedback Dismissed")
                            logMsg("onFeedbackAppResult: false, Feedback Dismissed")
                        }
                    }
                } else {
                    //fail
                    val e = task.exception
                    // For a ReviewException the callback receives its numeric error code as text;
                    // any other failure gets a fixed message. The log line is the same for both
                    // cases.
                    if (e is ReviewException) {
                        val errorCode = e.errorCode
                        this.feedBackCallback?.onFeedbackAppResult(false, errorCode.toString())
                    } else {
                        this.feedBackCallback?.onFeedbackAppResult(false, "In-App Request Failed")
                    }
                    logMsg("onFeedbackAppResult: false, In-App Request Failed")
                }
    }

    /**
     * Asks for permission only when isNotificationPermissionGranted says it is missing; the
     * request runs in a main-thread coroutine because it is made from one.
     */
    fun promptForPushNotifications(context: Context) {
        if (!isNotificationPermissionGranted(context)) {
            CoroutineScope(Dispatchers.Main).launch {
                OneSignal.Notifications.requestPermission(true)
            }
        }
    }

    /**
     * Eg: ("All")
     * */
    fun registerTopicFCM(topic: String) {
        // The subscription completes asynchronously and its result is not observed here.
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
    }

    /**
     * Eg: ("All")
     * */
    fun unRegisterTopicFCM(topic: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
    }

    /**
     * ts is in minutes: ts = 2 gives 2 × 60 × 1000 = 120000 ms before verifyPhoneRoutine runs. The
     * coroutine lives in the owner's lifecycleScope, so it is cancelled if the owner is destroyed
     * first.
     */
    private fun delayVerifyPhone(context: Context, lifecycleOwner: LifecycleOwner, ts: Int) {
        lifecycleOwner.lifecycleScope.launch {
            delay(ts * (60 * 1000L))
            verifyPhoneRoutine(0L, context, lifecycleOwner)
        }
    }

    /**
     * The try only covers launching the coroutine; an exception thrown after the delay inside the
     * coroutine does not reach this catch.
     */
    fun verifyPhone(context: Context, lifecycleOwner: LifecycleOwner, ts: Int) {
        try {
            delayVerifyPhone(context, lifecycleOwner, ts)
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", e.message.checkNull())
        }
    }


    /**
     * Replaces authCallback with the given one, even when null, tracks the login click in Adjust
     * and analytics, then opens MainSDKActivity on the login screen.
     */
    fun login(context: Context, authCallback: AuthCallback?) {
        sdkInitialized()
        this.authCallback = authCallback
        AdjustUtilsSDK.adjustTrackEvent(context.getString(R.string.ADJUST_EVENT_TOKEN_CLICK_LOGIN))
        analyticsAppManager.setEventClickLogin()
        analyticsAppManager.setEventCallSDK()
        MainSDKActivity.startMainSDKActivity(context, "keyScreenLogin")
    }

    /**
     * Gives one of three outcomes. A logged-out user gets a toast and false. With isAsk, a confirm
     * dialog reports false on cancel and logs out with true on confirm. Otherwise the logout
     * happens at once. After a true result, isCallLoginWhenLogout reopens login with the same
     * callback.
     */
    fun logout(activity: Activity, isAsk: Boolean, callback: AuthCallback) {
        sdkInitialized()
        analyticsAppManager.setEventClickLogout()
        analyticsAppManager.setEventCallSDK()
        authCallback = callback
        if (userManager.isLogged()) {
            if (isAsk) {
                AppMessage.ShowMessageConfirm(activity).apply {
                    title = activity.getString(R.string.notification)
                    message = activity.getString(R.string.you_want_to_logout_your_account)
                    textConfirm = activity.getString(R.string.confirm)
                    textCancel = activity.getString(R.string.cancel)
                    listener = object : AppMessage.EventMessage {
                        override fun onClickCancel() {
                            super.onClickCancel()
                            callback.onLogoutResult(false)
                        }

                        override fun onClickConfirm() {
                            super.onClickConfirm()
                            userManager.logout()
                            callback.onLogoutResult(true)
                            if (isCallLoginWhenLogout) {
                                login(activity, callback)
                            }
                        }
                    }
                }.show()
            } else {
                userManager.logout()
                callback.onLogoutResult(true)
                if (isCallLoginWhenLogout) {
                    login(activity, callback)
                }
                logMsg("logoutSuccess")
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.you_are_not_login), Toast.LENGTH_SHORT)
                .show()
            callback.onLogoutResult(false)
        }
    }

    /**
     * The event screen opens only after WebViewManager reports the web view is ready; an error
     * shows only a toast and no callback runs. A logged-out user is sent to login with no auth
     * callback.
     */
    fun showPopupEvent(context: Context) {
        sdkInitialized()
        analyticsAppManager.setEventClickEvent()
        analyticsAppManager.setEventCallSDK()
        if (userManager.isLogged()) {
            WebViewManager.validateWebView(context, object : WebViewManager.WebViewCallBack {
                override fun onWebViewReady() {
                    MainSDKActivity.startMainSDKActivity(context, "keyScreenEvent")
                }

                override fun onWebViewError(message: String) {
                    Toast.makeText(context, context.getString(R.string.web_view_error), Toast.LENGTH_LONG).show()
                }
            })
        } else {
            login(context, null)
        }
    }

    /**
     * Opens the VIP screen without checking whether the user is logged in.
     */
    fun showVipMemberBanner(context: Context) {
        sdkInitialized()
        analyticsAppManager.setEventShowVipMemberBanner()
        analyticsAppManager.setEventCallSDK()
        MainSDKActivity.startMainSDKActivity(context, "keyScreenVipMember")

    }

    /**
     * Not guarded by sdkInitialized; it logs straight to Firebase Analytics with the caller's name
     * and params.
     */
    fun addEventFirebaseSDK(context: Context, nameOfEvent: String, params: Bundle) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(nameOfEvent, params)
    }

    /**
     * The payment callback is stored before the login check. A logged-out user gets the login
     * screen with a null auth callback, and the payment is not started, so the game has to call
     * payment again after login.
     */
    fun payment(
        context: Context,
        packageId: String,
        orderId: String,
        serverId: String,
        extra: String? = null,
        callback: PaymentCallback
    ) {
        sdkInitialized()
        AdjustUtilsSDK.adjustTrackEvent(context.getString(R.string.ADJUST_EVENT_TOKEN_CLICK_PAYMENT))
        analyticsAppManager.setEventClickPayment()
        analyticsAppManager.setEventCallSDK()
        this.paymentCallback = callback
        if (userManager.isLogged()) {
            PaymentSDKActivity.startPaymentActivity(
                context, packageId, orderId, serverId, extra
            )
        } else {
            login(context, null)
        }

    }

    fun checkUpdate(
        activity: Activity, lifecycleOwner: LifecycleOwner, isCheckUpdate: Boolean = true, callback: CheckUpdateCallback
    ) {
        // Feeds a request through a StateFlow. The filter passes only values whose appKey and url
        // filterParamsAPI accepts, so the default value reaches the network only if
        // filterParamsAPI accepts it too. flatMapLatest cancels a running call when a newer
        // request arrives, and asLiveData collects while the LiveData has an active observer.
        @OptIn(ExperimentalCoroutinesApi::class)
        class CheckUpdateSDKManager {
            private val requestChannel = MutableStateFlow(
                DataCheckUpdatePostAPI()
            )
            var response: LiveData<Resource<ServiceResponse<CheckUpdateModel>>> = requestChannel
                .filter { data -> filterParamsAPI(data.appKey, data.url) }
                .flatMapLatest { dataPostAPI ->
                    callAPIServiceFlow({ checkUpdateRoutine(dataPostAPI) })
                }
                .asLiveData()
                private set

            /**
             * MutableStateFlow ignores a value equal to the current one. Resetting after each
             * result lets an identical later request emit again.
             */
            fun reset() {
                requestChannel.value = DataCheckUpdatePostAPI()
            }

            /**
             * Returns the same instance so calls can be chained.
             */
            fun callAPI(dataPostAPI: DataCheckUpdatePostAPI): CheckUpdateSDKManager {
                requestChannel.value = dataPostAPI
                return this
            }
        }

        sdkInitialized()
        checkUpdateCallback = callback
        analyticsAppManager.setEventCallCheckUpdate()
        analyticsAppManager.setEventCallSDK()
        val checkUpdateSDKManager = CheckUpdateSDKManager()
        // Observes with the caller's lifecycleOwner, so results stop being delivered once that
        // owner is destroyed.
        checkUpdateSDKManager.response.observe(lifecycleOwner) { response ->
            when (response.status) {
                // On status 90 a result with no data means the game goes straight to onPlayGame.
                // Otherwise CheckUpdateResponseHandler decides. Statuses other than 90 and 92
                // leave the pipeline untouched.
                Resource.SUCCESS -> {
                    response.getResponse(CheckUpdateResponseHandler(isCheckUpdate, activity), CheckUpdatePlayAction.INSTANCE)
                    checkUpdateSDKManager.reset()
                }
                Resource.ERROR -> {
                    // A failed check does not block the game: it continues as if no update were
                    // needed.
                    checkUpdateCallback?.onPlayGame()
                    checkUpdateSDKManager.reset()
                }
                // Other statuses are ignored
                else -> {}
            }
        }
        // Computed like versionCodeGame but from the activity's own package, and sent as a
        // separate field.
        val bundleId = activity.packageName
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        val appVersionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode
        val versionNameSDK = getVersionNameSDK()
        // The same tr value is both sent as a field and hashed below, so the request and its hash
        // agree on the timestamp.
        val tr = DateTimeUtilsSDK.formatTimeToNumber(Date())
        // Arguments are positional, so their order must match DataCheckUpdatePostAPI's
        // constructor. The hash covers the app key, SDK version name, app version code, platform
        // and tr, all with the same values sent as plain fields.
        checkUpdateSDKManager.callAPI(
            DataCheckUpdatePostAPI(
                getVersionCodeGame(),
                getVersionNameGame(),
                getPackageNameGame(),
                activity.getString(R.string.URL_CHECK_UPDATE),
                activity.getString(R.string.APP_KEY),
                versionNameSDK.checkNull(),
                appVersionCode.toString().checkNull(),
                bundleId,
                getMyDeviceId(activity),
                getLocalIpAddress(),
                "android",
                tr,
                HashUtilsSDK.getHashCodeGetCheckUpdate(
                    activity,
                    activity.getString(R.string.APP_KEY),
                    versionNameSDK.checkNull(),
                    appVersionCode.toString().checkNull(),
                    "android",
                    tr
                ),
                SessionManagerSDK.getInstance().getSessionDataCPCode()
            )
        )
    }

    /**
     * JvmStatic makes it callable as a static method from Java. Choosing update calls onUpdate,
     * while the other button or closing the popup calls onPlayGame on the latest checkUpdate
     * callback.
     */
    @JvmStatic
    fun showPopupUpdate(activity: Activity, model: CheckUpdateModel) {
        AppMessage.ShowPopupCheckUpdate.Builder(activity)
            .setTitle(activity.getString(R.string.notification))
            .setMessage(model.desc.checkNull())
            .setListButtonAction(model.button)
            .setListener(object : AppMessage.EventPopup {
                override fun onClick(isUpdate: Boolean) {
                    super.onClick(isUpdate)
                    if (isUpdate) {
                        checkUpdateCallback?.onUpdate()
                    } else {
                        checkUpdateCallback?.onPlayGame()
                    }
                }

                override fun onClosePopup() {
                    super.onClosePopup()
                    checkUpdateCallback?.onPlayGame()
                }
            })
            .build()
    }

    /**
     * Use to check SDK, API issues
     * */
    fun debugLog(context: Context) {
        // The debug state is kept in the session, so each call flips it. Turning it on moves the
        // device from the All topic to AndroidTest; turning it off moves it back.
        if (SessionManagerSDK.getInstance().getSessionIsDebugAPI()) {
            // Each branch subscribes to the new topic before dropping the old one.
            registerTopicFCM("All")
            unRegisterTopicFCM("AndroidTest")
            SessionManagerSDK.getInstance().setSessionIsDebugAPI(false)
            context.toast(
                context.getString(R.string.close_function_log_debug)
            )
        } else {
            registerTopicFCM("AndroidTest")
            unRegisterTopicFCM("All")
            SessionManagerSDK.getInstance().setSessionIsDebugAPI(true)
            context.toast(
                context.getString(R.string.open_function_log_debug)
            )
        }
    }

    /**
     * Fixed values for this SDK build; the version name is sent with each update check and
     * included in its hash.
     */
    fun getVersionCodeSDK(): String = "3"

    fun getVersionNameSDK(): String = "1.0.3"

    /**
     * These return the values captured in initSDK.
     */
    fun getVersionCodeGame(): String = versionCodeGame

    fun getVersionNameGame(): String = versionNameGame

    fun getPackageNameGame(): String = packageNameGame

    /**
     * Logs the role the user logs in with to play the game;
     * roleId, roleName, serverId are sent by the game
     * */
    fun logRoleLogin(
        context: Context, roleId: String, roleName: String, serverId: String
    ) {
        // The whole body, including sdkInitialized, is inside the try, so calling before init only
        // logs an error instead of throwing. A logged-out user gets the login screen and the role
        // is not posted.
        try {
            sdkInitialized()
            analyticsAppManager.setEventLogRoleLogin()
            analyticsAppManager.setEventCallSDK()
            if (userManager.isLogged()) {
                // Reads the stored config through a new UserManagerSDK. The URL joins domainApi
                // and the login path with a slash, so "A" and "b" give "A/b".
                val config = UserManagerSDK(context).getConfig()
                if (config != null) {
                    LogRoleManagerSDK.postLogRole(
                        context, "${config.domainApi}/${config.urlLogRoleLogin}",
                        roleId, roleName, serverId
                    )
                } else {
                    Log.e("[SDK_LOG_ERROR]", "config: NULL")
                }
            } else {
                login(context, null)
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", "message: ${e.message}")
        }
    }

    /**
     * Logs a newly created character role;
     * roleId, roleName, serverId are sent by the game
     * */
    fun logRoleCreate(
        context: Context, roleId: String, roleName: String, serverId: String
    ) {
        // Works like logRoleLogin, including the try around sdkInitialized, but posts to the
        // config's create-role path.
        try {
            sdkInitialized()
            analyticsAppManager.setEventLogRoleCreate()
            analyticsAppManager.setEventCallSDK()
            if (userManager.isLogged()) {
                // A missing config only logs "config: NULL"; nothing is posted and the game is not
                // told.
                val config = UserManagerSDK(context).getConfig()
                if (config != null) {
                    LogRoleManagerSDK.postLogRole(
                        context, "${config.domainApi}/${config.urlLogRoleCreate}",
                        roleId, roleName, serverId
                    )
                } else {
                    Log.e("[SDK_LOG_ERROR]", "config: NULL")
                }
            } else {
                login(context, null)
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", "message: ${e.message}")
        }
    }
}
