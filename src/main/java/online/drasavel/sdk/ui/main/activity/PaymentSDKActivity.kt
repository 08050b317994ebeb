/*
 * Runs one in-game purchase from launch to result. It reads the package, order, server and extra
 * data from the launching intent, then chains server requests and Google Play billing through
 * LiveData observers. Billing readiness triggers a user token refresh; its success requests the
 * package list, which resolves the product id and creates a transaction that is handed to
 * PaymentResponseHandler, and a charge request turns a purchase into the game result. Any request
 * that needs the server config fetches it first and records in typeGetConfig which step to resume.
 * Each view model's hasFetchedData flag lets its observer act on one final result until refreshVM
 * clears all five flags, and onPaymentSuccess and onPaymentFail report to
 * SDKManager.paymentCallback and finish the screen.
 */
package online.drasavel.sdk.ui.main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater

import com.android.billingclient.api.Purchase

import java.util.Date

import org.koin.androidx.viewmodel.ext.android.viewModel

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SDKFragmentController
import online.drasavel.sdk.data.manager.SessionDataChargeSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.iap.IAPManager
import online.drasavel.sdk.data.model.ChargeToGameModel
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.DataPaymentModel
import online.drasavel.sdk.data.model.data_api.DataChargeToGamePostAPI
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataCreateTransPostAPI
import online.drasavel.sdk.data.model.data_api.DataDefinePackagePostAPI
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.ActivityPaymentSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseActivitySDK
import online.drasavel.sdk.ui.view_model.GetConfigVM
import online.drasavel.sdk.ui.view_model.payment.GetChargeToGameVM
import online.drasavel.sdk.ui.view_model.payment.GetCreateTransVM
import online.drasavel.sdk.ui.view_model.payment.GetDefinePackageVM
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.internet.NetworkUtils
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.logMsg
import online.drasavel.sdk.utils.navigateToUrl
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast

class PaymentSDKActivity : BaseActivitySDK<ActivityPaymentSdkBinding>() {
    private val definePackageVM: GetDefinePackageVM by viewModel()
    private val configVM: GetConfigVM by viewModel()
    private val createTransVM: GetCreateTransVM by viewModel()
    private val chargeToGameVM: GetChargeToGameVM by viewModel()
    private val postGetUserByAccessTokenVM: PostGetUserByAccessTokenVM by viewModel()
    /**
     * Names the step the config observer resumes after a config fetch. callAPIGetConfigData sets
     * it to one of the TYPE_GET_CONFIG_* values, or to empty for none.
     */
    var typeGetConfig: String = ""
    /**
     * Order data for this payment. init fills it from the intent and the package list gives it
     * productID. callAPIGetChargeToGame reads it, falling back to the stored charge session when
     * transactionId, orderId or packageId is empty.
     */
    var dataPaymentModel = DataPaymentModel()
    /**
     * Main-thread handler shared with SDKFragmentController and showPopupMessage. onDestroy drops
     * every pending callback on it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the user id captured just before the expired-token logout. onActivityResult compares
     * it with whoever logs back in.
     */
    var userIdOld = ""
    /**
     * Created by initIAP once config is present. Its callbacks drive the rest of the payment
     * chain.
     */
    var iAPManager: IAPManager? = null
    var sdkFragmentController: SDKFragmentController? = null

    companion object {
        const val EXTRA_PACKAGE = "package-id"
        const val EXTRA_ORDER = "order-id"
        const val EXTRA_SERVER = "server-id"
        const val EXTRA_OTHER_DATA = "other-data"
        const val TYPE_GET_CONFIG_INIT_IAP = "type-get-config-init-iap"
        const val TYPE_GET_CONFIG_PAYMENT = "type-get-config-payment"
        const val TYPE_GET_CONFIG_CREATE_TRANS = "type-get-config-create-trans"
        const val TYPE_GET_CONFIG_REFRESH_USER = "type-get-config-refresh-user"

        const val REQUEST_CODE_REFRESH_ACCESS_TOKEN = 2102

        private var isActivePayment = false

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen. A null
         * otherData leaves the extra absent, and init passes it through checkNull like the other
         * extras.
         */
        fun startPaymentActivity(context: Context, packageId: String, orderId: String, serverId: String, otherData: String? = null) {
            val intent = Intent(context, PaymentSDKActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_PACKAGE, packageId)
            intent.putExtra(EXTRA_ORDER, orderId)
            intent.putExtra(EXTRA_SERVER, serverId)
            intent.putExtra(EXTRA_OTHER_DATA, otherData)
            context.startActivity(intent)
        }
    }

    /**
     * The base activity inflates the layout through this reference.
     */
    override fun getBindingInflater(): (LayoutInflater) -> ActivityPaymentSdkBinding = ActivityPaymentSdkBinding::inflate

    // Resource status: 90 = success, 91 = loading, 92 = error
    private fun initAPI() {
        // A successful user refresh starts the package request, and a failure offers re-login.
        // Loading (91) only shows the spinner without setting the flag, so just a final status
        // closes this observer until refreshVM.
        postGetUserByAccessTokenVM.response.observe(this) { resource ->
            if (!postGetUserByAccessTokenVM.hasFetchedData) {
                when (resource.status) {
                    90 -> {
                        callAPIGetDefinePackage()
                        postGetUserByAccessTokenVM.hasFetchedData = true
                    }
                    91 -> showLoading()
                    // Any failure is read as an expired token. Confirming logs out and opens
                    // login, keeping the old user id so onActivityResult can tell whether the same
                    // account came back. Cancelling fails the payment. Exceptions from building or
                    // showing the dialog are swallowed, and the flag is set either way.
                    92 -> {
                        try {
                            val confirm = AppMessage.ShowMessageConfirm(this)
                            confirm.title = getString(R.string.notification)
                            confirm.message = getString(R.string.access_token_expired_request_login)
                            confirm.listener = object : AppMessage.EventMessage {
                                override fun onClickCancel() {
                                    super.onClickCancel()
                                    onPaymentFail(getString(R.string.payment_has_been_canceled))
                                }

                                override fun onClickConfirm() {
                                    super.onClickConfirm()
                                    userIdOld = userManager.user?.userId.checkNull()
                                    hideLoading()
                                    userManager.logout()
                                    MainSDKActivity.startMainSDKActivity(this@PaymentSDKActivity, "keyScreenLogin", true)
                                }
                            }
                            confirm.show()
                        } catch (e: Exception) {
                        }
                        postGetUserByAccessTokenVM.hasFetchedData = true
                    }
                }
            }
        }
        // This observer has no loading branch, so status 91 is ignored here.
        definePackageVM.response.observe(this) { resource ->
            if (!definePackageVM.hasFetchedData) {
                when (resource.status) {
                    90 -> {
                        // If no package matches, productID becomes null and the transaction is
                        // still created. Example: packageId "p2" in a list holding "p1" and "p2"
                        // takes the productId of the "p2" entry.
                        resource.getResponse({ data ->
                            // The store product of the package being bought, for IAP and the charge.
                            dataPaymentModel.productID = data.data.data.firstOrNull { it.packageId == dataPaymentModel.packageId }?.productId
                            callAPIGetCreateTrans()
                        }, { onPaymentFail(resource.message) })
                        // Loading is hidden whether getResponse took the data path or the error
                        // path.
                        hideLoading()
                        definePackageVM.hasFetchedData = true
                    }
                    92 -> {
                        hideLoading()
                        onPaymentFail(resource.message)
                        definePackageVM.hasFetchedData = true
                    }
                }
            }
        }
        // Status 91 is ignored here as well. An error body or status 92 fails the payment.
        createTransVM.response.observe(this) { resource ->
            if (!createTransVM.hasFetchedData) {
                when (resource.status) {
                    90 -> {
                        // The created transaction decides the path: direct charge, ask to use coin or IAP.
                        resource.getResponse(PaymentResponseHandler(this), { onPaymentFail(resource.message) })
                        createTransVM.hasFetchedData = true
                    }
                    92 -> {
                        onPaymentFail(resource.message)
                        createTransVM.hasFetchedData = true
                    }
                }
            }
        }
        // Last server step of the chain. A successful charge passes data.data to onPaymentSuccess.
        chargeToGameVM.response.observe(this) { resource ->
            if (!chargeToGameVM.hasFetchedData) {
                when (resource.status) {
                    90 -> {
                        hideLoading()
                        resource.getResponse({ data -> onPaymentSuccess(data.data) }, { onPaymentFail(resource.message) })
                        chargeToGameVM.hasFetchedData = true
                    }
                    91 -> showLoading()
                    92 -> {
                        hideLoading()
                        onPaymentFail(resource.message)
                        chargeToGameVM.hasFetchedData = true
                    }
                }
            }
        }
        // The config is stored by userManager and kept in config, so later requests skip the
        // fetch. typeGetConfig then resumes the step that needed it. Example:
        // callAPIGetCreateTrans with config null calls
        // callAPIGetConfigData(TYPE_GET_CONFIG_CREATE_TRANS), and this branch calls
        // callAPIGetCreateTrans again with config now set. After one final result, this observer
        // ignores later config responses until refreshVM resets its flag.
        configVM.response.observe(this) { resource ->
            if (!configVM.hasFetchedData) {
                when (resource.status) {
                    90 -> {
                        resource.getResponse({ data ->
                            userManager.storeConfig(data.data)
                            config = data.data
                            when (typeGetConfig) {
                                TYPE_GET_CONFIG_INIT_IAP -> initIAP()
                                TYPE_GET_CONFIG_PAYMENT -> callAPIGetDefinePackage()
                                TYPE_GET_CONFIG_CREATE_TRANS -> callAPIGetCreateTrans()
                                TYPE_GET_CONFIG_REFRESH_USER -> callAPIRefreshUser()
                            }
                        }, { onPaymentFail(resource.message) })
                        hideLoading()
                        configVM.hasFetchedData = true
                    }
                    91 -> showLoading()
                    92 -> {
                        hideLoading()
                        onPaymentFail(resource.message)
                        configVM.hasFetchedData = true
                    }
                }
            }
        }
    }

    /**
     * Requests the server config, signed with the current time. The default empty type matches no
     * branch in the config observer, so such a fetch only stores the config.
     */
    private fun callAPIGetConfigData(type: String = "") {
        typeGetConfig = type
        // The same dateTime goes into both time and sign, so the signature matches the time sent
        // with this request.
        dataPaymentModel.dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
        val dataPostAPI = DataConfigPostAPI(
            versionCode = SDKManager.versionCodeGame,
            versionBuild = SDKManager.versionCodeGame,
            versionName = SDKManager.versionNameGame,
            packageName = SDKManager.packageNameGame,
            url = getString(R.string.BASE_URL),
            appKey = getString(R.string.APP_KEY),
            deviceID = dataPaymentModel.deviceId,
            versionSDK = SDKManager.getVersionNameSDK(),
            clientOS = "android",
            time = dataPaymentModel.dateTime,
            sign = HashUtilsSDK.getHashCodeConfig(baseContext, dataPaymentModel.dateTime),
            cPCode = SessionManagerSDK.getInstance().sessionDataCPCode
        )
        configVM.callAPI(dataPostAPI)
    }

    /**
     * Needs config and network. Without config, it fetches config and comes back here through
     * TYPE_GET_CONFIG_PAYMENT. Without network, it fails the payment.
     */
    fun callAPIGetDefinePackage() {
        config?.let { config ->
            if (NetworkUtils.isNetworkConnected(baseContext)) {
                dataPaymentModel.dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
                // The token comes from the logged-in user, not from dataPaymentModel. The same
                // value is sent in the body and hashed into the sign.
                val accessToken = userManager.user?.accessToken.checkNull()
                val dataPostAPI = DataDefinePackagePostAPI(
                    versionCode = SDKManager.versionCodeGame,
                    versionBuild = SDKManager.versionCodeGame,
                    versionName = SDKManager.versionNameGame,
                    packageName = SDKManager.packageNameGame,
                    url = "${config.domainApi}/${config.urlIAPDefinePackage}",
                    appKey = getString(R.string.APP_KEY),
                    versionSDK = SDKManager.getVersionNameSDK(),
                    clientIP = getLocalIpAddress(),
                    clientOS = "android",
                    time = dataPaymentModel.dateTime,
                    accessToken = accessToken,
                    deviceID = dataPaymentModel.deviceId,
                    sign = HashUtilsSDK.getHashCodeGetListDefinePackage(
                        baseContext, accessToken, dataPaymentModel.dateTime
                    ),
                    cPCode = SessionManagerSDK.getInstance().sessionDataCPCode
                )
                definePackageVM.callAPI(dataPostAPI)
            } else {
                onPaymentFail(getString(R.string.not_connect_internet))
            }
        } ?: callAPIGetConfigData(TYPE_GET_CONFIG_PAYMENT)
    }

    /**
     * Starts the payment chain and is called from initValue. It builds IAPManager with the
     * config's androidPKey and opens the billing connection. A missing config is fetched first,
     * and the config observer calls this method again.
     */
    fun initIAP() {
        if (config != null) {
            if (NetworkUtils.isNetworkConnected(baseContext)) {
                iAPManager = IAPManager(this, config!!.androidPKey, object : IAPManager.EventIAPManager {
                    // Billing is ready, so the user token is checked before any package or
                    // transaction request.
                    override fun onPaymentReady() {
                        callAPIRefreshUser()
                    }

                    // A completed purchase is charged with its JSON, order id, signature and
                    // token, with part left empty on this path.
                    override fun onPaymentSuccess(purchase: Purchase) {
                        callAPIGetChargeToGame(
                            purchase.originalJson,
                            purchase.orderId.checkNull(),
                            purchase.signature,
                            purchase.purchaseToken,
                            ""
                        )
                    }

                    override fun onPaymentFailed(message: String) {
                        onPaymentFail(message)
                    }

                    // Code 3 moves on to the user refresh, as a ready connection would. Any other
                    // code fails the payment; for example, 5 gives "responseCode: 5" followed by
                    // the connection_errors_payment text.
                    override fun onPaymentConnectionErrors(responseCode: Int) {
                        if (responseCode == 3) {
                            callAPIRefreshUser()
                        } else {
                            onPaymentFail("responseCode: $responseCode${getString(R.string.connection_errors_payment)}")
                        }
                    }
                })
                iAPManager?.startConnectionIAP()
            } else {
                onPaymentFail(getString(R.string.not_connect_internet))
            }
        } else {
            callAPIGetConfigData(TYPE_GET_CONFIG_INIT_IAP)
        }
    }

    /**
     * Creates the transaction for this payment's order, package, server and extra data. Config and
     * network are handled as in callAPIGetDefinePackage, resuming through
     * TYPE_GET_CONFIG_CREATE_TRANS.
     */
    fun callAPIGetCreateTrans() {
        config?.let { config ->
            if (NetworkUtils.isNetworkConnected(baseContext)) {
                dataPaymentModel.dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
                val accessToken = userManager.user?.accessToken.checkNull()
                val dataPostAPI = DataCreateTransPostAPI(
                    versionCode = SDKManager.versionCodeGame,
                    versionBuild = SDKManager.versionCodeGame,
                    versionName = SDKManager.versionNameGame,
                    packageName = SDKManager.packageNameGame,
                    url = "${config.domainApi}/${config.urlIAPCreateTrans}",
                    appKey = getString(R.string.APP_KEY),
                    versionSDK = SDKManager.getVersionNameSDK(),
                    clientIP = getLocalIpAddress(),
                    clientOS = "android",
                    time = dataPaymentModel.dateTime,
                    orderId = dataPaymentModel.orderId.checkNull(),
                    packageID = dataPaymentModel.packageId.checkNull(),
                    serverID = dataPaymentModel.serverId.checkNull(),
                    otherData = dataPaymentModel.otherData.checkNull(),
                    accessToken = accessToken,
                    deviceID = dataPaymentModel.deviceId,
                    sign = HashUtilsSDK.getHashCodeGetCreateTrans(
                        baseContext,
                        accessToken.checkNull(),
                        dataPaymentModel.packageId.checkNull(),
                        dataPaymentModel.deviceId,
                        dataPaymentModel.dateTime
                    ),
                    cPCode = SessionManagerSDK.getInstance().sessionDataCPCode
                )
                createTransVM.callAPI(dataPostAPI)
            } else {
                onPaymentFail(getString(R.string.not_connect_internet))
            }
        } ?: callAPIGetConfigData(TYPE_GET_CONFIG_CREATE_TRANS)
    }

    /**
     * Sends the charge for a purchase to the game server. The billing success callback calls it
     * with Play purchase data and an empty part. PaymentChargeRetryListener calls it with the
     * order id in all four purchase fields and part "1". part travels as useKul.
     */
    fun callAPIGetChargeToGame(
        receiptString: String,
        orderId: String,
        signature: String,
        purchaseToken: String,
        part: String = ""
    ) {
        // Start from dataPaymentModel. The access token here is the one init copied from the
        // logged-in user.
        var transId = dataPaymentModel.transactionId.checkNull()
        var accessToken = dataPaymentModel.accessToken.checkNull()
        var packageId = dataPaymentModel.packageId.checkNull()
        var productId = dataPaymentModel.productID.checkNull()
        var idTransOld = dataPaymentModel.orderId.checkNull()
        var serverId = dataPaymentModel.serverId.checkNull()
        var otherData = dataPaymentModel.otherData.checkNull()
        dataPaymentModel.dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
        // Device id and time are refreshed for every charge, whichever source the order fields
        // come from.
        dataPaymentModel.deviceId = getMyDeviceId(this)
        // If the transaction id, order id or package id is empty, every order field and the token
        // are read from the stored charge session. Fields from the two sources are therefore never
        // mixed.
        if (transId.isEmpty() || idTransOld.isEmpty() || packageId.isEmpty()) {
            accessToken = SessionDataChargeSDK.getInstance().getSessionDataCharge().accessToken.checkNull()
            transId = SessionDataChargeSDK.getInstance().getSessionDataCharge().transactionId.checkNull()
            packageId = SessionDataChargeSDK.getInstance().getSessionDataCharge().packageId.checkNull()
            productId = SessionDataChargeSDK.getInstance().getSessionDataCharge().productID.checkNull()
            idTransOld = SessionDataChargeSDK.getInstance().getSessionDataCharge().orderId.checkNull()
            serverId = SessionDataChargeSDK.getInstance().getSessionDataCharge().serverId.checkNull()
            otherData = SessionDataChargeSDK.getInstance().getSessionDataCharge().otherData.checkNull()
        }
        val appKey = baseContext.getString(R.string.APP_KEY)
        val orderIdNotNull = orderId.checkNull()
        val signNotNull = signature.checkNull()
        val purchaseTokenNotNull = purchaseToken.checkNull()
        val receiptNotNull = receiptString.checkNull()
        val deviceId = dataPaymentModel.deviceId
        val dateTime = dataPaymentModel.dateTime
        // The sign is built from the token, order id, purchase order id, product id and the
        // current dateTime, which is also sent as time.
        val hashCode = HashUtilsSDK.getHashCodeGetChargeToGame(
            baseContext, accessToken, idTransOld, orderId, productId, dataPaymentModel.dateTime
        )
        val chargeToGameModel = ChargeToGameModel(
            AppKey = appKey,
            AccessToken = accessToken,
            TransactionID = transId,
            PackageID = packageId,
            OrderIDIAP = orderIdNotNull,
            ProductID = productId,
            OtherData = otherData,
            SignatureIAP = signNotNull,
            PurchaseToken = purchaseTokenNotNull,
            DataReceipt = receiptNotNull,
            OrderID = idTransOld,
            ServerID = serverId,
            ClientOS = "android",
            DeviceID = deviceId,
            Time = dateTime,
            Sign = hashCode
        )
        // The charge model is saved before the config and network checks, so it is recorded even
        // when the request below is not sent.
        SessionManagerSDK.getInstance().handleAddItemChargeToGame(chargeToGameModel)
        // Unlike the other requests, a missing config here is not fetched. The payment fails with
        // there_was_an_error instead.
        config?.let { config ->
            if (NetworkUtils.isNetworkConnected(baseContext)) {
                val dataPostAPI = DataChargeToGamePostAPI(
                    versionCode = SDKManager.versionCodeGame,
                    versionBuild = SDKManager.versionCodeGame,
                    versionName = SDKManager.versionNameGame,
                    packageName = SDKManager.packageNameGame,
                    url = "${config.domainApi}/${config.urlIAPChargeToGame}",
                    appKey = appKey,
                    versionSDK = SDKManager.getVersionNameSDK(),
                    clientIP = getLocalIpAddress(),
                    clientOS = "android",
                    time = dateTime,
                    packageID = packageId,
                    transactionID = transId,
                    orderIDIAP = orderIdNotNull,
                    purchaseToken = purchaseTokenNotNull,
                    productID = productId,
                    otherData = otherData,
                    useKul = part,
                    signatureIAP = signNotNull,
                    dataReceipt = receiptNotNull,
                    orderID = idTransOld,
                    serverID = serverId,
                    accessToken = accessToken,
                    deviceID = deviceId,
                    sign = hashCode,
                    cPCode = SessionManagerSDK.getInstance().sessionDataCPCode
                )
                chargeToGameVM.callAPI(dataPostAPI)
            } else {
                onPaymentFail(getString(R.string.not_connect_internet))
            }
        } ?: onPaymentFail(getString(R.string.there_was_an_error))
    }

    /**
     * Seeds dataPaymentModel before any request with a fresh time, the device id, the logged-in
     * token and the intent extras passed through checkNull.
     */
    private fun init() {
        // Starts from the config userManager kept from an earlier fetch. When it is null, the
        // first request that needs it fetches it.
        config = userManager.config
        dataPaymentModel.dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
        dataPaymentModel.deviceId = getMyDeviceId(this)
        dataPaymentModel.accessToken = userManager.user?.accessToken
        intent?.let {
            dataPaymentModel.packageId = it.getStringExtra(EXTRA_PACKAGE).checkNull()
            dataPaymentModel.orderId = it.getStringExtra(EXTRA_ORDER).checkNull()
            dataPaymentModel.serverId = it.getStringExtra(EXTRA_SERVER).checkNull()
            dataPaymentModel.otherData = it.getStringExtra(EXTRA_OTHER_DATA).checkNull()
        }
        logMsg("packageId: ${dataPaymentModel.packageId}")
    }

    /**
     * Routes results from the fragment controller. A success becomes a result built from the order
     * data and the coin amount, with otherData sent as currency.
     */
    private fun initFragment() {
        sdkFragmentController = SDKFragmentController(this, handler, object : SDKFragmentController.EventFragment {
            override fun onSuccess(coinAmount: Long) {
                onPaymentSuccess(
                    ChargeToGameResultModel(
                        orderId = dataPaymentModel.orderId.checkNull(),
                        packageId = dataPaymentModel.packageId.checkNull(),
                        currency = dataPaymentModel.otherData.checkNull(),
                        amount = coinAmount
                    )
                )
            }

            override fun onFailed(errorMsg: String, isBackToRefreshToken: Boolean) {
                // A token problem first resets all observer flags so the repeated chain can react
                // again, then restarts it from the user refresh.
                if (isBackToRefreshToken) {
                    refreshVM()
                    callAPIRefreshUser()
                } else {
                    onPaymentFail(errorMsg)
                }
            }
        })
    }

    /**
     * Reopens every observer for one more final result. It must run before a chain whose observers
     * have already finished is repeated.
     */
    private fun refreshVM() {
        configVM.hasFetchedData = false
        postGetUserByAccessTokenVM.hasFetchedData = false
        definePackageVM.hasFetchedData = false
        createTransVM.hasFetchedData = false
        chargeToGameVM.hasFetchedData = false
    }

    /**
     * Checks the user's access token on the server, and its success starts the package request.
     */
    fun callAPIRefreshUser() {
        baseContext?.let { context ->
            val user = userManager.user
            // Without a logged-in user, nothing is sent and no callback fires.
            if (user == null || !userManager.isLogged) return@let
            if (config != null) {
                // Time and device id are taken fresh here, not from dataPaymentModel, and the same
                // dateTime goes into time and sign.
                val dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
                val deviceId = getMyDeviceId(context)
                val dataPostAPI = DataGetUserByAccessTokenPostAPI(
                    versionCode = SDKManager.versionCodeGame,
                    versionBuild = SDKManager.versionCodeGame,
                    versionName = SDKManager.versionNameGame,
                    packageName = SDKManager.packageNameGame,
                    url = "${config!!.domainApi}/${config!!.urlGetUserToken}",
                    appKey = getString(R.string.APP_KEY),
                    accessToken = user.accessToken,
                    deviceID = deviceId,
                    clientIP = getLocalIpAddress(),
                    clientOS = "android",
                    time = dateTime,
                    sign = HashUtilsSDK.getHashCodeGetUser(context, user.accessToken, dateTime),
                    cPCode = SessionManagerSDK.getInstance().sessionDataCPCode
                )
                // This return leaves the whole method and skips the config fetch. If config is
                // missing or callAPI returns null, config is fetched instead, and
                // TYPE_GET_CONFIG_REFRESH_USER brings control back here.
                if (postGetUserByAccessTokenVM.callAPI(dataPostAPI) != null) return
            }
            callAPIGetConfigData(TYPE_GET_CONFIG_REFRESH_USER)
        }
    }

    /**
     * init fills the order data and initAPI registers the observers before initIAP can start the
     * first request.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        init()
        initAPI()
        initIAP()
        initFragment()
    }

    /**
     * Marks the payment inactive and releases the fragment controller. Every pending callback on
     * the shared handler is dropped so none runs after teardown.
     */
    override fun onDestroy() {
        isActivePayment = false
        hideKeyboard()
        sdkFragmentController?.onDestroy()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Back is handled only by sdkFragmentController. The base method is not called, so back does
     * not close the screen by itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        sdkFragmentController?.handleBackPressed()
    }

    /**
     * New intents delivered to this screen are forwarded to the fragment controller.
     */
    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        sdkFragmentController?.handleIntent(newIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Continues only for the token-refresh request code with RESULT_OK and the
        // keyIsRefreshUserPayment extra set to true. Any other result is ignored.
        if (requestCode == REQUEST_CODE_REFRESH_ACCESS_TOKEN && resultCode == RESULT_OK) {
            data?.let {
                val isRefreshUser = it.getBooleanExtra("keyIsRefreshUserPayment", false)
                if (isRefreshUser) {
                    val userID = userManager.user?.userId.checkNull()
                    // The same non-empty user id means the original account logged in again, so
                    // the flags are reset and the chain restarts from the user refresh. A
                    // different or empty id is logged out and sent back to login. Example:
                    // userIdOld "u1" with current "u2" takes the else branch.
                    if (userIdOld == userID && userID.isNotEmpty()) {
                        refreshVM()
                        callAPIRefreshUser()
                    } else {
                        val errorMsg = getString(R.string.account_invalid_please_login_again_to_continue)
                        toast(this, errorMsg)
                        hideLoading()
                        userManager.logout()
                        MainSDKActivity.startMainSDKActivity(this, "keyScreenLogin", true)
                    }
                }
            }
        }
    }

    /**
     * The charge page of a transaction that refuses in-app billing (its chagSDK link) opens in the
     * browser; the payment screen stays until the user leaves it.
     */
    fun navigateToWebView(url: String?) {
        navigateToUrl(this, url.checkNull())
    }

    /**
     * Reports the payment to Adjust and analytics, then hands the result to the game's callback
     * and finishes. When SDKManager.isShowPopupPaymentSuccess is set, this waits for the popup's
     * confirm.
     */
    fun onPaymentSuccess(chargeToGameResultModel: ChargeToGameResultModel) {
        // currency holds the ADJUST_EVENT_TOTAL_PAYMENT string resource. amount converts the Long
        // result, so 50000 becomes 50000.0.
        val currency = getString(R.string.ADJUST_EVENT_TOTAL_PAYMENT)
        val amount = chargeToGameResultModel.amount.toDouble()
        AdjustUtilsSDK.adjustTrackEventTotalPaymentSuccess(currency, amount, userManager.user?.userId ?: "")
        AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_PAYMENT_SUCCESS))
        analyticsAppManager.setEventPaymentSuccess(userManager.user?.userId.checkNull())
        analyticsAppManager.setEventTotalPayment(amount, userManager.user?.userId.checkNull())
        hideLoading()
        if (SDKManager.isShowPopupPaymentSuccess) {
            showPopupMessage(
                this, handler,
                getString(R.string.notification),
                getString(R.string.payment_success),
                getString(R.string.confirm),
                true
            ) {
                SDKManager.paymentCallback?.onPaymentSuccess(chargeToGameResultModel)
                finish()
            }
        } else {
            SDKManager.paymentCallback?.onPaymentSuccess(chargeToGameResultModel)
            finish()
        }
    }

    /**
     * Runs on the UI thread, so callers on any thread can use it. A null message falls back to
     * payment_failed for the toast and the callback, while analytics gets message.checkNull(). The
     * screen is finished in every case.
     */
    fun onPaymentFail(message: String?) {
        runOnUiThread {
            AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_PAYMENT_FAILED))
            analyticsAppManager.setEventPaymentFailed(userManager.user?.userId.checkNull(), message.checkNull())
            toast(this, message ?: getString(R.string.payment_failed))
            hideLoading()
            SDKManager.paymentCallback?.onPaymentFail(message ?: getString(R.string.payment_failed))
            finish()
        }
    }
}
