/*
 * Drives phone verification through the real login screens under Robolectric. Each test adds an
 * account on the backend with a verify flag and a repeat time, then starts SDKManager.login from
 * the game activity. It builds the MainSDKActivity that login asked to start and signs in through
 * the account form. The tests then differ in what they check: a verify dialog with a browser page
 * and a re-check on resume, the repeat time handed to a callback, or a delayed status check that
 * reopens the main screen.
 */
package online.drasavel.sdk

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.cocos.game.AppActivity
import java.time.Duration
import kotlinx.coroutines.launch
import online.drasavel.sdk.data.manager.PhoneVerificationManagerSDK
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn
import unnamed.VerifyPhoneFragment

/** Phone verification (issue 8): after login, the SDK's verify screen or the game's delayed check. */
@RunWith(RobolectricTestRunner::class)
class VerifyPhoneTest {
    private lateinit var backend: BackendStandIn
    private lateinit var game: AppActivity
    /**
     * This is a getter, so each use reads the shadow application afresh. Each nextStartedActivity
     * call removes the oldest recorded start intent.
     */
    private val started get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The delays the SDK asked the game to wait before checking the phone. */
    private val needVerify = mutableListOf<Int>()
    /**
     * Only onNeedVerifyPhone records anything, so the tests assert on needVerify alone.
     */
    private val callback = object : SDKManager.AuthCallback {
        override fun onNeedVerifyPhone(ts: Int) { needVerify += ts }
        override fun onLoginSuccess(userModel: UserModel) {}
        override fun onLoginFail(msg: String) {}
        override fun onLogoutResult(result: Boolean) {}
    }

    @Before
    fun setUp() {
        // Each test gets its own server, started before the game activity and stopped in tearDown.
        backend = TestHost.startBackend()
        // setup() takes the game activity to the resumed state before it is used as the host for
        // login and for the delayed check.
        game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = backend.stop()

    private fun nextMainScreen(): Intent? {
        var intent = started.nextStartedActivity
        // Consumes and discards recorded intents for other activities until one targets
        // MainSDKActivity. Returns null once the queue is empty.
        while (intent != null && intent.component?.className != MainSDKActivity::class.java.name) intent = started.nextStartedActivity
        return intent
    }

    /** Logs "phone_user" in through the account screen, the stand-in asking for [isVerify] with [timeRepeat]. */
    private fun logIn(authCallback: SDKManager.AuthCallback, isVerify: Int, timeRepeat: Int): ActivityController<MainSDKActivity> {
        backend.addAccount("phone_user", "secret123", "phone@standin.example")
        backend.setPhoneVerify("phone_user", isVerify, timeRepeat)
        SDKManager.login(game, authCallback)
        // SDKManager.login only records a start request, so the test builds MainSDKActivity from
        // that intent itself.
        val controller = Robolectric.buildActivity(MainSDKActivity::class.java, nextMainScreen()).setup()
        val main = controller.get()
        // isShown requires the view and all its ancestors to be visible, so the wait covers the
        // screen finishing its setup.
        assertTrue(TestHost.waitFor { main.findViewById<View>(R.id.btnAccount)?.isShown == true })
        main.findViewById<View>(R.id.btnAccount).performClick()
        assertTrue(TestHost.waitFor { main.findViewById<View>(R.id.btnLogin)?.isShown == true })
        main.findViewById<EditText>(R.id.etUserName).setText("phone_user")
        main.findViewById<EditText>(R.id.etPassword).setText("secret123")
        // Returns without waiting for the login result; each test waits for its own outcome.
        main.findViewById<View>(R.id.btnLogin).performClick()
        return controller
    }

    private fun verifyPrompt(after: AlertDialog?): AlertDialog {
        // A dialog counts only if it is showing and is a different object from after. This lets a
        // re-shown prompt be told apart from the previous one. With null, any showing dialog
        // counts.
        assertTrue(TestHost.waitFor { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !== after && it.isShowing } })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Please verify your phone number.", shadowOf(dialog).message.toString())
        return dialog
    }

    @Test
    fun unverifiedUserGetsTheVerifyScreenWhichClosesOnceVerified() {
        // Verify flag 2 with repeat time 0 keeps the user in the SDK. The prompt and the
        // VerifyPhoneFragment appear, and onNeedVerifyPhone is never called.
        val controller = logIn(callback, isVerify = 2, timeRepeat = 0)
        val main = controller.get()
        val prompt = verifyPrompt(null)
        assertNotNull(main.supportFragmentManager.findFragmentByTag(VerifyPhoneFragment::class.java.simpleName))
        assertEquals(emptyList<Int>(), needVerify)

        // The token is read before the click because the browser URL carries it as the AccessToken
        // query value.
        val token = main.userManager.user!!.accessToken
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the click's queued work, so the browser intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // The very next recorded start must be the ACTION_VIEW intent, so nothing else may be
        // started between the click and this line.
        val browser = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("${backend.baseUrl()}/page/verify?AccessToken=$token", browser.dataString)

        // Back from the browser still unverified: the user is refreshed and asked again.
        controller.pause().resume()
        val again = verifyPrompt(prompt)
        // The screen stays open while the phone is still unverified.
        assertFalse(main.isFinishing)

        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The phone is marked verified only after the second prompt's click, so only the next
        // resume's refresh sees the change.
        backend.setPhoneVerified("phone_user", true)
        // The refresh request carries a per-second timestamp; an identical request within the
        // same second is not sent again (the view model keeps its requests in a StateFlow).
        Thread.sleep(1100)
        controller.pause().resume()
        // After that resume the refreshed user has no verifyPhoneData, and the main screen
        // finishes itself.
        assertTrue(TestHost.waitFor { main.isFinishing })
        assertNull(main.userManager.user!!.verifyPhoneData)
    }

    @Test
    fun timeRepeatIsHandedToTheGame() {
        // Verify flag 1 with repeat time 5 closes the screen, and the callback receives 5 exactly
        // once.
        val main = logIn(callback, isVerify = 1, timeRepeat = 5).get()
        assertTrue(TestHost.waitFor { main.isFinishing })
        assertEquals(listOf(5), needVerify)
        assertNull(main.supportFragmentManager.findFragmentByTag(VerifyPhoneFragment::class.java.simpleName))
    }

    @Test
    fun verifyPhoneAsksTheServerAfterTsMinutes() {
        // The game's own answer: AppActivity.onNeedVerifyPhone(1) -> SDKManager.verifyPhone(game, game, 1).
        val main = logIn(game, isVerify = 2, timeRepeat = 1).get()
        assertTrue(TestHost.waitFor { main.isFinishing })
        // Drains every recorded start so that nextMainScreen below only sees what the delayed
        // check starts.
        while (started.nextStartedActivity != null) continue

        // The main looper's clock jumps (idleFor would run every frame of the minute).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59))
        // At 59 of 60 seconds nothing must reopen. The 2000 ms wait gives an early check time to
        // show up.
        assertFalse(TestHost.waitFor(2000) { nextMainScreen() != null })
        // The last second completes one minute for a repeat time of 1. The check then starts the
        // main screen with the verify-phone action.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        var screen: Intent? = null
        assertTrue(TestHost.waitFor { nextMainScreen()?.also { screen = it } != null })
        assertEquals("keyScreenVerifyPhone", screen!!.getStringExtra("keyScreenAction"))

        // Once the stand-in says the phone is verified, the status request reports nothing to do.
        backend.setPhoneVerified("phone_user", true)
        var status: Boolean? = null
        // The call suspends, so it runs in the game's lifecycle scope. A null status means not
        // finished yet, as distinct from a false result.
        game.lifecycleScope.launch { status = PhoneVerificationManagerSDK.requestVerifyPhoneStatus(game, game) }
        assertTrue(TestHost.waitFor { status != null })
        // false means the server no longer asks for verification.
        assertFalse(status!!)
    }
}
