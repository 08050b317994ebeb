/*
 * Shows a form where a user sets an account name and password for a quick-device login, plus extra
 * fields that the loaded config defines. It checks the input and sends a signed request through
 * PostSyncAccountVM. The view model's response LiveData is observed with a ResourceObserver, and
 * handleResource maps each loading, success or error state to the UI. If no config is loaded yet,
 * the fragment asks the host activity to fetch one, and setConfigApp retries the request when it
 * arrives. Closing or cancelling skips the sync, reports a login success and finishes the host
 * activity.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Date
import okhttp3.RequestBody
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataSyncAccountPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentSyncAccountSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.view_model.user.PostSyncAccountVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.convertToRequestBody
import online.drasavel.sdk.utils.countdownUnLockView
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.handleHideShowPassword
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.wellComeUser
import online.drasavel.sdk.utils.internet.NetworkUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import unnamed.ResourceObserver

class SyncAccountSDKFragment : BaseFragmentSDK<FragmentSyncAccountSdkBinding>(), View.OnClickListener {
    companion object {
        /**
         * The bundle is empty, and nothing in this fragment reads its arguments.
         */
        fun newInstance(): SyncAccountSDKFragment {
            val bundle = Bundle()
            val fragment = SyncAccountSDKFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSyncAccountSdkBinding =
        FragmentSyncAccountSdkBinding::inflate

    /**
     * Resolved lazily through Koin on first use, so the first call to initAPI creates the view
     * model.
     */
    private val postSyncAccountVM: PostSyncAccountVM by viewModel()

    /**
     * Bound to the main looper; the only use here is onDestroy clearing its pending callbacks.
     */
    var handler = Handler(Looper.getMainLooper())

    /**
     * Toggles, click listeners and the response observer are set up before the custom inputs. When
     * config is null, inputCustomView is given no data.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initEventClick()
        initAPI()
        //init data
        mainSDKActivity.config?.let {
            binding.inputCustomView.setData(it.inputRegister, childFragmentManager)
        }
    }

    /**
     * context?.run skips each password toggle when the fragment has no context.
     */
    private fun init() {
        context?.run {
            handleHideShowPassword(binding.tlPasswordSyncAccount, binding.edtPasswordSyncAccount)
        }
        context?.run {
            handleHideShowPassword(binding.tlConfirmPasswordSyncAccount, binding.etConfirmPasswordSyncAccount)
        }
    }

    private fun initAPI() {
        // The fragment itself is the lifecycle owner, so the observer stays registered until the
        // fragment is destroyed.
        postSyncAccountVM.response.observe(this, ResourceObserver(this, 6))
    }

    /**
     * On SUCCESS the response goes to the success and error handlers, which decide the outcome
     * from the server's reply, and then loading is hidden. On ERROR loading is hidden first, then
     * the failure is tracked in Adjust and analytics and toasted.
     */
    fun handleResource(resource: Resource<ServiceResponse<UserModel>>) {
            when (resource.status) {
                Status.SUCCESS -> {
                    resource.getResponse(
                        SyncAccountSuccessHandler(this),
                        SyncAccountErrorHandler(this)
                    )
                    hideLoading()
                }

                Status.LOADING -> {
                    showLoading()
                }

                Status.ERROR -> {
                    hideLoading()
                    AdjustUtilsSDK.adjustTrackEvent(
                        getString(R.string.ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_FAILED)
                    )
                    // checkNull is applied to the message before analytics, while the toast below
                    // gets the raw message.
                    mainSDKActivity.analyticsAppManager.setEventSyncAccountFailed(
                        resource.message.checkNull()
                    )
                    toast(resource.message)
                }
            }
    }

    /**
     * Cancel starts out not clickable. countdownUnLockView is given 3 for both the close icon and
     * cancel, plus the ignore label for cancel.
     */
    private fun initEventClick() {
        binding.ivCloseSync.setOnClickListener(this)
        binding.btnSync.setOnClickListener(this)

        binding.btnCancel.setOnClickListener(this)
        binding.btnCancel.isClickable = false
        binding.ivCloseSync.countdownUnLockView(3)
        binding.btnCancel.countdownUnLockView(3, getString(R.string.ignore))
    }

    /**
     * Has three outcomes. With no context nothing happens. With no config the activity is asked to
     * load it, tagged with the sync-account type. With config but no network only a toast is
     * shown.
     */
    private fun callAPISyncAccount() {
        context?.let {
            mainSDKActivity.config?.let { config ->
                if (NetworkUtils.isNetworkConnected(it)) {
                    val timeCurrent = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val accountName =
                        binding.etUserNameSyncAccount.text.toString().trim()

                    // The password is trimmed before hashing, so "abcdef " is sent as the MD5 of
                    // "abcdef".
                    val password = binding.edtPasswordSyncAccount.text.toString().trim()
                    val checkSumPassword = HashUtilsSDK.hashCodeMD5(password).checkNull()
                    val deviceId = it.getMyDeviceId()
                    val listInput = binding.inputCustomView.getInputData()

                    // mapValues returns a LinkedHashMap, which is a HashMap subclass, so this cast
                    // succeeds.
                    val listInputMap: HashMap<String, RequestBody> =
                        listInput.mapValues {
                            it.value.convertToRequestBody()
                        } as HashMap<String, RequestBody>

                    // versionCode and versionBuild both come from SDKManager.versionCodeGame.
                    val versionCode = SDKManager.versionCodeGame
                    val versionCodeGame = SDKManager.versionCodeGame
                    val versionNameGame = SDKManager.versionNameGame
                    val packageNameGame = SDKManager.packageNameGame
                    val url = "${config.domainApi}/${config.urlSynQuickDevice}"
                    val appKey = getString(R.string.APP_KEY)
                    val ipAddress = getLocalIpAddress()
                    // The sign is computed from the same deviceId, accountName, hashed password
                    // and timeCurrent placed in dataPost, so these values must not change between
                    // here and the payload.
                    val hashCode = HashUtilsSDK.getHashCodeSyncAccount(
                        it,
                        deviceId,
                        accountName,
                        checkSumPassword,
                        timeCurrent
                    )
                    val cpCode = SessionManagerSDK.getInstance().sessionDataCPCode
                    val dataPost = DataSyncAccountPostAPI(
                        versionCode = versionCode,
                        versionBuild = versionCodeGame,
                        versionName = versionNameGame,
                        packageName = packageNameGame,
                        url = url,
                        appKey = appKey,
                        deviceID = deviceId,
                        userName = accountName,
                        password = checkSumPassword,
                        input = listInputMap,
                        clientIP = ipAddress,
                        clientOS = "android",
                        time = timeCurrent,
                        sign = hashCode,
                        cPCode = cpCode
                    )
                    // Results come back through the observer registered in initAPI, not as a
                    // return value.
                    postSyncAccountVM.callAPI(dataPost)
                } else
                    toast(getString(R.string.not_connect_internet))
            } ?: mainSDKActivity.getConfigApp(
                MainSDKActivity.TYPE_GET_CONFIG_SYNC_ACCOUNT
            )
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch and is ignored.
        when (v?.id) {
            R.id.ivCloseSync, R.id.btnCancel -> {
                onSyncAccountNone()
            }

            R.id.btnSync -> {
                // The keyboard is hidden and the click event is logged only after validation
                // passes, before the network call starts.
                if (validate()) {
                    hideKeyboard()
                    mainSDKActivity.analyticsAppManager.setEventClickSyncAccount()
                    callAPISyncAccount()
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows red text under the
     * field and a toast. A field that passes has its error text hidden. For example, a filled name
     * with an empty password clears the name error, flags the password and returns false before
     * the confirm checks.
     */
    private fun validate(): Boolean {
        if (TextUtils.isEmpty(binding.etUserNameSyncAccount.text)) {
            binding.tvUserNameSyncAccountFail.visibility = View.VISIBLE
            binding.tvUserNameSyncAccountFail.text =
                getString(R.string.please_enter_your_account_name)
            toast(getString(R.string.please_enter_your_account_name))
            return false
        } else {
            binding.tvUserNameSyncAccountFail.visibility = View.INVISIBLE
        }

        if (TextUtils.isEmpty(binding.edtPasswordSyncAccount.text)) {
            binding.tvPasswordSyncAccountFail.visibility = View.VISIBLE
            binding.tvPasswordSyncAccountFail.text = getString(R.string.please_enter_password)
            toast(getString(R.string.please_enter_password))
            return false
        } else {
            binding.tvPasswordSyncAccountFail.visibility = View.INVISIBLE
        }

        if (TextUtils.isEmpty(binding.etConfirmPasswordSyncAccount.text)) {
            binding.tvConfirmPasswordSyncAccountFail.visibility = View.VISIBLE
            binding.tvConfirmPasswordSyncAccountFail.text =
                getString(R.string.please_enter_confirm_password)
            toast(getString(R.string.please_enter_confirm_password))
            return false
        } else {
            binding.tvConfirmPasswordSyncAccountFail.visibility = View.INVISIBLE
        }

        // Length is counted after trimming: "abcde" (5) fails and "abcdef" (6) passes.
        if (binding.etUserNameSyncAccount.text.toString().trim().length < 6) {
            binding.tvUserNameSyncAccountFail.visibility = View.VISIBLE
            binding.tvUserNameSyncAccountFail.text =
                getString(R.string.account_name_must_be_more_than_6_characters)
            toast(getString(R.string.account_name_must_be_more_than_6_characters))
            return false
        } else {
            binding.tvUserNameSyncAccountFail.visibility = View.INVISIBLE
        }
        if (binding.edtPasswordSyncAccount.text.toString().trim().length < 6) {
            binding.tvPasswordSyncAccountFail.visibility = View.VISIBLE
            binding.tvPasswordSyncAccountFail.text =
                getString(R.string.password_must_be_more_than_6_characters)
            toast(getString(R.string.password_must_be_more_than_6_characters))
            return false
        } else {
            binding.tvPasswordSyncAccountFail.visibility = View.INVISIBLE
        }
        // Compared without trimming, so "abcdef" and "abcdef " do not match even though both hash
        // to the same value.
        if (binding.edtPasswordSyncAccount.text.toString()
            != binding.etConfirmPasswordSyncAccount.text.toString()
        ) {
            binding.tvConfirmPasswordSyncAccountFail.visibility = View.VISIBLE
            binding.tvConfirmPasswordSyncAccountFail.text =
                getString(R.string.the_confirmation_password_is_incorrect)
            toast(getString(R.string.the_confirmation_password_is_incorrect))
            return false
        } else {
            binding.tvConfirmPasswordSyncAccountFail.visibility = View.INVISIBLE
        }
        // Only after all fixed fields pass do the config-driven inputs get checked, and their
        // result decides the return value.
        return binding.inputCustomView.validateInput()
    }

    /**
     * Acts only for the sync-account type and a non-null config. A null config leaves the form
     * waiting for another tap.
     */
    fun setConfigApp(config: ConfigModel?, typeGetConfig: String = "") {
        when (typeGetConfig) {
            MainSDKActivity.TYPE_GET_CONFIG_SYNC_ACCOUNT -> {
                if (config != null) {
                    callAPISyncAccount()
                }
            }
        }
    }

    /**
     * Treats skipping the sync as a finished login. The callback gets the current user, or a new
     * empty UserModel when none is set. The welcome message appears only when a user name exists,
     * then the host activity finishes.
     */
    fun onSyncAccountNone() {
        AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_SUCCESS))
        mainSDKActivity.analyticsAppManager.setEventLoginSuccess(getString(R.string.quick_device))
        SDKManager.authCallback?.onLoginSuccess(
            mainSDKActivity.userManager.user ?: UserModel()
        )
        mainSDKActivity.userManager.user?.userName?.let { wellComeUser(this, it) }
        mainSDKActivity.finish()
    }

    /**
     * Pending handler work is cleared and the keyboard is hidden before the base class tears down.
     */
    override fun onDestroy() {
        hideKeyboard()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
