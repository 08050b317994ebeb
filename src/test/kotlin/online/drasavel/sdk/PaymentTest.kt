/*
 * Runs SDKManager.payment from the game through PaymentSDKActivity against a fresh backend. logIn
 * stores a user obtained from a real login request, pay starts the payment screen from its
 * captured intent, and each test then checks what reached the PaymentCallback and what the backend
 * recorded. The payment screens schedule work with delays on the main looper, so tests poll with
 * waitClock, which advances that looper's clock. Otherwise the delayed posts would never run.
 * payment holds the controller of the latest screen so a test can recreate it, and successes and
 * failures collect every callback in order.
 */
package online.drasavel.sdk

import android.content.DialogInterface
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.android.billingclient.api.Purchase
import com.cocos.game.AppActivity
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.activity.PaymentSDKActivity
import online.drasavel.sdk.ui.main.fragment.main.MtSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.SDKFragment
import online.drasavel.sdk.utils.HashUtilsSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import standin.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private lateinit var backend: BackendStandIn
    private lateinit var game: AppActivity
    /**
     * Overwritten by each pay call, so it always refers to the most recent payment screen.
     */
    private lateinit var payment: ActivityController<PaymentSDKActivity>
    private val successes = mutableListOf<ChargeToGameResultModel>()
    private val failures = mutableListOf<String>()
    private val callback = object : SDKManager.PaymentCallback {
        override fun onPaymentSuccess(userModel: ChargeToGameResultModel) { successes += userModel }
        override fun onPaymentFail(msg: String) { failures += msg }
    }

    @Before
    fun setUp() {
        backend = TestHost.startBackend()
        game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // Runs what the game's start posted to the main looper before a test begins.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = backend.stop()

    /** Like TestHost.waitFor, but lets the main looper's clock run, for the screens' delays. */
    private fun waitClock(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        // The deadline is wall-clock time. Each round also moves the looper's virtual clock, e.g.
        // 15000 ms allows up to about 300 steps of 50 ms.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // idleFor advances the virtual clock by 50 ms and runs every post that has become due,
            // so delayed screen steps can happen before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            // A real pause lets work on other threads progress between rounds. The method returns
            // false once the deadline passes.
            Thread.sleep(10)
        }
        return false
    }

    private fun logIn() {
        backend.addAccount("player1", "secret1", "player1@example.com")
        // The same fixed time is sent in the time field and folded into the sign, so the two
        // agree.
        val time = "20240102030405"
        // The password is sent as an MD5 hash, and the sign is computed over the user name, that
        // hash and the time.
        val md5 = HashUtilsSDK.hashCodeMD5("secret1")
        // runBlocking with first() waits for the first value the API flow emits, which is the
        // login response.
        val user = runBlocking {
            callAPIServiceFlow({
                RepositoryManager.User.postLogin(DataLoginPostAPI(
                    url = "${backend.baseUrl()}/user/login", appKey = game.getString(R.string.APP_KEY),
                    userName = "player1", password = md5, time = time,
                    sign = HashUtilsSDK.getHashCodeLogin(game, "player1", md5, time)
                ))
            }).first()
        }
        // Storing the returned user makes SDKManager treat player1 as logged in without going
        // through the login screen.
        SDKManager.userManager.storeUser(user.data!!.data)
    }

    private fun pay(packageId: String): PaymentSDKActivity {
        // The order id and extra passed here come back unchanged in the ChargeToGameResultModel
        // given to onPaymentSuccess.
        SDKManager.payment(game, packageId, "order-1", "server-1", "extra", callback)
        // The SDK starts the payment screen from the game activity, so the start is read from the
        // game's shadow rather than the application's.
        val intent = shadowOf(game).nextStartedActivity
        assertEquals(PaymentSDKActivity::class.java.name, intent.component?.className)
        payment = Robolectric.buildActivity(PaymentSDKActivity::class.java, intent).setup()
        return payment.get()
    }

    /**
     * Reads the newest transaction on the backend, so it must be called after pay has created one.
     */
    private fun transactionId() = backend.transactions().last()["TransactionID"].toString()

    @Test
    fun directChargePaidOnThePageEndsInSuccess() {
        logIn()
        val screen = pay("gem_980")
        // A lambda so the fragment is looked up again on each poll, since the screen swaps
        // fragments as it moves on.
        val methods = { screen.supportFragmentManager.fragments.filterIsInstance<MtSDKFragment>().firstOrNull() }
        // The payment method list is ready once its recycleView becomes visible.
        assertTrue(waitClock { methods()?.view?.findViewById<View>(R.id.recycleView)?.visibility == View.VISIBLE })
        methods()!!.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        val page = { screen.supportFragmentManager.fragments.filterIsInstance<SDKFragment>().firstOrNull() }
        assertTrue(waitClock { page()?.view != null })
        // The chosen method's page (QR Code, preselected) opens; the player pays there.
        val tid = transactionId()
        // The page URL carries this transaction's id and mid=1. It is started from the payment
        // screen, so it is read from that screen's shadow.
        assertEquals("${backend.baseUrl()}/page/pay?tid=$tid&mid=1", shadowOf(screen).nextStartedActivity.dataString)
        // Marks the transaction paid on the backend; true means the backend accepted it.
        assertTrue(backend.payTransaction(tid))
        // Robolectric has no hardware canvas, where the success mark's animation runs: run it on the UI thread.
        val done = page()!!.requireView().findViewById<ImageView>(R.id.imvDone).drawable
        AnimatedVectorDrawable::class.java.getMethod("forceAnimationOnUI").invoke(done)
        val webView = page()!!.requireView().findViewById<WebView>(R.id.fragmentView)
        // Simulates the page navigating to the close_success link, which the screen's
        // WebViewClient handles by finishing the payment.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "cmn://close_success?m=Payment%20successful")
        assertTrue(waitClock { successes.isNotEmpty() || failures.isNotEmpty() })
        // The whole model is compared, so the order, package and extra must come back exactly as
        // passed to pay.
        assertEquals(ChargeToGameResultModel("order-1", "gem_980", "extra", 349000), successes.single())
        assertTrue(failures.isEmpty())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun playBillingFindsNoStoreAndThePaymentFails() {
        logIn()
        // With no Play Store under Robolectric, billing finds no matching package and the payment
        // fails with that message.
        val screen = pay("gem_60")
        assertTrue(waitClock { successes.isNotEmpty() || failures.isNotEmpty() })
        assertEquals(listOf(screen.getString(R.string.no_matching_packages_found)), failures)
        assertTrue(screen.isFinishing)

        // The ask-use-coin question: no leaves the payment as it is, yes starts Play Billing.
        failures.clear()
        // gem_300 first asks whether to use coins. The negative answer must report nothing within
        // a second.
        pay("gem_300")
        assertTrue(waitClock { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(waitClock(1000) { failures.isNotEmpty() })
        // A second gem_300 payment; this time the positive answer goes on to Play Billing, which
        // fails the same way.
        pay("gem_300")
        assertTrue(waitClock { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitClock { failures.isNotEmpty() })
        assertEquals(screen.getString(R.string.no_matching_packages_found), failures.single())
        assertTrue(successes.isEmpty())
        // Neither path records a charge on the backend.
        assertTrue(backend.charges().isEmpty())
    }

    @Test
    fun paymentWithoutAValidLoginOpensTheLoginScreen() {
        // With no stored login, the payment opens the login screen instead, marked with the
        // keyScreenLogin action.
        SDKManager.payment(game, "gem_60", "order-1", "server-1", "extra", callback)
        val login = shadowOf(game).nextStartedActivity
        assertEquals(MainSDKActivity::class.java.name, login.component?.className)
        assertEquals("keyScreenLogin", login.getStringExtra("keyScreenAction"))

        // A stored login whose token the server no longer knows: confirm, log out, log in again.
        logIn()
        // The backend stops accepting player1's current tokens, so the stored login is rejected
        // during the payment.
        backend.expireTokens("player1")
        val screen = pay("gem_60")
        assertTrue(waitClock { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        // Confirming the dialog logs the user out and starts the login screen from the payment
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val relogin = shadowOf(screen).nextStartedActivity
        assertEquals(MainSDKActivity::class.java.name, relogin.component?.className)
        // The relogin screen is told that it is refreshing the user for a payment.
        assertTrue(relogin.getBooleanExtra("keyIsRefreshUserPayment", false))
        assertFalse(SDKManager.userManager.isLogged)
        // Sending the player to log in again is not reported as a payment failure.
        assertTrue(failures.isEmpty())
    }

    @Test
    fun aPendingChargeIsPostedByTheIapTrackAtTheNextStartAndCleared() {
        logIn()
        val screen = pay("gem_60")
        // Waits until the billing attempt has failed, so the purchase below arrives after it.
        assertTrue(waitClock { failures.isNotEmpty() })
        // Play Billing reports a purchase for this transaction: it is charged to the game.
        val tid = transactionId()
        // A purchase built from its JSON and signature, with purchaseState 0 and the same product
        // as the transaction.
        val purchase = Purchase("""{"orderId":"GPA.1","productId":"gem_60","purchaseToken":"token-1","purchaseState":0}""", "c2ln")
        // Fed straight into the screen's billing listener, as if Play Billing had reported it.
        screen.iAPManager!!.listener.onPaymentSuccess(purchase)
        assertTrue(waitClock { successes.isNotEmpty() })
        // The backend charge carries the purchase token from the purchase.
        assertEquals("token-1", backend.charges().single()["PurchaseToken"])
        assertEquals(ChargeToGameResultModel("order-1", "gem_60", "extra", 22000), successes.single())
        // A screen recreated over the same view model does not report the charge again.
        payment.recreate()
        assertFalse(waitClock(1000) { successes.size > 1 })
        // One pending entry stays in the session, holding this transaction and product.
        val pending = SessionManagerSDK.getInstance().sessionChargeToGame.single()
        assertEquals(tid, pending.TransactionID)
        assertEquals("gem_60", pending.ProductID)

        // The next start posts it to the IAP track and clears the list.
        Robolectric.buildActivity(AppActivity::class.java).setup()
        // Once the post is made, the session's pending list becomes empty.
        assertTrue(waitClock { SessionManagerSDK.getInstance().sessionChargeToGame.isEmpty() })
        val post = backend.iapTrackPosts().single()
        assertEquals(tid, post["TransactionID"])
        assertEquals("gem_60", post["ProductID"])
        assertEquals("order-1", post["OrderID"])
    }
}
