/*
 * Runs Facebook and Google sign-in for an activity and reports each outcome to a CallBackLogin
 * listener. The constructor wires both providers: a Facebook callback manager registered with a
 * LoginManagerHolder bound to this instance, and a Google sign-in client built from a resource
 * key. Login starts with handleLoginFb or handleLoginGoogle. Results arrive only if the host
 * activity passes its activity results on: Google ones to handleResultGoogle, Facebook ones to the
 * manager from getCallbackManager.
 */
package online.drasavel.sdk.data.manager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.Date;

import online.drasavel.sdk.R;

public class LoginFbGoogleManagerSDK {
    /**
     * handleResultGoogle matches on this code, so it must differ from any other request code the
     * host activity uses.
     */
    private static final int RC_SIGN_IN = 12345;
    private CallbackManager callbackManager;
    private GoogleSignInClient mGoogleSignInClient;
    private CallBackLogin listener;

    public LoginFbGoogleManagerSDK(Activity activity, CallBackLogin listener) {
        this.listener = listener;
        init(activity);
    }

    /**
     * getResult rethrows a failed sign-in as ApiException, which is logged with its status code
     * and turned into onLoginGoogleFailed; other exception types pass through.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            listener.onLoginGoogleSuccess(account);
        } catch (ApiException e) {
            Log.w("LoginFbGoogleManager", "signInResult:failed code=" + e.getStatusCode());
            listener.onLoginGoogleFailed();
        }
    }

    private void init(Activity activity) {
        this.callbackManager = CallbackManager.Factory.create();
        // Registers the Facebook login callback with the callback manager
        LoginManager.getInstance().registerCallback(callbackManager, new LoginManagerHolder(this));
        // The same resource string feeds both requestServerAuthCode and requestIdToken, and each
        // of these takes a server client id.
        String mGoogleKey = activity.getString(R.string.GOOGLE_API_KEY);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .requestServerAuthCode(mGoogleKey)
                .requestIdToken(mGoogleKey)
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        // Signing out right after building the client clears any cached Google account, so the
        // next handleLoginGoogle asks for an account again.
        mGoogleSignInClient.signOut();
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    // Starts the Facebook read-permission login through FacebookActivity; the result comes back
    // through the callback manager.
    public void handleLoginFb(Activity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void handleLoginGoogle(Activity activity) {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void handleResultGoogle(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored, so the host can pass every activity
        // result here.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    public boolean isFBLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A token counts as valid up to and including its expiry instant; no current token means
        // logged out.
        return accessToken != null && !new Date().after(accessToken.getExpires());
    }

    /**
     * Both sign-outs share one try block, so an exception from the Facebook logout skips the
     * Google sign-out and is only logged.
     */
    public void logout() {
        try {
            LoginManager.getInstance().logOut();
            mGoogleSignInClient.signOut();
        } catch (Exception e) {
            Log.d("[SDK_LOG_ERROR]", e.getMessage());
        }
    }

    /**
     * Static accessor that lets code holding an instance reach its listener.
     */
    public static CallBackLogin getListener(LoginFbGoogleManagerSDK loginFbGoogleManagerSDK) {
        return loginFbGoogleManagerSDK.listener;
    }

    public interface CallBackLogin {
        void onCancel();

        void onLoginFacebookFailed(FacebookException facebookException);

        void onLoginFacebookSuccess(LoginResult loginResult);

        void onLoginGoogleFailed();

        void onLoginGoogleSuccess(GoogleSignInAccount googleSignInAccount);
    }
}
