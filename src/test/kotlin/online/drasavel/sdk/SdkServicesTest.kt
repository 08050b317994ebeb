/*
 * Covers four SDKManager services as the game sees them: the update check, role logging, the debug
 * toggle and rate-the-app. Each test starts a fresh backend and the game activity, then calls one
 * entry point. The update check reports into calls as short strings, and checkUpdate returns any
 * new dialog that is showing, so a test can click a button and then compare calls. Role logs are
 * read back from what the backend recorded.
 */
package online.drasavel.sdk

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.cocos.game.AppActivity
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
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

/** Issue 10: update check, rate the app, role logging and debug mode, from the game's side. */
@RunWith(RobolectricTestRunner::class)
class SdkServicesTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn
    private lateinit var game: AppActivity

    /** What the update check reported to the game, in order. */
    private val calls = mutableListOf<String>()
    /**
     * Each callback adds a short string, e.g. onCheckUpdateSuccess with code 1 adds "success 1".
     */
    private val updateCallback = object : SDKManager.CheckUpdateCallback {
        override fun onPlayGame() { calls += "play" }
        override fun onCheckUpdateSuccess(code: Int, message: CheckUpdateModel) { calls += "success $code" }
        override fun onUpdate() { calls += "update" }
    }

    @Before
    fun setUp() {
        // Sends Android log output to the test's standard output.
        ShadowLog.stream = System.out
        backend = TestHost.startBackend()
        game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = backend.stop()

    /** The game's update check; returns the popup it shows, or null once a callback came without one. */
    private fun checkUpdate(isCheckUpdate: Boolean = true): AlertDialog? {
        // The latest dialog is remembered because ShadowAlertDialog keeps returning it across
        // calls; a new one is told apart by identity.
        val before = ShadowAlertDialog.getLatestAlertDialog()
        SDKManager.checkUpdate(game, game, isCheckUpdate, updateCallback)
        // The check has ended once either a callback arrived or a different dialog appeared.
        assertTrue(TestHost.waitFor { calls.isNotEmpty() || ShadowAlertDialog.getLatestAlertDialog() !== before })
        // Returns null unless a new dialog appeared and is showing.
        return ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it !== before && it.isShowing }
    }

    private fun click(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        // The waitFor result is ignored; the calling test checks calls itself.
        TestHost.waitFor(1000) { calls.isNotEmpty() }
    }

    @Test
    fun updateAvailableShowsThePopupWhoseButtonsLeadToUpdateOrPlay() {
        // The backend answers with version 10 and the value 1. Without the popup, that 1 reaches
        // the game as the code.
        backend.setLatestVersion(10, 1)
        val later = checkUpdate()!!
        assertEquals("Version 10 is out (you have 3).", shadowOf(later).message.toString())
        assertEquals("Later", later.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        click(later, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf("play"), calls)

        calls.clear()
        val update = checkUpdate()!!
        click(update, DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("update"), calls)
        // The update button opens the backend's update page in a view intent started from the
        // game.
        val store = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith(backend.baseUrl() + "/page/update"))

        // Without the popup the game gets the server's answer itself.
        calls.clear()
        // With isCheckUpdate false, no popup is shown and the server's answer goes straight to
        // onCheckUpdateSuccess.
        assertNull(checkUpdate(isCheckUpdate = false))
        assertEquals(listOf("success 1"), calls)
    }

    @Test
    fun noUpdateGoesStraightToPlay() {
        // Latest version 3 matches the game's own version 3, so no popup is shown.
        backend.setLatestVersion(3, 2)
        assertNull(checkUpdate())
        assertEquals(listOf("play"), calls)
    }

    @Test
    fun unreachableServerLetsTheGamePlay() {
        backend.setLatestVersion(10, 2)
        // With the backend stopped, the failed request still lets the game play.
        backend.stop()
        assertNull(checkUpdate())
        assertEquals(listOf("play"), calls)
    }

    /** Logs player1 in at the stand-in and stores the config and user, as a finished login does. */
    private fun logIn(): String {
        val userId = backend.addAccount("player1", "secret1", "player1@example.com")
        TestHost.logIn("player1", "secret1")
        return userId
    }

    @Test
    fun roleLogsReachTheServerOrOpenLoginWhenNobodyIsLoggedIn() {
        // With nobody logged in, logging a role opens the login screen instead.
        SDKManager.logRoleLogin(game, "r1", "Hero", "s1")
        assertEquals(MainSDKActivity::class.java.name, shadowOf(game).nextStartedActivity.component!!.className)

        val userId = logIn()
        SDKManager.logRoleLogin(game, "r1", "Hero", "s1")
        SDKManager.logRoleCreate(game, "r2", "Mage", "s2")
        // Both logs are posted some time after the calls, so the test waits until two are
        // recorded.
        assertTrue(TestHost.waitFor { backend.roleLogs().size == 2 })
        // Sorted by kind because the two logs may arrive in either order.
        val logs = backend.roleLogs().sortedBy { it["kind"] }
        assertEquals(listOf("create", "login"), logs.map { it["kind"] })
        assertEquals(listOf("r2", "r1"), logs.map { it["roleID"] })
        assertEquals(listOf("Mage", "Hero"), logs.map { it["roleName"] })
        assertEquals(listOf("s2", "s1"), logs.map { it["serverID"] })
        // Both logs carry the user id that addAccount returned for player1.
        assertTrue(logs.all { it["userID"] == userId })
    }

    @Test
    fun fiveTapsOnTheLoginScreensVersionFlipTheDebugFlag() {
        // The login is started with no callback, since only the screen's version label is used.
        SDKManager.login(game, null)
        val intent = shadowOf(game).nextStartedActivity
        val screen = Robolectric.buildActivity(MainSDKActivity::class.java, intent).setup().get()
        // The version label is clicked only once it is shown.
        assertTrue(TestHost.waitFor { screen.findViewById<View>(R.id.tvSDKVer)?.isShown == true })
        val version = screen.findViewById<View>(R.id.tvSDKVer)
        val session = SessionManagerSDK.getInstance()
        assertFalse(session.sessionIsDebugAPI)
        // Four taps leave the flag alone, the fifth turns it on, and five more turn it off again.
        repeat(4) { version.performClick() }
        assertFalse(session.sessionIsDebugAPI)
        version.performClick()
        assertTrue(session.sessionIsDebugAPI)
        repeat(5) { version.performClick() }
        assertFalse(session.sessionIsDebugAPI)
    }

    @Test
    fun rateTheAppWithoutPlayStoreReportsFailure() {
        // Filled in by the callback; null means no result has arrived yet.
        var result: Pair<Boolean, String>? = null
        SDKManager.feedbackApp(game, object : SDKManager.FeedbackAppCallback {
            override fun onFeedbackAppResult(status: Boolean, desc: String) { result = status to desc }
        })
        assertTrue(TestHost.waitFor { result != null })
        // Without the Play Store, the rating reports failure.
        assertFalse(result!!.first)
    }
}
