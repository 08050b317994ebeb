/*
 * Runs the SDK's login flows end to end under Robolectric. Each test starts a fresh backend and
 * the game activity, asks SDKManager for the login screen, builds the started MainSDKActivity by
 * hand, clicks its views, and then checks three things: what reached the AuthCallback, what
 * UserManagerSDK stored, and which toast or dialog appeared. The helpers are meant to chain in
 * order: openLogin starts the screen and waits for its config, openAccount switches to the account
 * form, submitAccount fills it in and submits it, and assertLoggedIn checks that the reported user
 * matches the stored one. Callback results pile up in lists held by the test instance and are
 * polled with TestHost.waitFor, because they arrive some time after the click.
 */
package online.drasavel.sdk

import android.app.Application
import android.content.DialogInterface
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.app.Activity
import android.app.AlertDialog
import com.cocos.game.AppActivity
import com.cocos.game.SDKMuFeng
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn

/** Jobs 1, 2 and 6: the game starts, logs in through the SDK's login screen, and logs out. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * The same application context the SDK runs in, so the UserManagerSDK below reads back what
     * the screens stored.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A separate UserManagerSDK over that context, used only to read the stored user, config and
     * flags after a flow ends.
     */
    private val users = UserManagerSDK(app)
    private lateinit var backend: BackendStandIn
    private lateinit var game: AppActivity

    /** What the SDK reported to the game. */
    private val logins = mutableListOf<UserModel>()
    /**
     * Each logout result in call order; the logout test expects exactly [true, false] after its
     * two calls.
     */
    private val logouts = mutableListOf<Boolean>()
    /**
     * Only login successes and logout results are recorded, while phone checks and login failures
     * are ignored. A failed login therefore shows up only as an empty logins list, a toast or the
     * stored state.
     */
    private val callback = object : SDKManager.AuthCallback {
        override fun onNeedVerifyPhone(ts: Int) {}
        override fun onLoginSuccess(userModel: UserModel) { logins += userModel }
        override fun onLoginFail(msg: String) {}
        override fun onLogoutResult(result: Boolean) { logouts += result }
    }

    @Before
    fun setUp() {
        // Fixes ANDROID_ID before the game activity is built, so every read of it during a test
        // returns the same value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-0001")
        // Started before the game is built, so any request the game's start makes finds the
        // backend running.
        backend = TestHost.startBackend()
        // setup() takes the game activity through create, start and resume, so it can start other
        // screens like a running game.
        game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // These SDKManager flags are static and outlive a test, so they are reset here. Left set,
        // a later test would wait on a success popup or reopen the login after logout.
        SDKManager.isShowPopupLoginSuccess = false
        SDKManager.isCallLoginWhenLogout = false
        backend.stop()
    }

    /** Builds the login screen that the last SDK call started; returns once its config is in. */
    private fun openStartedScreen(): MainSDKActivity {
        // nextStartedActivity takes the oldest start recorded on the application's shadow. If
        // nothing was started the intent is null and the component access throws.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainSDKActivity::class.java.name, intent.component!!.className)
        // Robolectric records a started activity but does not launch it, so the screen is built
        // from the captured intent, with the extras the SDK put in.
        val screen = Robolectric.buildActivity(MainSDKActivity::class.java, intent).setup().get()
        // The config arrives after the screen is created, and its buttons are only used once it is
        // non-null. waitFor returns false on timeout, which fails the assert.
        assertTrue(TestHost.waitFor { screen.config != null })
        return screen
    }

    private fun openLogin(): MainSDKActivity {
        SDKManager.login(game, callback)
        return openStartedScreen()
    }

    /** The account screen, opened from the login screen. */
    private fun openAccount(screen: MainSDKActivity): MainSDKActivity {
        // Opens the account form. The form counts as ready only once btnLogin exists and is
        // enabled, and findViewById may return null before then, hence the nullable View.
        screen.findViewById<View>(R.id.btnAccount).performClick()
        assertTrue(TestHost.waitFor { screen.findViewById<View?>(R.id.btnLogin)?.isEnabled == true })
        return screen
    }

    private fun submitAccount(screen: MainSDKActivity, userName: String, password: String) {
        // Text is set directly instead of typed; only the login button click sends it.
        screen.findViewById<TextView>(R.id.etUserName).text = userName
        screen.findViewById<TextView>(R.id.etPassword).text = password
        screen.findViewById<View>(R.id.btnLogin).performClick()
    }

    private fun assertLoggedIn(screen: MainSDKActivity, userName: String) {
        // Waits for the first report. single() then also fails if the game was told about the
        // login more than once.
        assertTrue(TestHost.waitFor { logins.isNotEmpty() })
        // The reported user must carry the same id and access token that were stored, so the game
        // and the SDK agree on the session.
        val stored = users.getUser()
        assertEquals(userName, logins.single().userName)
        assertEquals(stored.userId, logins.single().userId)
        assertEquals(stored.accessToken, logins.single().accessToken)
        // The greeting toast is compared in full, e.g. "Xin chào player1" for the account player1.
        assertEquals("Xin chào $userName", ShadowToast.getTextOfLatestToast())
        // A successful login finishes the login screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun gameStartsAndTheLoginItsScriptStartsFetchesAndStoresTheConfig() {
        assertTrue(users.getConfig() == null)
        // The game script's login entry point. idle() runs what it posted to the main looper, so
        // the screen start is recorded before openStartedScreen reads it.
        SDKMuFeng.login()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        openStartedScreen()
        // domainApi matching backend.baseUrl() shows that the stored config came from this
        // backend.
        assertEquals(backend.baseUrl(), users.getConfig().domainApi)
        assertEquals("user/login", users.getConfig().urlLogin)
    }

    @Test
    fun playNowLogsInWithTheDeviceAccount() {
        val screen = openLogin()
        screen.findViewById<View>(R.id.btnPlayNow).performClick()
        assertTrue(TestHost.waitFor { logins.isNotEmpty() })
        // A play-now login is reported under a user name starting with "guest".
        assertTrue(logins.single().userName.startsWith("guest"))
        assertLoggedIn(screen, logins.single().userName)
        // Play now sets the stored play-now status; the account login test expects it false.
        assertTrue(users.getLoginPlayNowStatus())
    }

    @Test
    fun accountLoginShowsTheSuccessPopupAndRemembersTheUserName() {
        backend.addAccount("player1", "secret1", "player1@example.com")
        // With this flag on, a successful login waits behind a popup before the game is told.
        SDKManager.isShowPopupLoginSuccess = true
        val screen = openAccount(openLogin())
        submitAccount(screen, "player1", "secret1")
        assertTrue(TestHost.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        // While the popup shows, nothing has been reported; only its positive button passes the
        // login on.
        assertTrue(logins.isEmpty())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertLoggedIn(screen, "player1")
        assertFalse(users.getLoginPlayNowStatus())
        // The last user name used on the account form is remembered.
        assertEquals("player1", users.getUserNameLoginLast())
    }

    @Test
    fun storedTokenLogsInAgainWithoutAClick() {
        backend.addAccount("player1", "secret1", "player1@example.com")
        // The first login goes through the form and leaves a stored token.
        submitAccount(openAccount(openLogin()), "player1", "secret1")
        assertTrue(TestHost.waitFor { logins.isNotEmpty() })
        // Cleared so that the single() checks in assertLoggedIn see only the second login.
        logins.clear()

        // Opening the login screen again with that token reports player1 without any click.
        assertLoggedIn(openLogin(), "player1")
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndFiveFailuresAskForACaptcha() {
        backend.addAccount("player1", "secret1", "player1@example.com")
        val screen = openAccount(openLogin())
        for (attempt in 1..5) {
            // The captcha stays hidden through each of the first five attempts and appears only
            // after the fifth failure.
            assertEquals(View.GONE, screen.findViewById<View>(R.id.captchaView).visibility)
            // The toast count before each attempt lets the test wait for a new toast. Each attempt
            // shows the same text, so waiting on the text alone would match the previous one.
            val toasts = ShadowToast.shownToastCount()
            submitAccount(screen, "player1", "wrong$attempt")
            assertTrue(TestHost.waitFor { ShadowToast.shownToastCount() > toasts })
            // The server's own failure message is shown as it is.
            assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.captchaView).visibility)
        assertTrue(logins.isEmpty())
        assertFalse(users.isLogged())

        // The right password alone is not enough now; with the captcha typed back it is.
        submitAccount(screen, "player1", "secret1")
        // Checked right after the click with no wait, so the captcha is refused on the screen
        // before any request is made.
        assertEquals(app.getString(R.string.captcha_fail), ShadowToast.getTextOfLatestToast())
        // The code the screen displays in tvCode is typed back into edtCode.
        val code = screen.findViewById<TextView>(R.id.tvCode).text
        screen.findViewById<TextView>(R.id.edtCode).text = code
        submitAccount(screen, "player1", "secret1")
        assertLoggedIn(screen, "player1")
        // A successful login resets the failure count to 0.
        assertEquals(0, users.getLoginFailStatus())
    }

    @Test
    fun shortUserNameIsStoppedBeforeAnyRequest() {
        // The account "abc" exists on the backend, so a request that got through would log in or
        // count a failure.
        backend.addAccount("abc", "secret1", "abc@example.com")
        val screen = openAccount(openLogin())
        submitAccount(screen, "abc", "secret1")
        val fail = screen.findViewById<TextView>(R.id.tvUserNameFail)
        // The name-length error is shown inline under the user name field.
        assertEquals(View.VISIBLE, fail.visibility)
        assertEquals(app.getString(R.string.account_name_must_be_more_than_6_characters), fail.text.toString())
        // A request would log "abc" in, or count a failure.
        assertFalse(TestHost.waitFor(2000) { logins.isNotEmpty() || users.isLogged() })
        // No failure was counted, so the length check ran before any request.
        assertEquals(0, users.getLoginFailStatus())
    }

    @Test
    fun logoutClearsTheStoredUserAndCanOpenTheLoginAgain() {
        // A guest login gives the logout something to clear.
        openLogin().findViewById<View>(R.id.btnPlayNow).performClick()
        assertTrue(TestHost.waitFor { logins.isNotEmpty() })
        // Drops starts recorded so far, so openStartedScreen below reads the login screen that the
        // logout started.
        shadowOf(app).clearNextStartedActivities()
        // With this flag on, a confirmed logout opens the login screen again.
        SDKManager.isCallLoginWhenLogout = true

        // With true, logout first asks for confirmation in a dialog; its positive button carries
        // out the logout.
        SDKManager.logout(game, true, callback)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirmed logout reports true once, and the stored user is gone.
        assertEquals(listOf(true), logouts)
        assertFalse(users.isLogged())
        // The session's first-login flag is cleared by the logout.
        assertFalse(SessionManagerSDK.getInstance().getSessionIsFirstLogin())
        assertNotNull(openStartedScreen())

        // With false, no dialog is clicked and false is reported at once, appended after the
        // earlier true.
        SDKManager.logout(game, false, callback)
        assertEquals(listOf(true, false), logouts)
    }

    @Test
    fun aShowingLoadingIsDismissedWhenItsScreenFinishesOrIsDestroyed() {
        // The screen is finished first and only then told to hide its loading dialog, which must
        // still be dismissed.
        val finishing = openLogin()
        finishing.showLoading()
        val first = ShadowDialog.getLatestDialog()
        finishing.finish()
        finishing.hideLoading()
        assertFalse(first.isShowing)

        SDKManager.login(game, callback)
        // The controller is kept so the screen can be taken through pause, stop and destroy below.
        val rotated = Robolectric.buildActivity(MainSDKActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        assertTrue(TestHost.waitFor { rotated.get().config != null })
        rotated.get().showLoading()
        val second = ShadowDialog.getLatestDialog()
        // Destroying the screen without hideLoading dismisses the dialog it was showing.
        rotated.pause().stop().destroy()
        assertFalse(second.isShowing)
    }

    @Test
    fun facebookAndGoogleThatFailLeaveTheLoginScreenUsable() {
        val screen = openLogin()
        // Each pair is a sign-in button and the message expected when its sign-in comes back
        // cancelled.
        for ((button, message) in listOf(R.id.btnLoginFacebook to R.string.login_cancelled, R.id.btnLoginGoogle to R.string.login_google_failed)) {
            screen.findViewById<View>(button).performClick()
            // While a sign-in is running, play now is disabled.
            assertFalse(screen.findViewById<View>(R.id.btnPlayNow).isEnabled)
            // The real client's screen comes back without an account.
            val started = shadowOf(screen).nextStartedActivityForResult
            shadowOf(screen).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
            assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast())
            // After the cancel, play now is usable again.
            assertTrue(screen.findViewById<View>(R.id.btnPlayNow).isEnabled)
        }
        assertTrue(logins.isEmpty())
        // Failed sign-ins keep the login screen open and report nothing.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aLoginNoticeFromTheServerComesFirstAndTheLoginIsReportedOnce() {
        backend.addAccount("player1", "secret1", "player1@example.com")
        // The backend is set to return a notice for the LOGIN event with the login response.
        backend.setUserWebNotice("LOGIN", true)
        val screen = openAccount(openLogin())
        submitAccount(screen, "player1", "secret1")
        // The notice screen is recognised by its imgClose view, which does not exist until the
        // notice is shown.
        assertTrue(TestHost.waitFor { screen.findViewById<View?>(R.id.imgClose) != null })
        // The login is held back while the notice shows.
        assertTrue(logins.isEmpty())
        screen.findViewById<View>(R.id.imgClose).performClick()
        assertLoggedIn(screen, "player1")
        // Waiting two more seconds checks that closing the notice did not report the login a
        // second time.
        assertFalse(TestHost.waitFor(2000) { logins.size > 1 })
    }
}
