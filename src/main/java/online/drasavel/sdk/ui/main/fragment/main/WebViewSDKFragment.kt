/*
 * Shows web content for one request source and chooses how to leave when closed. newInstance puts
 * the source and a URL into the arguments. initValue reads them, wires the close button and the
 * link listener, and picks HTML data or a link per source. CONFIG, LOGIN, REGISTER and
 * REFRESH_USER post a keyResultAction bundle to the activity and the parent before popping.
 * VIP_MEMBER_BANNER finishes the activity, and the other sources just pop.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.databinding.FragmentWebViewSdkBinding
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.views.CMNWebView
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.navigateToUrl
import online.drasavel.sdk.utils.toast

internal class WebViewSDKFragment : BaseFragmentSDK<FragmentWebViewSdkBinding>() {

    companion object {
        fun newInstance(requestSource: String, url: String): WebViewSDKFragment {
            return WebViewSDKFragment().apply {
                arguments = Bundle().apply {
                    putString("keyRequestSource", requestSource)
                    putString("keyUrl", url)
                }
            }
        }
    }

    private var requestSource = ""
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentWebViewSdkBinding =
        FragmentWebViewSdkBinding::inflate

    override fun initValue(view: View, savedInstanceState: Bundle?) {
        var dataWeb = ""
        var linkWeb = ""
        var url = arguments?.getString("keyUrl").checkNull()
        requestSource =
            arguments?.getString("keyRequestSource").checkNull()
        initWebView()

        binding.imgClose.setOnClickListener {
            closeWebview()
        }

        val userManager = mainSDKActivity.userManager
        when (requestSource) {
            "CONFIG" -> {
                // If config is null, both strings stay empty and loadWebView takes its error
                // branch: toast, clear config, close.
                userManager.config?.apply {
                    dataWeb = this.dataWeb
                    linkWeb = this.linkWeb
                }
                loadWebView(dataWeb, linkWeb)
            }

            "EVENT_DETAIL" -> {
                binding.imgClose.visibility = View.VISIBLE
                // dataWeb is always empty here, so url is loaded as a link, and an empty url hits
                // the error branch.
                loadWebView(dataWeb, url)
            }

            "LOGIN", "REFRESH_USER",
            "REGISTER" -> {
                userManager.user?.apply {
                    dataWeb = this.dataWeb
                    linkWeb = this.linkWeb
                }
                loadWebView(dataWeb, linkWeb)
            }

            "VIP_MEMBER_BANNER" -> {
                // Only linkWeb is set, so the VIP link is always loaded as a URL and never as HTML
                // data.
                userManager.config?.apply {
                    linkWeb = this.vipMemberLink
                }
                loadWebView(dataWeb, linkWeb)
            }

            else -> loadWebView(dataWeb, linkWeb)
        }
    }

    private fun clearData() {
        val userManager = mainSDKActivity.userManager
        // CONFIG clears the stored config, and every other source, including EVENT_DETAIL and
        // VIP_MEMBER_BANNER, clears the stored user.
        if (requestSource == "CONFIG") {
            userManager.clearConfig()
        } else {
            userManager.clearUser()
        }
    }

    private fun closeWebview() {
        if (isResultRequired()) {
            handleResultAndExit()
        } else {
            if (requestSource == "VIP_MEMBER_BANNER") {
                mainSDKActivity.finish()
            } else {
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun isResultRequired(): Boolean {
        return requestSource in listOf(
            "CONFIG",
            "LOGIN",
            "REGISTER",
            "REFRESH_USER"
        )
    }

    /**
     * This is only called when isResultRequired is true, so each of the four sources maps to its
     * own action string.
     */
    private fun handleResultAndExit() {
        // Đẩy key action về theo nguồn yêu cầu
        val keyAction = when (requestSource) {
            "REGISTER" -> "SET_DATA_REGISTER"
            "LOGIN" -> "SET_DATA_LOGIN"
            "REFRESH_USER" -> "SET_DATA_REFRESH_USER"
            "CONFIG" -> "SET_DATA_CONFIG"
            else -> ""
        }

        val resultBundle = Bundle().apply {
            putString("keyResultAction", keyAction)
        }

        // Gửi kết quả cho Activity và cho Fragment cha
        requireActivity().supportFragmentManager.setFragmentResult("WEBVIEW_RESULT_TO_ACTIVITY", resultBundle)
        // Both keys carry the same bundle, so listeners on the activity and on the parent each see
        // the action, and the pop comes only after both are set.
        parentFragmentManager.setFragmentResult("WEBVIEW_RESULT_TO_FRAGMENT", resultBundle)
        parentFragmentManager.popBackStack()
    }

    private fun initWebView() {
        binding.webView.apply {
            setBackgroundColor(Color.TRANSPARENT) // Nền trong suốt
            setListener(object : CMNWebView.EventLoadCMNWebView {
                override fun shouldOverrideUrlLoading(url: String?) {
                    // Either of the two close URLs closes the view just like the close button. Any
                    // other URL, null included, is merged through WebViewManager and passed to
                    // navigateToUrl.
                    when (url) {
                        "https://api.sdkhost.example/close", "sdkapp://close" -> {
                            closeWebview()
                        }
                        else -> {
                            val mergedLink = WebViewManager.getMergedLink(mainSDKActivity, url.checkNull())
                            navigateToUrl(mergedLink)
                        }
                    }
                }
            })
        }
    }

    private fun loadWebView(dataWeb: String, linkWeb: String) {
        // HTML data takes precedence, so when both are non-empty only dataWeb is loaded.
        if (dataWeb.isNotEmpty()) {
            binding.webView.loadDataWithBaseURL(dataWeb)
        } else if (linkWeb.isNotEmpty()) {
            binding.webView.loadUrl(linkWeb)
        } else {
            // With nothing to load, the stored data is cleared before closing, so a
            // result-required source still posts its action afterwards.
            toast(getString(R.string.there_was_an_error))
            clearData()
            closeWebview()
        }
    }

    fun handleBackPressed() {
        // For result-requiring sources the back press is ignored, so only the close button or a
        // close URL can leave and post the result.
        if (isResultRequired()) {
            return
        } else {
            closeWebview()
        }
    }
}
