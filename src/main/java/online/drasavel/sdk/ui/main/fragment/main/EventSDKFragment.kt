/*
 * Drives an event screen hosted by MainSDKActivity. Once the activity has a config, it sends a
 * signed request to refresh the logged-in user. When that succeeds, it fetches the event button
 * config and builds it into a view pager, a tab bar and a button bar. The view models' responses
 * are observed in initAPI, and onUserTokenResponse and onEventConfigResponse take the user and
 * event config results. If the user refresh fails, the user is offered a fresh login, and
 * handleResult checks that the same account returned before refreshing again. userIdOld carries
 * the account id between the dialog and that result.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import java.util.Date
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentEventBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.adapter.ViewPagerAdapter
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.fragment.TabEventSDKFragment
import online.drasavel.sdk.ui.view_model.event_config.GetEventConfigVM
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM
import online.drasavel.sdk.ui.views.ButtonCustomView
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.internet.NetworkUtils
import online.drasavel.sdk.utils.navigateToUrl
import online.drasavel.sdk.utils.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Works on the binding supplied by BaseFragmentSDK and reaches user, config, analytics and screen
 * control through mainSDKActivity.
 */
class EventSDKFragment : BaseFragmentSDK<FragmentEventBinding>() {
    private val postGetUserByAccessTokenVM: PostGetUserByAccessTokenVM by viewModel()
    private val getEventConfigVM: GetEventConfigVM by viewModel()
    /**
     * Assigned only in initViewPager, which also installs it on the view pager, so page callbacks
     * that reach refreshTab find it set.
     */
    private lateinit var viewPagerAdapter: ViewPagerAdapter

    /**
     * Holds the user id captured in the expired-token dialog just before logout, and handleResult
     * compares it with the id of whoever logs back in. It starts empty, and an empty id never
     * counts as a match.
     */
    var userIdOld = ""

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentEventBinding
        = FragmentEventBinding::inflate

    /**
     * Observers are registered before any request can start. Listeners are then wired with no
     * data, and the user refresh begins only if the activity already holds a config; otherwise
     * nothing is requested from here.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initAPI()
        initListenerViews()
        mainSDKActivity.config?.also { setConfigApp(it, MainSDKActivity.TYPE_GET_CONFIG_INIT) }
    }

    private fun init() {

    }

    private fun initAPI() {
        // The fragment itself is the lifecycle owner; EventObserver gets index 0 for the user
        // response and 1 for the event config response.
        postGetUserByAccessTokenVM.response.observe(this, EventObserver(this, 0))
        getEventConfigVM.response.observe(this, EventObserver(this, 1))
    }

    /**
     * Called once from initValue with no data, which only wires the close button and listeners. It
     * is called again from onEventConfigResponse with data, which also builds the pager, tab bar
     * and buttons. Every call re-runs the analytics event and hideShowScreen(true) and registers
     * the listeners again.
     */
    fun initListenerViews(dataResponse: DataEventButtonModel? = null) {
        mainSDKActivity.analyticsAppManager.setEventShowEvent()
        mainSDKActivity.hideShowScreen(true)

        // closeScreen runs first, then the activity is finished.
        binding.imgClose.setOnClickListener { mainSDKActivity.closeScreen().also { mainSDKActivity.finish() } }

        dataResponse?.also {
            initViewPager(dataResponse)
            binding.tabBarCustomView.setCustomTab(dataResponse)
            binding.btnLinkToWebView.setCustomButton(dataResponse)
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Selecting a page re-runs init on that tab, and any exception is logged under
                // "[SDK_LOG_ERROR]" instead of being thrown.
                try {
                    refreshTab(position)
                } catch (ex : Exception) {
                    Log.e("[SDK_LOG_ERROR]", "onPageSelected: $ex")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // All five buttons go to handleClickButtonEvent with only the link, and setBrowser is not
        // read.
        binding.btnLinkToWebView.setListener(object : ButtonCustomView.EventClickButton {
            override fun onClickButtonOne(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }

            override fun onClickButtonTwo(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }

            override fun onClickButtonThree(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }

            override fun onClickButtonFour(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }

            override fun onClickButtonFive(link: String, setBrowser: String) {
                handleClickButtonEvent(link)
            }

        })
    }

    /**
     * Nothing happens without a context or a stored user. Normal links get the access token merged
     * in by getMergedLink. Phone or email links replace that result with cleanUrl of the raw link,
     * so no token is attached, and either result goes to openLinkInBrowser.
     */
    private fun handleClickButtonEvent(linkUrl: String) {
        val userModel = mainSDKActivity.userManager.user
        context?.let { context ->
            if (userModel != null) {
                var link = WebViewManager.getMergedLink(context, linkUrl, userModel.accessToken)

                if (WebViewManager.isTelURLOrEmailURL(linkUrl)) {
                    link = WebViewManager.cleanUrl(linkUrl)
                }

                openLinkInBrowser(link)
            }
        }
    }

    /**
     * Builds four tabs in a fixed order: notifications, events, kul and vip. Each page is made
     * from its link and setBrowser, and its title comes from text.
     */
    private fun initViewPager(dataResponse: DataEventButtonModel) {
        viewPagerAdapter = ViewPagerAdapter(childFragmentManager)

        viewPagerAdapter.addFrag(
            TabEventSDKFragment.newInstance(dataResponse.notifications.link, dataResponse.notifications.setBrowser),
            dataResponse.notifications.text
        )

        viewPagerAdapter.addFrag(
            TabEventSDKFragment.newInstance(dataResponse.events.link, dataResponse.events.setBrowser),
            dataResponse.events.text
        )

        viewPagerAdapter.addFrag(
            TabEventSDKFragment.newInstance(dataResponse.kul.link, dataResponse.kul.setBrowser),
            dataResponse.kul.text
        )

        viewPagerAdapter.addFrag(
            TabEventSDKFragment.newInstance(dataResponse.vip.link, dataResponse.vip.setBrowser),
            dataResponse.vip.text
        )

        binding.viewPager.adapter = viewPagerAdapter
        // With four pages, a limit of 3 keeps every other page created from any selected page. For
        // example, from page 0, pages 1 to 3 stay alive.
        binding.viewPager.offscreenPageLimit = 3
        binding.tabBarCustomView.setViewPager(binding.viewPager)
    }

    private fun refreshTab(position: Int) {
        // The as? cast yields null for any other fragment type, and then nothing is refreshed.
        val fragment = viewPagerAdapter.getItem(position) as? TabEventSDKFragment
        fragment?.init()
    }

    // Status: 90 = success, 91 = loading, 92 = error
    fun onEventConfigResponse(resource: Resource<ServiceResponse<DataEventButtonModel>>) {
        // On SUCCESS, a nonzero code in the body shows its message, while code 0 hands the data to
        // initListenerViews to build the screen. Loading is hidden after either path.
        when(resource.status) {
            Resource.LOADING -> showLoading()
            Resource.SUCCESS -> {
                resource.getResponse(
                    { data ->

                        if (data.code != 0) {
                            toast(data.message)
                        } else {
                            initListenerViews(dataResponse = data.data)
                        }
                    },
                    {
                        // The second lambda given to getResponse toasts resource.message unless
                        // resource.code is 400, in which case nothing is shown.
                        if (resource.code != 400) toast(resource.message)
                    }
                )

                hideLoading()
            }
            Resource.ERROR -> {
                hideLoading()

                toast(resource.message)
            }

            else -> {}
        }
    }

    /**
     * Needs a context, a network connection and a stored user. With no connection it only toasts,
     * and with no user it does nothing. The URL joins domainApi and urlEventConfig with a slash,
     * so "d" and "e" give "d/e", and a missing config gives an empty URL.
     */
    private fun callApiGetEventConfig() {
        context?.also { context ->
            if(NetworkUtils.isNetworkConnected(context)) {
                try {
                    val userModel = mainSDKActivity.userManager.user
                    userModel?.also {
                        showLoading()

                        val postData = DataEventConfigPostAPI(
                            appKey = getString(R.string.APP_KEY),
                            deviceID = context.getMyDeviceId(),
                            clientOS = "android",
                            accessToken = userModel.accessToken,
                            url = mainSDKActivity.config?.let { "${it.domainApi}/${it.urlEventConfig}" }.orEmpty()
                        )

                        getEventConfigVM.callAPI(postData)
                    }

                } catch (ex: Exception) {}
            } else {
                toast(getString(R.string.not_connect_internet))
            }
        }
    }

    /**
     * Phone URLs are passed through cleanTelUrl before navigateToUrl, and other URLs go through
     * unchanged.
     */
    private fun openLinkInBrowser(url: String) {
        var link = url

        if (WebViewManager.isTelURL(url)) {
            link = WebViewManager.cleanTelUrl(url)
        }

        navigateToUrl(link)
    }

    /**
     * Phần xử lí call API Refresh User mới nhất
     */
    fun onUserTokenResponse(resource: Resource<ServiceResponse<UserModel>>) {
        // On ERROR, loading is hidden and a confirm dialog is shown. Cancel closes and finishes
        // the activity. Confirm reads the current userId into userIdOld before logout is called,
        // then relaunches MainSDKActivity on the login screen so handleResult can compare accounts
        // afterwards.
        when(resource.status) {
            Resource.ERROR -> {
                hideLoading()

                // Token expired: ask the user to log in again
                AppMessage.ShowMessageConfirm(mainSDKActivity).apply {
                    title = getString(R.string.notification)
                    message = getString(R.string.access_token_expired_request_login)
                    listener = object : AppMessage.EventMessage {
                        override fun onClickCancel() {
                            super.onClickCancel()
                            mainSDKActivity.closeScreen()
                            mainSDKActivity.finish()
                        }

                        override fun onClickConfirm() {
                            super.onClickConfirm()
                            val userModel = mainSDKActivity.userManager.user
                            userIdOld = userModel?.userId.checkNull()
                            mainSDKActivity.userManager.logout()
                            MainSDKActivity.startMainSDKActivityRefreshUserEvent(
                                mainSDKActivity,
                                "keyScreenLogin",
                                true
                            )
                        }
                    }
                    show()
                }
            }
            Resource.LOADING -> showLoading()
            // Success chains straight into the event config request, so that request is sent only
            // after the user refresh succeeds.
            Resource.SUCCESS -> {
                // Lấy thêm mã EventKey
                callApiGetEventConfig()

                hideLoading()
            }
        }
    }

    /**
     * Runs only with a context, a stored user and isLogged true. With a config it builds and sends
     * the signed request. Without one it asks the activity for a config with
     * TYPE_GET_CONFIG_REFRESH_USER.
     */
    private fun callAPIRefreshUser() {
        context?.also { context ->
            mainSDKActivity.userManager.user?.also { userModel ->
                if (mainSDKActivity.userManager.isLogged()) {
                    mainSDKActivity.config?.let { config ->
                        var timestamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
                        var deviceId = context.getMyDeviceId()
                        val versionCodeGame = SDKManager.getVersionCodeGame()
                        val appVersionGame = SDKManager.getVersionCodeGame()
                        val versionNameGame = SDKManager.getVersionNameGame()
                        val packageNameGame = SDKManager.getPackageNameGame()

                        // Joins domainApi and urlGetUserToken with a slash, so "d" and "u" give
                        // "d/u".
                        val url = "${config.domainApi}/${config.urlGetUserToken}"

                        val postData = DataGetUserByAccessTokenPostAPI(
                            versionBuild = appVersionGame,
                            versionCode = versionCodeGame,
                            versionName = versionNameGame,
                            packageName = packageNameGame,
                            url = url,
                            appKey = getString(R.string.APP_KEY),
                            accessToken = userModel.accessToken,
                            deviceID = deviceId,
                            clientIP = getLocalIpAddress(),
                            clientOS = "android",
                            time = timestamp,
                            sign = HashUtilsSDK.getHashCodeGetUser(
                                context,
                                userModel.accessToken,
                                timestamp
                            ),
                            cPCode = SessionManagerSDK.getInstance().getSessionDataCPCode()
                        )

                        postGetUserByAccessTokenVM.callAPI(postData)
                    } ?: run {
                        mainSDKActivity.getConfigApp(MainSDKActivity.TYPE_GET_CONFIG_REFRESH_USER)
                    }
                }
            }
        }
    }

    /**
     * Acts only for REQUEST_CODE_REFRESH_ACCESS_TOKEN with RESULT_OK, non-null data and
     * keyIsRefreshUserEvent true. If userIdOld is "A" and the returning user is "A", the user is
     * refreshed again. If the returning user is "B", or the id is empty, it toasts, logs out and
     * reopens the login screen.
     */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_REFRESH_ACCESS_TOKEN -> {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        val isRefreshUserEvent =
                            data.getBooleanExtra("keyIsRefreshUserEvent", false)

                        if (isRefreshUserEvent) {
                            val userModel = mainSDKActivity.userManager.user

                            val userIdNew = userModel?.userId.checkNull()

                            if (userIdOld == userIdNew && userIdNew.isNotEmpty()) {
                                callAPIRefreshUser()
                            } else {
                                toast(getString(
                                    R.string.account_invalid_please_login_again_to_continue
                                ))

                                mainSDKActivity.userManager.logout()

                                MainSDKActivity.startMainSDKActivityRefreshUserEvent(
                                    mainSDKActivity,
                                    "keyScreenLogin",
                                    true
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Both TYPE_GET_CONFIG_REFRESH_USER and TYPE_GET_CONFIG_INIT lead to callAPIRefreshUser. A
     * null config, the default empty type or any other type does nothing.
     */
    fun setConfigApp(config : ConfigModel?, typeGetConfig: String = "") {
        config?.also {
            if(typeGetConfig.equals(MainSDKActivity.TYPE_GET_CONFIG_REFRESH_USER)) {
                callAPIRefreshUser()
            } else if(typeGetConfig.equals(MainSDKActivity.TYPE_GET_CONFIG_INIT)) {
                callAPIRefreshUser()
            }
        }
    }

    companion object {
        /**
         * The request code that handleResult matches before acting.
         */
        const val REQUEST_CODE_REFRESH_ACCESS_TOKEN = 2102

        /**
         * Creates the fragment with an empty argument bundle.
         */
        fun newInstance(): EventSDKFragment = EventSDKFragment().apply {
            arguments =  Bundle().apply {
            }
        }
    }
}
