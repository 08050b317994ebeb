/*
 * Robolectric tests that drive the game script's native entry points on SDKMuFeng and the
 * rewarded-ad bridge. Each test starts with an empty evaluated list of JavaScript strings, a
 * cleared script user id, a running backend and a launched AppActivity. Started activities are
 * read from the application shadow and built by hand. loginFromScript is the shared path: it
 * follows SDKMuFeng.login to the login screen, taps play-now and waits for the onLoginSuccess call
 * the script receives. The payment test needs that login first.
 */
package app.sdk

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.cocos.admob.core.Bridge
import com.cocos.admob.proto.rewarded.LoadRewardedAdACK
import com.cocos.admob.proto.rewarded.LoadRewardedAdREQ
import com.cocos.admob.proto.rewarded.RewardedAdLoadCallbackNTF
import com.cocos.admob.proto.rewarded.ShowRewardedAdACK
import com.cocos.admob.proto.rewarded.ShowRewardedAdREQ
import com.cocos.game.AppActivity
import com.cocos.game.SDKMuFeng
import com.cocos.lib.CocosJavascriptJavaBridge
import java.util.Base64
import online.drasavel.sdk.R
import online.drasavel.sdk.TestHost
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.activity.PaymentSDKActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.backend.BackendStandIn

/** Issue 13: the game script's entry points (SDKMuFeng) and the AdMob script handlers. */
@RunWith(RobolectricTestRunner::class)
class ScriptActionsTest {
    private lateinit var backend: BackendStandIn
    private lateinit var game: AppActivity
    /**
     * A getter rather than a stored field, so each read sees the bridge's shared collection of
     * evaluated scripts as it is now.
     */
    private val evaluated get() = CocosJavascriptJavaBridge.evaluated

    @Before
    fun setUp() {
        // The evaluated list and mUserId are static, so they are reset here. Without this, an
        // earlier test's login and calls would leak into these assertions.
        evaluated.clear()
        SDKMuFeng.mUserId = ""
        backend = TestHost.startBackend()
        // A device has an ANDROID_ID (the play-now account's key); Robolectric's is unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-13")
        game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = backend.stop()

    private fun nextStarted(): Intent = shadowOf(game.application).nextStartedActivity

    /** The script's login, through the SDK's login screen with play-now; returns what reached the script. */
    private fun loginFromScript(): String {
        SDKMuFeng.login()
        val intent = nextStarted()
        assertEquals(MainSDKActivity::class.java.name, intent.component!!.className)
        assertEquals("keyScreenLogin", intent.getStringExtra("keyScreenAction"))
        val screen = Robolectric.buildActivity(MainSDKActivity::class.java, intent).setup().get()
        // Play-now may not be shown or enabled until the screen finishes loading, so the test
        // polls for both before tapping.
        assertTrue(TestHost.waitFor { screen.findViewById<View>(R.id.btnPlayNow)?.let { it.isShown && it.isEnabled } == true })
        screen.findViewById<View>(R.id.btnPlayNow)!!.performClick()
        assertTrue(TestHost.waitFor { evaluated.any { it.startsWith("window.callByNative('onLoginSuccess','") } })
        return evaluated.first { it.startsWith("window.callByNative('onLoginSuccess','") }
    }

    @Test
    fun loginFromTheScriptReachesTheSdkAndTheUserComesBackToTheScript() {
        val call = loginFromScript()
        // The user JSON is the second single-quoted argument of the call. Removing the fixed
        // prefix and the trailing quote and parenthesis leaves just the JSON object.
        val user = JSONObject(call.removePrefix("window.callByNative('onLoginSuccess','").removeSuffix("')"))
        assertNotEquals("", SDKMuFeng.mUserId)
        assertEquals(SDKMuFeng.mUserId, user.getString("userId"))
    }

    @Test
    fun paymentFromTheScriptReachesTheBackendWithTheRoleBase64EncodedAsOtherData() {
        loginFromScript()
        // As the assertions below show, the arguments are role name, role level, package id,
        // server id and order id, in that order.
        SDKMuFeng.payment("Hero", "12", "gem_980", "s1", "order-1")
        val intent = nextStarted()
        assertEquals(PaymentSDKActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(PaymentSDKActivity::class.java, intent).setup()
        // The SDK's payment screen opens the transaction at the backend with what the script gave.
        assertTrue(TestHost.waitFor { backend.transactions().isNotEmpty() })
        val transaction = backend.transactions().single()
        assertEquals("gem_980", transaction["PackageID"])
        assertEquals("order-1", transaction["OrderID"])
        assertEquals("s1", transaction["ServerID"])
        // OtherData is Base64 text of a JSON object describing the role. Its roleID must equal the
        // user id the script received at login.
        val role = JSONObject(String(Base64.getDecoder().decode(transaction["OtherData"] as String)))
        assertEquals(SDKMuFeng.mUserId, role.getString("roleID"))
        assertEquals("Hero", role.getString("roleName"))
        assertEquals("12", role.getString("roleLevel"))
    }

    @Test
    fun callByNativeEscapesQuotesWhileKindZeroShowsAnAlertInstead() {
        SDKMuFeng.nativeCall("onPaymentFail", "it's \"paid\" \\ no\nmore", 1)
        // Escaping example: the single quote becomes backslash-quote, the backslash is doubled and
        // the newline becomes backslash-n. Double quotes pass through unchanged because the
        // argument is wrapped in single quotes.
        assertEquals(listOf("window.callByNative('onPaymentFail','it\\'s \"paid\" \\\\ no\\nmore')"), evaluated.toList())

        SDKMuFeng.nativeCall("Title", "Message", 0)
        // Kind 0 adds no script call, so the list still holds only the entry from the first call.
        assertEquals(1, evaluated.size)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun rewardedAdLoadRequestGetsItsAckThenTheFailedLoadNotification() {
        val bridge = Bridge()
        bridge.receiveFromScript("LoadRewardedAdREQ", LoadRewardedAdREQ("unit-1"))
        // The acknowledgement is already sent when receiveFromScript returns. The load
        // notification comes later, hence the wait for a second sent entry.
        assertEquals("LoadRewardedAdACK", bridge.sent.single().key)
        assertEquals("unit-1", (bridge.sent.single().value as LoadRewardedAdACK).unitId)

        assertTrue(TestHost.waitFor { bridge.sent.size == 2 })
        assertEquals("RewardedAdLoadCallbackNTF", bridge.sent[1].key)
        val ntf = bridge.sent[1].value as RewardedAdLoadCallbackNTF
        assertEquals("unit-1", ntf.unitId)
        // In this test environment the load is expected to fail, and the notification reports that
        // method name.
        assertEquals("onAdFailedToLoad", ntf.method)

        // Show is acknowledged even after the failed load, as the third sent entry.
        bridge.receiveFromScript("ShowRewardedAdREQ", ShowRewardedAdREQ("unit-1"))
        assertEquals("ShowRewardedAdACK", bridge.sent[2].key)
        assertEquals("unit-1", (bridge.sent[2].value as ShowRewardedAdACK).unitId)
    }
}
