/*
 * Runs the account registration screen inside MainSDKActivity. It checks the form, sends a
 * registration request through PostRegisterVM, and handles the loading, success and error states
 * in onRegisterResponse. A click on the register button passes validate, disables the button and
 * calls callAPIRegister, which needs the activity's config; when that config is missing, it is
 * requested and the call is repeated once through setConfigApp. On success, the returned user is
 * stored in the activity's userManager, where setDataRegister reads it before onRegisterSuccess
 * sends the flow to a token refresh, phone verification or finishing the activity. The register
 * button's enabled state is shared across all of these paths.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import java.util.Date
import okhttp3.RequestBody
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.PhoneVerificationManagerSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentRegisterSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.view_model.user.PostRegisterVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.convertToRequestBody
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.handleHideShowPassword
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.wellComeUser
import online.drasavel.sdk.utils.internet.NetworkUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import online.drasavel.sdk.ui.CallbackDispatcher
import unnamed.ResourceObserver

/**
 * Registration form fragment; it also handles its own clicks, so onClick dispatches on the clicked
 * view's id.
 */
internal class RegisterSDKFragment : BaseFragmentSDK<FragmentRegisterSdkBinding>(), View.OnClickListener {

    private val postRegisterVM: PostRegisterVM by viewModel()
    private var showWebView = false
    /**
     * Main-thread handler passed to the success popup; onDestroy clears everything queued on it.
     */
    var handler = Handler(Looper.getMainLooper())

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentRegisterSdkBinding =
        FragmentRegisterSdkBinding::inflate

    companion object {
        /**
         * Arguments are set to an empty Bundle, so the fragment carries no launch parameters.
         */
        fun newInstance() = RegisterSDKFragment().apply {
            arguments = Bundle().apply {}
        }
    }

    /**
     * Order matters: the listeners and the response observer are set up before the config-driven
     * input view is filled. The INIT config type passed here only re-enables the button in
     * setConfigApp and never triggers a request.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initEventClick()
        initAPI()
        mainSDKActivity.config?.let {
            binding.inputCustomView.setData(it.inputRegister, childFragmentManager)
            setConfigApp(it, MainSDKActivity.TYPE_GET_CONFIG_INIT)
        }
    }

    /**
     * khởi tạo
     */
    private fun init() {
        // The show/hide password toggles are attached only when the fragment has a context.
        context?.let { context ->
            handleHideShowPassword(context, binding.tlPasswordRegister, binding.edtPasswordRegister)
        }
        context?.let { context ->
            handleHideShowPassword(context, binding.tlConfirmPasswordRegister, binding.edtConfirmPasswordRegister)
        }
        // Results sent to the parent fragment manager under this key are delivered only while this
        // fragment's lifecycle is active.
        parentFragmentManager.setFragmentResultListener("WEBVIEW_RESULT_TO_FRAGMENT", this, CallbackDispatcher(this, 3))
    }

    /**
     * khời tao view model
     */
    private fun initAPI() {
        // The response LiveData is observed with the fragment itself as lifecycle owner.
        postRegisterVM.response.observe(this, ResourceObserver(this, 5))
    }

    /**
     * SUCCESS stores the user, play-now flag and last user name before handleResultRegister runs,
     * so later steps can read the user back from userManager. The response is unpacked again
     * inside handleResultRegister.
     */
    fun onRegisterResponse(resource: Resource<ServiceResponse<UserModel>>) {
            when (resource.status) {
                Resource.SUCCESS -> {
                    resource.getResponse({ data ->
                        mainSDKActivity.userManager.storeLoginPlayNowStatus(false)
                        mainSDKActivity.userManager.storeUser(data.data)
                        mainSDKActivity.userManager.storeUserNameLoginLast(data.data.userName)
                    }, { })
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_REGISTER_SUCCESS))
                    mainSDKActivity.analyticsAppManager.setEventRegisterSuccess()
                    handleResultRegister(true, resource)
                }
                Resource.ERROR -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_REGISTER_FAILED))
                    mainSDKActivity.analyticsAppManager.setEventRegisterFailed(resource.message.checkNull())
                    handleResultRegister(false, resource)
                }
                // The button is disabled here as well as in onClick, so it stays off while the
                // request is in flight.
                Resource.LOADING -> {
                    setEnableButtonAction(false)
                    showLoading()
                }
            }
    }

    /**
     * set sự kiện onclick
     */
    private fun initEventClick() {
        binding.btnBackRegister.setOnClickListener(this)
        binding.btnRegister.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnBackRegister -> {
                mainSDKActivity.closeScreen()
            }
            R.id.btnRegister -> {
                // The button is disabled before the request so repeated taps cannot send duplicate
                // registrations.
                if (validate()) {
                    setEnableButtonAction(false)
                    hideKeyboard()
                    mainSDKActivity.analyticsAppManager.setEventClickRegister()
                    callAPIRegister()
                }
            }
            else -> {}
        }
    }

    /**
     * sự kiện lắng nghe biến độ thành công
     */
    fun setDataRegister() {
        // show stays false when no user is stored, or when the popup is enabled but the fragment
        // has no activity; both cases end in the generic error toast.
        var show = false
        mainSDKActivity.userManager.getUser()?.let { user ->
            show = true
            if (SDKManager.isShowPopupRegisterSuccess) {
                val activity = activity
                if (activity != null) {
                    activity.showPopupMessage(
                        handler,
                        getString(R.string.notification),
                        getString(R.string.register_success2),
                        isCancelable = true
                    ) {
                        // onRegisterSuccess runs from the popup's trailing lambda rather than
                        // directly, so finishing or navigating waits for the popup.
                        onRegisterSuccess(user)
                    }
                } else {
                    show = false
                }
            } else {
                onRegisterSuccess(user)
            }
        }
        if (!show) {
            toast(getString(R.string.there_was_an_error))
        }
    }

    /**
     * đăng nhập thành công call back ra ui
     */
    fun onRegisterSuccess(user: UserModel) {
        // Both refresh flags return early, so in those modes the login callback, the welcome
        // message and phone verification are all skipped; the payment flag is checked first.
        if (mainSDKActivity.getIsRefreshUserPayment()) {
            mainSDKActivity.setResultRefreshAccessTokenPayment()
            return
        }
        if (mainSDKActivity.getIsRefreshUserEvent()) {
            mainSDKActivity.setResultRefreshAccessTokenEvent()
            return
        }
        SDKManager.authCallback?.onLoginSuccess(user)
        wellComeUser(user.userName)
        // The first value of the pair decides whether verification is needed. A second value of 0
        // opens the in-SDK verify screen and keeps the activity open; any other value, for example
        // 2, is handed to onNeedVerifyPhone and the activity finishes.
        val verifyPhoneStatus = PhoneVerificationManagerSDK.checkVerifyPhoneStatus(user)
        if (verifyPhoneStatus.first) {
            mainSDKActivity.analyticsAppManager.setEventVerifyPhone()
            if (verifyPhoneStatus.second == 0) {
                mainSDKActivity.hideShowScreen(false)
                mainSDKActivity.openScreen("keyScreenVerifyPhone")
            } else {
                SDKManager.authCallback?.onNeedVerifyPhone(verifyPhoneStatus.second)
                mainSDKActivity.finish()
            }
        } else {
            mainSDKActivity.finish()
        }
    }

    /**
     * trả kết quả từ resource
     */
    private fun handleResultRegister(isSuccess: Boolean, resource: Resource<ServiceResponse<UserModel>>) {
        // Loading is hidden and the button is re-enabled for both outcomes before the result is
        // handled.
        hideLoading()
        setEnableButtonAction(true)
        if (isSuccess) {
            resource.getResponse(RegisterSuccessHandler(this), RegisterErrorToastAction(this))
        } else {
            // On error only the server message is shown; checkNull is applied to the nullable
            // message first.
            toast(resource.message.checkNull())
        }
    }

    /**
     * bắn api
     */
    private fun callAPIRegister(isRetry: Boolean = false) {
        // Without a context the call returns silently, and the button is left in whatever state it
        // was in.
        val context = context ?: return
        mainSDKActivity.config?.let {
            if (NetworkUtils.isNetworkConnected(context)) {
                // The same timestamp goes into both the payload and the request hash, so it must
                // be computed once.
                val timestamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
                val userName = binding.etUserNameRegister.text.toString().trim()
                val password = binding.edtPasswordRegister.text.toString().trim()
                // The hash is taken from the trimmed password, so "abc123 " and "abc123" produce
                // the same value.
                val passwordMD5 = HashUtilsSDK.hashCodeMD5(password).checkNull()
                val deviceId = getMyDeviceId(context)
                val mapInput = binding.inputCustomView.getInputData()
                val inputData = HashMap<String, RequestBody>()
                // Each custom input is sent under its own key as a RequestBody; if there are no
                // custom inputs, the map is empty.
                mapInput.forEach {
                    inputData[it.key] = it.value.convertToRequestBody()
                }
                postRegisterVM.callAPI(
                    DataRegisterPostAPI(
                        SDKManager.getVersionCodeGame(),
                        SDKManager.getVersionCodeGame(),
                        SDKManager.getVersionNameGame(),
                        SDKManager.getPackageNameGame(),
                        "${it.domainApi}/${it.urlRegister}",
                        getString(R.string.APP_KEY),
                        deviceId,
                        userName,
                        passwordMD5,
                        inputData,
                        getLocalIpAddress(),
                        "android",
                        timestamp,
                        HashUtilsSDK.getHashCodeRegister(context, userName, passwordMD5, timestamp),
                        SessionManagerSDK.getInstance().sessionDataCPCode
                    )
                )
            } else {
                // Without a network no request is made, so the button has to be re-enabled here.
                setEnableButtonAction(true)
                toast(getString(R.string.not_connect_internet))
            }
        } ?: run {
            // isRetry limits this to one config request per click. If the config is still missing
            // after setConfigApp calls back with isRetry true, the error toast is shown.
            if (!isRetry) {
                mainSDKActivity.getConfigApp(MainSDKActivity.TYPE_GET_CONFIG_REGISTER)
            } else {
                toast(getString(R.string.there_was_an_error))
            }
        }
    }

    override fun onDestroy() {
        hideKeyboard()
        // Passing null removes every pending callback and message, so a queued popup action cannot
        // run after destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * chuẩn bị set lại config
     */
    fun setConfigApp(config: ConfigModel?, typeGetConfig: String = "") {
        // The button is re-enabled even when config is null, so a failed config fetch does not
        // leave it stuck off.
        setEnableButtonAction(true)
        config?.let {
            // Only the REGISTER type resumes the request that was waiting for config; INIT and
            // other types just update the button state.
            if (typeGetConfig == MainSDKActivity.TYPE_GET_CONFIG_REGISTER) {
                callAPIRegister(true)
            }
        }
    }

    /**
     * bật tắt nút đăng ký
     */
    private fun setEnableButtonAction(isEnable: Boolean) {
        try {
            // Any exception from accessing the binding is caught and ignored, so enabling or
            // disabling never throws.
            binding.btnRegister.isEnabled = isEnable
        } catch (ex: Exception) {
        }
    }

    /**
     * check dữ liệu đầu vào
     */
    private fun validate(): Boolean {
        // The checks run in order and stop at the first failure, which shows both an inline hint
        // and a toast. Each passed field's hint is set to INVISIBLE, which keeps its layout space.
        if (TextUtils.isEmpty(binding.etUserNameRegister.text)) {
            binding.tvUserNameRegisterHint.visibility = View.VISIBLE
            binding.tvUserNameRegisterHint.text = getString(R.string.please_enter_your_account_name)
            toast(getString(R.string.please_enter_your_account_name))
            return false
        }
        binding.tvUserNameRegisterHint.visibility = View.INVISIBLE

        if (TextUtils.isEmpty(binding.edtPasswordRegister.text)) {
            binding.tvPasswordRegisterHint.visibility = View.VISIBLE
            binding.tvPasswordRegisterHint.text = getString(R.string.please_enter_password)
            toast(getString(R.string.please_enter_password))
            return false
        }
        binding.tvPasswordRegisterHint.visibility = View.INVISIBLE

        if (TextUtils.isEmpty(binding.edtConfirmPasswordRegister.text)) {
            binding.tvConfirmPasswordRegisterHint.visibility = View.VISIBLE
            binding.tvConfirmPasswordRegisterHint.text = getString(R.string.please_enter_confirm_password)
            toast(getString(R.string.please_enter_confirm_password))
            return false
        }
        binding.tvConfirmPasswordRegisterHint.visibility = View.INVISIBLE

        // Lengths are measured after trimming: "abc12" (5) fails, while " abc123 " (6 after
        // trimming) passes.
        if (binding.etUserNameRegister.text.toString().trim().length < 6) {
            binding.tvUserNameRegisterHint.visibility = View.VISIBLE
            binding.tvUserNameRegisterHint.text = getString(R.string.account_name_must_be_more_than_6_characters)
            toast(getString(R.string.account_name_must_be_more_than_6_characters))
            return false
        }
        binding.tvUserNameRegisterHint.visibility = View.INVISIBLE

        if (binding.edtPasswordRegister.text.toString().trim().length < 6) {
            binding.tvPasswordRegisterHint.visibility = View.VISIBLE
            binding.tvPasswordRegisterHint.text = getString(R.string.password_must_be_more_than_6_characters)
            toast(getString(R.string.password_must_be_more_than_6_characters))
            return false
        }
        binding.tvPasswordRegisterHint.visibility = View.INVISIBLE

        // The comparison uses the untrimmed texts, so "abc123" and "abc123 " count as a mismatch
        // even though both pass the length check.
        if (!(binding.edtPasswordRegister.text.toString() == binding.edtConfirmPasswordRegister.text.toString())) {
            binding.tvConfirmPasswordRegisterHint.visibility = View.VISIBLE
            binding.tvConfirmPasswordRegisterHint.text = getString(R.string.the_confirmation_password_is_incorrect)
            toast(getString(R.string.the_confirmation_password_is_incorrect))
            return false
        }
        binding.tvConfirmPasswordRegisterHint.visibility = View.INVISIBLE
        // Config-defined custom inputs are validated only after every built-in field check has
        // passed.
        return binding.inputCustomView.validateInput()
    }
}
