/*
 * Routes Facebook and Google sign-in callbacks from LoginFbGoogleManagerSDK to the login fragment.
 * A non-null success result is stored on the fragment, and then the fragment's login method for
 * that provider runs with false. Cancel and failure callbacks log the user out and show a toast.
 */
package unnamed

import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.LoginFbGoogleManagerSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.toast

class LoginCallbackHandler(private val fragment: LoginFragmentSdk) : LoginFbGoogleManagerSDK.CallBackLogin {

    override fun onLoginFacebookSuccess(loginResult: LoginResult?) {
        // Buttons are re-enabled before the null check, so they come back even when the result is
        // null.
        fragment.setEnableButtonAction(true)
        if (loginResult != null) {
            fragment.facebookLoginResult = loginResult
            fragment.loginWithFacebook(false)
        } else {
            fragment.toast(fragment.getString(R.string.login_facebook_failed))
        }
    }

    override fun onCancel() {
        LoginFragmentSdk.logoutUser(fragment)
        fragment.toast(fragment.getString(R.string.login_cancelled))
    }

    override fun onLoginFacebookFailed(error: FacebookException?) {
        LoginFragmentSdk.logoutUser(fragment)
        fragment.toast(checkNull(error?.message))
        // The failure event is sent after the toast and carries the error message. A null message
        // appears as the text "null" in the template.
        fragment.mainSDKActivity.analyticsAppManager.setEventLoginFailed("Facebook signInResult:failed message=${error?.message}", fragment.getString(R.string.facebook))
    }

    override fun onLoginGoogleSuccess(account: GoogleSignInAccount?) {
        fragment.setEnableButtonAction(true)
        if (account != null) {
            fragment.googleAccount = account
            fragment.loginWithGoogle(false)
        } else {
            fragment.toast(fragment.getString(R.string.login_google_failed))
        }
    }

    /**
     * Unlike the Facebook failure path, no analytics event is sent here.
     */
    override fun onLoginGoogleFailed() {
        LoginFragmentSdk.logoutUser(fragment)
        fragment.toast(fragment.getString(R.string.login_google_failed))
    }

}
