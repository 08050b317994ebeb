/*
 * Robolectric tests for the SDK's event hub, VIP banner and server notice pages, opened from the
 * game through SDKMuFeng.runAction. Setup fixes the device id, starts the backend and the game
 * activity and adds one account. Each test logs in through TestHost.logIn before opening a screen.
 * loadedTabs reads the hub's pager adapter and returns its pages only once every page's web view
 * has loaded a URL, so tests wait on it as the sign the hub has loaded. tap hands a URL to a web
 * view's client and idles the main looper so the resulting fragment changes run.
 */
package online.drasavel.sdk

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.cocos.game.AppActivity
import com.cocos.game.SDKMuFeng
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.adapter.ViewPagerAdapter
import online.drasavel.sdk.ui.main.activity.BannerSDKActivity
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.views.ItemTabBarCustomView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import standin.backend.BackendStandIn

/** Event hub (SDKManager.showPopupEvent), VIP banner (showVipMemberBanner) and server web notices. */
@RunWith(RobolectricTestRunner::class)
class EventHubTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn
    /**
     * Used in setup and in the assertions: every page URL must carry this value as DeviceID.
     */
    private val deviceId = "device-event-1"

    @Before
    fun setUp() {
        ShadowLog.stream = System.out
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
        backend = TestHost.startBackend()
        Robolectric.buildActivity(AppActivity::class.java).setup()
        backend.addAccount("player1", "secret1", "player1@example.com")
    }

    @After
    fun tearDown() = backend.stop()

    private fun logIn(): UserModel = TestHost.logIn("player1", "secret1")

    /** The SDK screen the game's last call started, created and shown. */
    private fun started(): MainSDKActivity {
        // Takes the next started intent, which must target MainSDKActivity, then creates and shows
        // that activity.
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(MainSDKActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainSDKActivity::class.java, intent).setup().get()
    }

    /** The hub's four tab pages in pager order, once each has loaded its page. */
    private fun loadedTabs(screen: MainSDKActivity): List<Fragment>? {
        // Null until EventSDKFragment exists with a view.
        val pager = screen.supportFragmentManager.findFragmentByTag("EventSDKFragment")?.view
            ?.findViewById<ViewPager>(R.id.viewPager) ?: return null
        // Also null while the pager has no ViewPagerAdapter.
        val adapter = pager.adapter as? ViewPagerAdapter ?: return null
        // Returns the adapter's pages only when all of them have a loaded URL, otherwise null.
        return (0 until adapter.count).map { adapter.getItem(it) }.takeIf { tabs -> tabs.all { it.loadedUrl() != null } }
    }

    private fun Fragment.webView(): WebView = requireView().findViewById(R.id.webView)
    /**
     * Null while the fragment has no view. Otherwise it is the shadow's last loaded URL, which is
     * null before any load.
     */
    private fun Fragment.loadedUrl(): String? = view?.let { shadowOf(webView()).lastLoadedUrl }

    /** The page's link [url] tapped: the web view hands it to its client. */
    private fun WebView.tap(url: String) {
        @Suppress("DEPRECATION")
        shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, url)
        // Runs work the link handling posted to the main thread, such as fragment transactions.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun openHub(): MainSDKActivity {
        // Action 1 opens the hub; the banner test uses action 2 for the VIP banner.
        SDKMuFeng.runAction(1)
        return started()
    }

    @Test
    fun eventHubShowsItsTabsWithTheSdkParametersAndOpensPrivateLinksAsEventDetail() {
        val user = logIn()
        val screen = openHub()
        assertTrue(TestHost.waitFor { loadedTabs(screen) != null })
        val tabs = loadedTabs(screen)!!
        val urls = tabs.map { Uri.parse(it.loadedUrl()) }
        // Four tabs in pager order: notifications, events, kul and vip.
        assertEquals(listOf("/page/event/notifications", "/page/event/events", "/page/event/kul", "/page/event/vip"),
            urls.map { it.path })
        // Each tab URL must carry the access token, app key, device id and client OS as query
        // parameters.
        for (url in urls) {
            assertEquals(user.accessToken, url.getQueryParameter("AccessToken"))
            assertEquals(app.getString(R.string.APP_KEY), url.getQueryParameter("AppKey"))
            assertEquals(deviceId, url.getQueryParameter("DeviceID"))
            assertEquals("android", url.getQueryParameter("ClientOS"))
        }
        assertTrue(TestHost.screenText(screen).contains("\"Notices\""))

        // A privatecmn:// link on a tab opens the event detail with the same parameters; its close link goes back.
        tabs[1].webView().tap("privatecmn://${backend.baseUrl()}/page/event/detail?from=events")
        val detail = screen.supportFragmentManager.findFragmentByTag("EventDetailSDKFragment")!!
        val detailUrl = Uri.parse(detail.loadedUrl())
        assertEquals("${backend.baseUrl()}/page/event/detail", detailUrl.buildUpon().clearQuery().build().toString())
        assertEquals("events", detailUrl.getQueryParameter("from"))
        assertEquals(user.accessToken, detailUrl.getQueryParameter("AccessToken"))
        // The cmn close link removes the detail fragment but leaves the hub open.
        detail.webView().tap("cmn://close")
        assertNull(screen.supportFragmentManager.findFragmentByTag("EventDetailSDKFragment"))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun linkButtonsOpenTheBrowserWithTheSdkParametersTheDialerAndMail() {
        val user = logIn()
        val screen = openHub()
        assertTrue(TestHost.waitFor { loadedTabs(screen) != null })
        // Clicks a hub button and returns the intent it started.
        fun clickAndGetIntent(button: Int): Intent {
            screen.findViewById<View>(button).performClick()
            return shadowOf(app).nextStartedActivity
        }
        // btnOne opens the home page in a browser with the SDK parameters; btnFour and btnFive
        // open the configured mail address and phone number.
        val home = clickAndGetIntent(R.id.btnOne)
        assertEquals(Intent.ACTION_VIEW, home.action)
        assertEquals("${backend.baseUrl()}/page/home", home.data!!.buildUpon().clearQuery().build().toString())
        assertEquals(user.accessToken, home.data!!.getQueryParameter("AccessToken"))
        assertEquals(deviceId, home.data!!.getQueryParameter("DeviceID"))

        val mail = clickAndGetIntent(R.id.btnFour)
        assertEquals(Intent.ACTION_VIEW, mail.action)
        assertEquals("mailto:support@standin.example", mail.dataString)
        val phone = clickAndGetIntent(R.id.btnFive)
        assertEquals(Intent.ACTION_VIEW, phone.action)
        assertEquals("tel:19001234", phone.dataString)
    }

    @Test
    fun anExpiredTokenAsksForLoginAndTheSameAccountComingBackLoadsTheHub() {
        val user = logIn()
        // Invalidates the account's tokens, so the hub's request is rejected.
        backend.expireTokens("player1")
        val screen = openHub()
        assertTrue(TestHost.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.access_token_expired_request_login), shadowOf(dialog).message.toString())
        // Confirming the dialog logs the user out and starts the login screen for a result,
        // flagged as a refresh.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertFalse(SDKManager.userManager.isLogged())
        val login = shadowOf(screen).nextStartedActivityForResult
        assertEquals("keyScreenLogin", login.intent.getStringExtra("keyScreenAction"))
        assertTrue(login.intent.getBooleanExtra("keyIsRefreshUserEvent", false))

        // The login screen logs the same account in again and answers.
        assertEquals(user.userId, logIn().userId)
        // Answers that request as the login screen would, with the refresh flag set; the hub then
        // loads its tabs again.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, Intent().putExtra("keyIsRefreshUserEvent", true))
        assertTrue(TestHost.waitFor { loadedTabs(screen) != null })
    }

    @Test
    fun aTabItemWithoutAnImageSizeKeepsTheImageAsTheLayoutSizesIt() {
        // Only a title is given, with no image size attribute.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.itbcv_title, "Tab").build()
        val item = ItemTabBarCustomView(app, attrs)
        // Without a size attribute, the tab image width stays at the sdk_icon_size dimension.
        assertEquals(app.resources.getDimensionPixelSize(R.dimen.sdk_icon_size), item.findViewById<View>(R.id.imgTabBar).layoutParams.width)
    }

    @Test
    fun vipBannerLoadsTheConfigsLinkAndClosesOnTheCloseUrl() {
        logIn()
        // The logged-in user's config supplies the VIP link.
        val vipLink = SDKManager.userManager.config!!.vipMemberLink
        assertEquals("${backend.baseUrl()}/page/vip", vipLink)
        SDKMuFeng.runAction(2)
        val screen = started()
        assertTrue(TestHost.waitFor { screen.supportFragmentManager.findFragmentByTag("WebViewSDKFragment")?.loadedUrl() != null })
        val banner = screen.supportFragmentManager.findFragmentByTag("WebViewSDKFragment")!!
        assertEquals(vipLink, banner.loadedUrl())
        // The sdkapp close URL finishes the screen but keeps the user logged in.
        banner.webView().tap("sdkapp://close")
        assertTrue(screen.isFinishing)
        assertTrue(SDKManager.userManager.isLogged())

        // The banner's activity form does the same.
        BannerSDKActivity.startBannerSDKActivity(screen, "VIP_MEMBER_BANNER")
        val activity = Robolectric.buildActivity(BannerSDKActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertEquals(vipLink, shadowOf(webView).lastLoadedUrl)
        webView.tap("partnersdk://close")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aServerNoticeInTheConfigShowsFirstAndClosingItLetsTheHubLoad() {
        // A linkWeb value in the config makes the hub show that page before its tabs.
        backend.setConfigValue("linkWeb", "${backend.baseUrl()}/page/notice/config")
        logIn()
        val screen = openHub()
        assertTrue(TestHost.waitFor { screen.supportFragmentManager.findFragmentByTag("WebViewSDKFragment")?.loadedUrl() != null })
        val notice = screen.supportFragmentManager.findFragmentByTag("WebViewSDKFragment")!!
        assertEquals("${backend.baseUrl()}/page/notice/config", notice.loadedUrl())
        // The tabs stay unloaded while the notice is shown.
        assertNull(loadedTabs(screen))
        notice.webView().tap("sdkapp://close")
        assertTrue(TestHost.waitFor { loadedTabs(screen) != null })
        // Once the tabs have loaded, the notice fragment is gone.
        assertNull(screen.supportFragmentManager.findFragmentByTag("WebViewSDKFragment"))
    }
}
