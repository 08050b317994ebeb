/*
 * Robolectric tests for the account screens reached from the SDK login screen: registration with
 * the config's extra fields, the forgot-password flow and syncing a play-now account. Each test
 * sets a device id, starts the backend and the game activity, then opens the login screen through
 * SDKManager.login. The callback passed there records every successful login in logins. Navigation
 * is checked through top, which resolves the fragment named by the last back stack entry.
 * openScreen waits until that fragment has a view before the test types into it or clicks.
 */
package online.drasavel.sdk

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.text.InputType
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cocos.game.AppActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.time.Duration
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import standin.backend.BackendStandIn

/** Register, forgot password and account sync, each reached from the login screen (issue 7). */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn
    private lateinit var game: AppActivity
    /**
     * Every UserModel passed to onLoginSuccess, in call order. Tests use its size to tell how many
     * logins have finished.
     */
    private val logins = mutableListOf<UserModel>()
    /**
     * Only login success is recorded; the other callbacks are left empty.
     */
    private val callback = object : SDKManager.AuthCallback {
        override fun onNeedVerifyPhone(ts: Int) {}
        override fun onLoginSuccess(userModel: UserModel) { logins += userModel }
        override fun onLoginFail(msg: String) {}
        override fun onLogoutResult(result: Boolean) {}
    }

    @Before
    fun setUp() {
        // Sends Robolectric's log output to standard out, so the app's logs show up next to a
        // failing wait.
        ShadowLog.stream = System.out
        // A device has an id; the play-now account is keyed by it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-0007")
        backend = TestHost.startBackend()
        game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = backend.stop()

    /** SDKManager.login, then the login screen it starts, with the config loaded. */
    private fun openLogin(): MainSDKActivity {
        SDKManager.login(game, callback)
        var intent: Intent? = shadowOf(app).nextStartedActivity
        // SDKManager.login may start other activities first, so started intents are skipped until
        // one targets MainSDKActivity. If none does, intent ends up null.
        while (intent != null && intent.component?.className != MainSDKActivity::class.java.name) {
            intent = shadowOf(app).nextStartedActivity
        }
        val main = Robolectric.buildActivity(MainSDKActivity::class.java, intent).setup().get()
        // The screens read the loaded config, so the activity is returned only once config is set.
        // A timeout fails the test here.
        assertTrue(TestHost.waitFor { main.config != null })
        return main
    }

    /** The screen on top: the last back stack entry names its fragment's tag, as MainSDKActivity keeps it. */
    private fun top(main: MainSDKActivity): Fragment? = main.supportFragmentManager.run {
        // An empty back stack means no screen is on top, and the result is null.
        if (backStackEntryCount == 0) null else findFragmentByTag(getBackStackEntryAt(backStackEntryCount - 1).name)
    }

    private fun openScreen(main: MainSDKActivity, name: String): View {
        // Polls until the named fragment is both on top and has created its view. The failure
        // message lists the fragments and the visible text.
        val shown = TestHost.waitFor { top(main)?.javaClass?.simpleName == name && top(main)?.view != null }
        assertTrue("$name not shown: ${main.supportFragmentManager.fragments}\n${TestHost.screenText(main)}", shown)
        return top(main)!!.requireView()
    }

    private fun click(screen: View, id: Int) = screen.findViewById<View>(id).performClick()

    private fun type(screen: View, id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)

    /** The config's extra field at [index] (InputRegister order: text, email, number, phone, date, radio, terms). */
    private fun extra(screen: View, index: Int): View = screen.findViewById<ViewGroup>(R.id.lnContainer).getChildAt(index)

    /**
     * Writes into the etDefault field inside an extra row; fillRegister uses it only for rows 0 to
     * 3.
     */
    private fun typeExtra(screen: View, index: Int, text: String) =
        extra(screen, index).findViewById<EditText>(R.id.etDefault).setText(text)

    /**
     * Fills the fixed fields, then the four typed extra rows: full name at 0, e-mail at 1, a
     * number at 2 and a phone at 3. The date, radio and terms rows are left to the test.
     */
    private fun fillRegister(screen: View, userName: String, password: String, confirm: String, email: String) {
        type(screen, R.id.etUserNameRegister, userName)
        type(screen, R.id.edtPasswordRegister, password)
        type(screen, R.id.edtConfirmPasswordRegister, confirm)
        typeExtra(screen, 0, "Nguyen Van A")
        typeExtra(screen, 1, email)
        typeExtra(screen, 2, "123456789")
        typeExtra(screen, 3, "0912345678")
    }

    /**
     * Text of the latest toast, or null if none has been shown. Tests compare it after each
     * action, so only the most recent message counts.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun registerSendsTheFormAndEndsLikeALoginAfterTheRegisterNotice() {
        // Turns on the REGISTER web notice, so a successful registration first shows a web page
        // before the login completes.
        backend.setUserWebNotice("REGISTER", true)
        // Gives WebView.getCurrentWebViewPackage a package to report while the web view screen is
        // used.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        val main = openLogin()
        click(openScreen(main, "LoginFragmentSdk"), R.id.btnAccount)
        click(openScreen(main, "LoginAccountSDKFragment"), R.id.btnRegister)
        val screen = openScreen(main, "RegisterSDKFragment")
        fillRegister(screen, "newplayer1", "secret12", "secret12", "a@example.com")
        // The e-mail row must combine the text class with the e-mail variation as its input type.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            extra(screen, 1).findViewById<EditText>(R.id.etDefault).inputType)

        // The date field takes no typing: a tap opens the picker, whose choice fills the field.
        extra(screen, 4).findViewById<View>(R.id.etDefault).performClick()
        // Kept because the date picker is shown through this fragment's child fragment manager.
        val register = top(main)!!
        assertTrue(TestHost.waitFor { register.childFragmentManager.findFragmentByTag("DatePickerDialog") != null })
        val picker = register.childFragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        assertTrue(TestHost.waitFor { picker.dialog?.isShowing == true })
        // The picker's month is zero-based: month 5 is June. The field therefore reads 15-06-2000,
        // in day-month-year order.
        picker.onDayOfMonthSelected(2000, 5, 15)
        picker.dialog!!.findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        // The field fills only after the OK click is processed, so the test waits for text before
        // comparing.
        TestHost.waitFor { extra(screen, 4).findViewById<EditText>(R.id.etDefault).text.isNotEmpty() }
        assertEquals("15-06-2000", extra(screen, 4).findViewById<EditText>(R.id.etDefault).text.toString())
        // Picks the second option of the radio row.
        extra(screen, 5).findViewById<RadioGroup>(R.id.rdgDefault).getChildAt(1).performClick()
        // The terms box is expected to be checked already; the test never taps it.
        assertTrue(extra(screen, 6).findViewById<CheckBox>(R.id.cbReadText).isChecked)

        click(screen, R.id.btnRegister)
        // The reply carries the REGISTER notice: the web page comes first, its close link ends the login.
        val web = openScreen(main, "WebViewSDKFragment").findViewById<WebView>(R.id.webView)
        // No login yet: the callback is held back until the notice page is closed.
        assertTrue(logins.isEmpty())
        // Feeds the close URL to the web view's client, as if the page had navigated there.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "sdkapp://close")
        assertTrue(TestHost.waitFor { logins.isNotEmpty() })
        assertEquals("newplayer1", logins[0].userName)
        assertEquals("Nguyen Van A", logins[0].displayName)
        assertEquals("a@example.com", logins[0].email)
        // After the notice closes, the user is stored in the user manager and the screen finishes,
        // as after a normal login.
        assertEquals("newplayer1", main.userManager.user.userName)
        assertTrue(main.isFinishing)
    }

    @Test
    fun registerStopsWithTheCodesMessageOnMismatchedPasswordsInvalidEmailAndTakenName() {
        // Seeds an account with the name the form uses, so the server rejects it in the last step.
        backend.addAccount("takenname", "secret12", "taken@example.com")
        val main = openLogin()
        click(openScreen(main, "LoginFragmentSdk"), R.id.btnAccount)
        click(openScreen(main, "LoginAccountSDKFragment"), R.id.btnRegister)
        val screen = openScreen(main, "RegisterSDKFragment")

        // Each attempt changes one input, so only one check fails at a time: the password
        // confirmation first, then the e-mail format, then the network, then the server.
        fillRegister(screen, "takenname", "secret12", "secret13", "a@example.com")
        click(screen, R.id.btnRegister)
        val mismatch = app.getString(R.string.the_confirmation_password_is_incorrect)
        assertEquals(mismatch, toast())
        // A mismatch is shown both as a toast and as the hint under the confirm field.
        assertEquals(mismatch, screen.findViewById<TextView>(R.id.tvConfirmPasswordRegisterHint).text.toString())

        fillRegister(screen, "takenname", "secret12", "secret12", "not-an-email")
        click(screen, R.id.btnRegister)
        assertEquals(app.getString(R.string.email_not_invalid), toast())

        fillRegister(screen, "takenname", "secret12", "secret12", "a@example.com")
        // Offline: the message, and the button stays usable for the retry.
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Saved so the connection can be restored after the offline check.
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // With no active network, isNetworkConnected returns false and registration stops before
        // any request is sent.
        network.setActiveNetworkInfo(null)
        click(screen, R.id.btnRegister)
        assertEquals(app.getString(R.string.not_connect_internet), toast())
        // The button stays enabled offline so the user can retry.
        assertTrue(screen.findViewById<View>(R.id.btnRegister).isEnabled)
        network.setActiveNetworkInfo(online)
        click(screen, R.id.btnRegister)
        // For a taken name, the server's own message is shown as the toast.
        assertTrue(TestHost.waitFor { toast() == "User name is already taken" })
        // Waits half a second so any late login or navigation would have happened before the test
        // asserts that none did.
        TestHost.waitFor(500) { false }
        assertTrue(logins.isEmpty())
        assertFalse(main.isFinishing)
        assertEquals("RegisterSDKFragment", top(main)?.javaClass?.simpleName)
    }

    @Test
    fun forgotPasswordSendsTheMailThenShowsClickableSupportAndGoesBackToLogin() {
        backend.addAccount("player1", "secret1", "player1@example.com")
        val main = openLogin()
        click(openScreen(main, "LoginFragmentSdk"), R.id.btnAccount)
        click(openScreen(main, "LoginAccountSDKFragment"), R.id.tvForgotPassword)
        val screen = openScreen(main, "ForgotPasswordSDKFragment")

        // An e-mail no account uses: the server's message, and the form stays.
        type(screen, R.id.edtEmailForgotPassword, "nobody@example.com")
        // An unknown address gets the server's message in tvErrorApi, while the support text stays
        // hidden.
        click(screen, R.id.btnNextForgotPassword)
        val error = screen.findViewById<TextView>(R.id.tvErrorApi)
        assertTrue(TestHost.waitFor { error.text.isNotEmpty() })
        assertEquals("No account uses this e-mail", error.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvSupport).visibility)

        type(screen, R.id.edtEmailForgotPassword, "player1@example.com")
        click(screen, R.id.btnNextForgotPassword)
        val support = screen.findViewById<TextView>(R.id.tvSupport)
        assertTrue(TestHost.waitFor { support.visibility == View.VISIBLE })
        // The backend records exactly one reset, for the known address; the rejected address does
        // not appear.
        assertEquals(listOf("player1@example.com"), backend.passwordResets())

        // The hotline and the support mail are links on the shown text.
        val text = support.text as Spanned
        val hotline = app.getString(R.string.hotline)
        val mail = app.getString(R.string.mail_support)
        // Takes the one clickable span covering the first character of the hotline text and runs
        // it, which must start an intent with a tel URI.
        text.getSpans(text.indexOf(hotline), text.indexOf(hotline) + 1, ClickableSpan::class.java).single().onClick(support)
        assertEquals("tel:$hotline", shadowOf(app).nextStartedActivity.data.toString())
        // The mail span starts an ACTION_SENDTO intent with a mailto URI.
        text.getSpans(text.indexOf(mail), text.indexOf(mail) + 1, ClickableSpan::class.java).single().onClick(support)
        val sendMail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sendMail.action)
        assertEquals("mailto:$mail", sendMail.data.toString())

        val next = screen.findViewById<TextView>(R.id.btnNextForgotPassword)
        // After a sent mail, the next button is relabelled to go back, and tapping it returns to
        // the account login screen.
        assertEquals(app.getString(R.string.back_to_login), next.text.toString())
        next.performClick()
        openScreen(main, "LoginAccountSDKFragment")
    }

    @Test
    fun playNowAccountIsAskedToSyncOnTheNextLoginIgnoreOrSyncBothLogIn() {
        // The first play-now login creates the guest account, which is keyed by the device id.
        click(openScreen(openLogin(), "LoginFragmentSdk"), R.id.btnPlayNow)
        assertTrue(TestHost.waitFor { logins.size == 1 })
        val guest = logins[0]

        // The stored play-now account comes back unsynced: the sync screen, Close/Ignore locked at first.
        var main = openLogin()
        // On the next opening, the stored unsynced guest sends the screen straight to sync, and no
        // second login is reported yet.
        var screen = openScreen(main, "SyncAccountSDKFragment")
        assertEquals(1, logins.size)
        val close = screen.findViewById<View>(R.id.ivCloseSync)
        val ignore = screen.findViewById<TextView>(R.id.btnCancel)
        assertFalse(close.isClickable || ignore.isClickable)
        // Close and Ignore start unclickable; advancing the main looper three seconds releases
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(close.isClickable && ignore.isClickable)
        assertEquals(app.getString(R.string.ignore), ignore.text.toString())
        // Ignore logs the same guest in without syncing and finishes the screen.
        ignore.performClick()
        assertTrue(TestHost.waitFor { logins.size == 2 })
        assertEquals(guest.userId, logins[1].userId)
        assertTrue(main.isFinishing)

        // The guest is still unsynced, so the sync screen appears again.
        main = openLogin()
        screen = openScreen(main, "SyncAccountSDKFragment")
        // The name is sent trimmed, and signed as sent.
        type(screen, R.id.etUserNameSyncAccount, "synced1 ")
        type(screen, R.id.edtPasswordSyncAccount, "secret12")
        type(screen, R.id.etConfirmPasswordSyncAccount, "secret12")
        // Sync logs in the same user id, now with the trimmed name and isSyn set to 1.
        click(screen, R.id.btnSync)
        assertTrue(TestHost.waitFor { logins.size == 3 })
        assertEquals(guest.userId, logins[2].userId)
        assertEquals("synced1", logins[2].userName)
        assertEquals(1, logins[2].isSyn)
        assertTrue(main.isFinishing)
    }
}
