/*
 * Shows a full-screen web banner chosen by a type passed in the launch intent, then closes and
 * tells listeners which data flow can continue. startBannerSDKActivity puts the type under
 * keyDataType. initValue reads it into dataType, picks stored HTML or a link from userManager, and
 * loadBannerView loads it into the web view. A click on either close link, and every error path,
 * ends in closeBanner. closeBanner posts an EventBus event matching dataType and finishes.
 */
package online.drasavel.sdk.ui.main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.EventBusModel
import online.drasavel.sdk.databinding.ActivityBannerSdkBinding
import online.drasavel.sdk.ui.base.BaseActivitySDK
import online.drasavel.sdk.ui.views.CMNWebView
import online.drasavel.sdk.utils.logMsg
import online.drasavel.sdk.utils.navigateToUrl
import online.drasavel.sdk.utils.toast
import org.greenrobot.eventbus.EventBus

class BannerSDKActivity : BaseActivitySDK<ActivityBannerSdkBinding>() {
    /**
     * Set in initValue and read later by closeBanner, clearData and onBackPressed; it stays empty
     * when the intent has no keyDataType.
     */
    private var dataType = ""
    override fun getBindingInflater(): (LayoutInflater) -> ActivityBannerSdkBinding =
        ActivityBannerSdkBinding::inflate

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        try {
            init()
            initWebView()
            if (intent == null) {
                Log.e("[SDK_LOG_ERROR]", "intent null")
                // Error code 2 marks a missing intent and code 1 an exception during setup;
                // getErrorMessage appends the code to the localized error text.
                toast(getErrorMessage(2))
                closeBanner()
                return
            }
            // Without this extra nothing is loaded and the activity stays open with an empty web
            // view.
            if (intent.hasExtra("keyDataType")) {
                dataType = intent.getStringExtra("keyDataType").toString()
                // Each branch returns once it loads something. A known type whose stored model is
                // null, or an unknown type, falls through to loadBannerView("", ""), which closes
                // the banner. For example, "CONFIG" with no stored config clears the config, posts
                // GET_DATA_CONFIG and finishes.
                when (dataType) {
                    "CONFIG" -> {
                        val config = userManager.getConfig()
                        if (config != null) {
                            loadBannerView(config.dataWeb, config.linkWeb)
                            return
                        }
                    }

                    "REFRESH_USER", "LOGIN", "REGISTER" -> {
                        val user = userManager.getUser()
                        if (user != null) {
                            loadBannerView(user.dataWeb, user.linkWeb)
                            return
                        }
                    }

                    "VIP_MEMBER_BANNER" -> {
                        // The VIP banner uses only the config's vipMemberLink, never HTML data.
                        val config = userManager.getConfig()
                        if (config != null) {
                            loadBannerView("", config.vipMemberLink)
                            return
                        }
                    }
                }
                loadBannerView("", "")
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", e.message.toString())
            toast(getErrorMessage(1))
            closeBanner()
        }
    }

    private fun getErrorMessage(errorCode: Int): String {
        return "${getString(R.string.there_was_an_error)}: $errorCode"
    }

    private fun init() {
        analyticsAppManager.setEventShowBanner()
        hideStatusBar()
    }

    private fun initWebView() {
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.setListener(object : CMNWebView.EventLoadCMNWebView {
            override fun onPageStarted() {
            }

            override fun shouldOverrideUrlLoading(urlOriginal: String?) {
                urlOriginal?.let {
                    try {
                        // Either close link shuts the banner; any other link is opened outside
                        if (it == "https://gameapi.example/close" || it == "partnersdk://close") {
                            // Passing false keeps the stored user or config, unlike the error
                            // paths, which clear it.
                            closeBanner(false)
                        } else {
                            // Any other link is merged through WebViewManager and opened with
                            // navigateToUrl, and the banner stays open.
                            val mergeLink = WebViewManager.getMergedLink(baseContext, it)
                            navigateToUrl(this@BannerSDKActivity, mergeLink)
                            logMsg("mergeLink: $mergeLink")
                        }
                        logMsg("urlOriginal: $it")
                    } catch (e: Exception) {
                        Log.e("[SDK_LOG_ERROR]", "${e.message} at url: $it")
                    }
                }
            }

            override fun onLoadFinish() {

            }
        })
    }

    private fun loadBannerView(data: String, link: String) {
        try {
            // HTML data takes precedence over the link when both are set.
            if (data.isNotEmpty()) {
                binding.webView.loadDataWithBaseURL(data)
            } else if (link.isNotEmpty()) {
                binding.webView.loadUrl(link)
            } else {
                Log.e("[SDK_LOG_ERROR]", "Empty Banner Data")
                closeBanner()
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", e.message.toString())
            closeBanner()
        }
    }

    /**
     * Error paths use the default true and remove the stored user or config behind the banner
     * before the event is posted; the in-page close link passes false.
     */
    private fun closeBanner(clearData: Boolean = true) {
        if (clearData) {
            clearData()
        }
        // Each of the four load types posts its own GET_DATA_ event before finishing, while
        // VIP_MEMBER_BANNER or an empty type only finishes.
        when (dataType) {
            "REFRESH_USER" -> {
                EventBus.getDefault().post(EventBusModel("GET_DATA_REFRESH_USER"))
                finish()
            }

            "LOGIN" -> {
                EventBus.getDefault().post(EventBusModel("GET_DATA_LOGIN"))
                finish()
            }

            "REGISTER" -> {
                EventBus.getDefault().post(EventBusModel("GET_DATA_REGISTER"))
                finish()
            }

            "CONFIG" -> {
                EventBus.getDefault().post(EventBusModel("GET_DATA_CONFIG"))
                finish()
            }

            else -> finish()
        }
    }

    private fun clearData() {
        // VIP_MEMBER_BANNER and unknown types clear nothing.
        when (dataType) {
            "REFRESH_USER", "LOGIN", "REGISTER" -> {
                userManager.clearUser()
            }
            "CONFIG" -> {
                userManager.clearConfig()
            }
        }
    }

    /**
     * Back closes only the VIP banner and is ignored for every other type, so those banners close
     * only through a close link or an error.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (dataType == "VIP_MEMBER_BANNER") {
            finish()
        }
    }

    companion object {
        fun startBannerSDKActivity(context: Context, dataType: String) {
            val intent = Intent(context, BannerSDKActivity::class.java)
            intent.putExtra("keyDataType", dataType)
            // With SINGLE_TOP, a banner already at the top of the task is reused instead of
            // stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }
}
