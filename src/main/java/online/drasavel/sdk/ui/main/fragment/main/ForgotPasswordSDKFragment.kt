/*
 * Runs a password-recovery screen: the user enters an email and presses Next, and the fragment
 * builds a DataForgotPasswordPostAPI request and hands it to PostForgotPasswordVM. The view
 * model's response is fed back through onResponse. If the activity's userManager has no config
 * yet, the fragment asks the activity for one, and setConfigApp restarts the request when a
 * matching config is passed in. A successful reply sets isForgotPassSuccess, which hides the form,
 * shows clickable hotline and mail support text and turns Next into a way out of the screen.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Date
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.data_api.DataForgotPasswordPostAPI
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentForgotPasswordSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.view_model.user.PostForgotPasswordVM
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.makeCallPhone
import online.drasavel.sdk.utils.sendMail
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.internet.NetworkUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import unnamed.ResourceObserver

/**
 * Implements View.OnClickListener itself, so the back icon and the Next button share one onClick
 * that dispatches by view id.
 */
class ForgotPasswordSDKFragment :
    BaseFragmentSDK<FragmentForgotPasswordSdkBinding>(), View.OnClickListener {

    private val postForgotPasswordVM: PostForgotPasswordVM by viewModel()

    /**
     * Set only by handleForgotPasswordSuccess and never reset here; once true, Next closes the
     * screen instead of sending another request.
     */
    private var isForgotPassSuccess: Boolean = false

    companion object {
        /**
         * Attaches an empty argument Bundle; nothing is passed in.
         */
        fun newInstance(): ForgotPasswordSDKFragment {
            val fragment = ForgotPasswordSDKFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentForgotPasswordSdkBinding {
        return FragmentForgotPasswordSdkBinding::inflate
    }

    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initTextSupport()
        initEventClick()
        initAPI()
    }

    private fun init() {
    }

    /**
     * Formats content_support with the hotline and mail strings, then finds each value in the
     * result with indexOf and lays a bold, underlined ClickableSpan over exactly that range. The
     * format must contain both values, because a missing one gives index -1 and an invalid span
     * range. indexOf takes the first occurrence, so if the template repeats the hotline text
     * earlier, the span lands there.
     */
    private fun initTextSupport() {
        val hotLine = getString(R.string.hotline)
        val mail = getString(R.string.mail_support)
        val supportText = String.format(getString(R.string.content_support), hotLine, mail)
        val indexHotLine = supportText.indexOf(hotLine)
        val indexMail = supportText.indexOf(mail)
        val spannableString = SpannableStringBuilder()
        spannableString.append(supportText)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                makeCallPhone(mainSDKActivity, hotLine)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.isUnderlineText = true
            }
        }, indexHotLine, indexHotLine + hotLine.length, 0)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                sendMail(mainSDKActivity, mail)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.isUnderlineText = true
            }
        }, indexMail, indexMail + mail.length, 0)
        binding.tvSupport.text = spannableString
        // LinkMovementMethod routes touches on the text to the spans' onClick handlers; without it
        // the spans are only drawn.
        binding.tvSupport.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initEventClick() {
        binding.ivBackForgotPassword.setOnClickListener(this)
        binding.btnNextForgotPassword.setOnClickListener(this)
    }

    private fun initAPI() {
        postForgotPasswordVM.response.observe(this, ResourceObserver(this, 3))
    }

    /**
     * LOADING shows the spinner, and both SUCCESS and ERROR hide it, so every request that reaches
     * a final state clears it. On SUCCESS, getResponse chooses between the two lambdas: the first
     * marks success, and the second shows resource.message in tvErrorApi while leaving the form in
     * place. ERROR shows the message both in tvErrorApi and as a toast.
     */
    fun onResponse(resource: Resource<ServiceResponseEmpty>) {
            // Status codes: 90 success, 91 loading, 92 error
            when (resource.status) {
                Resource.SUCCESS -> {
                    resource.getResponse({ handleForgotPasswordSuccess() }, {
                        binding.tvErrorApi.text = resource.message
                    })
                    hideLoading()
                }

                Resource.LOADING -> showLoading()

                Resource.ERROR -> {
                    hideLoading()
                    binding.tvErrorApi.text = resource.message
                    toast(resource.message)
                }
            }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackForgotPassword -> {
                mainSDKActivity.closeScreen()
            }

            R.id.btnNextForgotPassword -> {
                // After a successful request the same button acts as back to login.
                if (isForgotPassSuccess) {
                    mainSDKActivity.closeScreen()
                } else {
                    // An empty email does nothing, with no error text shown.
                    if (binding.edtEmailForgotPassword.text.toString().isNotEmpty()) {
                        hideKeyboard()
                        mainSDKActivity.analyticsAppManager.setEventClickForgetPass()
                        callAPIForgotPassword()
                    }
                }
            }
        }
    }

    /**
     * Hides the keyboard before super.onDestroy so it does not stay open over the activity after
     * the fragment goes.
     */
    override fun onDestroy() {
        hideKeyboard()
        super.onDestroy()
    }

    /**
     * Reacts only to a non-null config fetched for the forgot-password type, which is the type
     * callAPIForgotPassword asks for when config is missing; any other type or a null config is
     * ignored.
     */
    fun setConfigApp(config: ConfigModel?, typeGetConfig: String = "") {
        if (config != null && typeGetConfig == MainSDKActivity.TYPE_GET_CONFIG_FORGOT_PASSWORD) {
            callAPIForgotPassword()
        }
    }

    private fun callAPIForgotPassword() {
        // Returns without action while the fragment has no context, for example when it is
        // detached.
        val context = context ?: return
        // The elvis branch runs whenever let yields null, which includes a missing config; the
        // activity is then asked for the config tagged TYPE_GET_CONFIG_FORGOT_PASSWORD.
        mainSDKActivity.userManager.config?.let { config ->
            if (NetworkUtils.isNetworkConnected(context)) {
                showLoading()
                // The same time value is sent as the request time and fed into the access-token
                // hash, so both fields describe one moment.
                val time = DateTimeUtilsSDK.formatTimeToNumber(Date())
                val myDeviceID = getMyDeviceId(context)
                val appId = SDKManager.getVersionCodeGame()
                val appIdEnc = SDKManager.getVersionCodeGame()
                val appVer = SDKManager.getVersionNameGame()
                val packageName = SDKManager.getPackageNameGame()
                val link = config.domainApi + "/" + config.urlLostPassword
                val appKey = getString(R.string.APP_KEY)
                val email = binding.edtEmailForgotPassword.text.toString()
                val emailEnc = email.checkNull()
                val ip = getLocalIpAddress()
                val appPlatform = "android"
                val accessToken = HashUtilsSDK.getHashCodeForgotPassword(context, email, time)
                val refCode = SessionManagerSDK.getInstance().sessionDataCPCode
                val dataApi =
                    DataForgotPasswordPostAPI(
                        appId, appIdEnc, appVer, packageName, link, appKey, myDeviceID, emailEnc,
                        ip, appPlatform, time, accessToken, refCode
                    )
                postForgotPasswordVM.callAPI(dataApi)
            } else {
                toast(getString(R.string.not_connect_internet))
            }
        } ?: mainSDKActivity.getConfigApp(MainSDKActivity.TYPE_GET_CONFIG_FORGOT_PASSWORD)
    }

    /**
     * Hides the email input, shows the support text, clears any earlier error and relabels Next.
     * Together with isForgotPassSuccess, this makes the next press of Next close the screen.
     */
    fun handleForgotPasswordSuccess() {
        isForgotPassSuccess = true
        binding.tvSupport.visibility = View.VISIBLE
        binding.elEmailForgotPassword.visibility = View.GONE
        binding.tvErrorApi.text = ""
        binding.btnNextForgotPassword.text = getString(R.string.back_to_login)
    }
}
