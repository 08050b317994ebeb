package online.drasavel.sdk.data.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResultRegistryOwner;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.q_2;
import com.facebook.login.r;
import com.facebook.login.s_2;
import com.facebook.login.t_2;
import com.facebook.login.u;
import com.facebook.login.v_2;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.common.reflect.O_2;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import online.drasavel.sdk.R;

import org.json.JSONException;
import org.json.JSONObject;

import collections.CollectionsKt;

import app.utils.AppUtils;
import pkce.CodeChallengeUtil;
import facebook.CallbackManager;
import facebook.FacebookException;
import facebook.FacebookSdk;
import callback.CallbackManagerImpl;
import crashshield.CrashShieldHandler;
import pool.PoolFactory;
import lazy.LazyUtils;
import facebook.AccessTokenManagerHolder;
import facebook.ProfileManagerHolder;

/**
 * Runs Facebook and Google sign-in for an activity and reports results to CallBackLogin. Google
 * results must be passed to handleResultGoogle. Facebook results are picked up through the
 * CallbackManager from getCallbackManager.
 */
public class LoginFbGoogleManagerSDK {
    /**
     * handleResultGoogle matches only this request code and ignores any other.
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
     * Only a successful account reaches onLoginGoogleSuccess. Any ApiException is logged with its
     * status code and becomes onLoginGoogleFailed.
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
        this.callbackManager = new CallbackManagerImpl();
        u loginManager = u.b.a();
        CallbackManager callbackManager = this.callbackManager;
        LoginManagerHolder loginCallback = new LoginManagerHolder(this);
        // The cast in the registration below relies on this check, so any other CallbackManager
        // type fails here instead.
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        // Registers the Facebook login callback under the login request code
        int requestCode = com.google.android.gms.ads.internal.client.p_2.f(1);
        ((CallbackManagerImpl) callbackManager).callbacks.put(requestCode, new q_2(loginManager, loginCallback));
        // The same string is used for both the server auth code and the ID token request.
        String mGoogleKey = activity.getString(R.string.GOOGLE_API_KEY);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .requestServerAuthCode(mGoogleKey)
                .requestIdToken(mGoogleKey)
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        // Any cached Google account is signed out, so each sign-in starts with no account chosen.
        mGoogleSignInClient.signOut();
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    // Starts the Facebook read-permission login through FacebookActivity
    public void handleLoginFb(Activity activity) {
        u loginManager = u.b.a();
        List<String> permissions = Arrays.asList("public_profile", "email");
        if (permissions != null) {
            // Every permission is screened before any request is built, so a rejected one throws
            // with nothing else changed.
            for (String permission : permissions) {
                if (s_2.b(permission)) {
                    String message = androidx.browser.browseractions.j_2.m("Cannot pass a publish or manage permission (",
                            permission, ") to a request for read authorization");
                    throw new FacebookException(message);
                }
            }
        }
        O_2 loginConfig = new O_2(permissions);
        if (activity instanceof ActivityResultRegistryOwner) {
            Log.w(u.d,
                    "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");
        }
        String codeChallenge = (String) loginConfig.l;
        // If the challenge cannot be generated, the raw value is kept with method 2. On success
        // the generated challenge goes with method 1.
        int codeChallengeMethod = 2;
        try {
            codeChallenge = CodeChallengeUtil.generateCodeChallenge(codeChallenge);
            codeChallengeMethod = 1;
        } catch (FacebookException e) {
        }
        Set permissionSet = CollectionsKt.toSet((Set) loginConfig.j);
        String applicationId = FacebookSdk.getApplicationId();
        // Each attempt gets a fresh random auth id.
        String authId = UUID.randomUUID().toString();
        String nonce = (String) loginConfig.k;
        String codeVerifier = (String) loginConfig.l;
        LoginClient.Request request = new LoginClient.Request(permissionSet, applicationId, authId, nonce,
                codeVerifier, codeChallenge, codeChallengeMethod);
        request.n = AppUtils.isAccessTokenActive();
        request.r = null;
        request.s = false;
        request.u = false;
        request.v = false;
        com.facebook.login.p_2 logger = t_2.a.c(activity);
        if (logger != null) {
            // request.u is set to false just above, so this always picks "fb_mobile_login_start".
            String eventName = request.u ? "foa_mobile_login_start" : "fb_mobile_login_start";
            // Logging is skipped while the logger is flagged as crashing. Any throwable during
            // logging goes to CrashShieldHandler, and the login still goes ahead.
            if (!CrashShieldHandler.isObjectCrashing(logger)) {
                try {
                    Bundle bundle = t_2.b(request.m);
                    try {
                        JSONObject extras = new JSONObject();
                        extras.put("login_behavior", "NATIVE_WITH_FALLBACK");
                        extras.put("request_code", com.google.android.gms.ads.internal.client.p_2.f(1));
                        extras.put("permissions", TextUtils.join(",", (Iterable) request.j));
                        extras.put("default_audience", androidx.browser.browseractions.j_2.D(request.k));
                        extras.put("isReauthorize", request.n);
                        String facebookVersion = logger.c;
                        if (facebookVersion != null) {
                            extras.put("facebookVersion", facebookVersion);
                        }
                        int targetApp = request.t;
                        if (targetApp != 0) {
                            extras.put("target_app", androidx.browser.browseractions.j_2.e(targetApp));
                        }
                        bundle.putString("6_extras", extras.toString());
                    } catch (JSONException e) {
                    }
                    logger.b.a(bundle, eventName);
                } catch (Throwable e) {
                    CrashShieldHandler.handleThrowable(logger, e);
                }
            }
        }
        PoolFactory lock = CallbackManagerImpl.lock;
        int requestCode = com.google.android.gms.ads.internal.client.p_2.f(1);
        r resultCallback = new r(loginManager);
        // Under the shared lock, a result callback is added only if none exists for this request
        // code, so repeated logins keep the first one.
        synchronized (lock) {
            HashMap staticCallbacks = CallbackManagerImpl.staticCallbacks;
            if (!staticCallbacks.containsKey(requestCode)) {
                staticCallbacks.put(requestCode, resultCallback);
            }
        }
        Intent intent = new Intent();
        intent.setClass(FacebookSdk.getApplicationContext(), FacebookActivity.class);
        intent.setAction(androidx.browser.browseractions.j_2.E(request.i));
        Bundle requestBundle = new Bundle();
        requestBundle.putParcelable("request", request);
        intent.putExtra("com.facebook.LoginFragment:Request", requestBundle);
        // FacebookActivity is started only if the intent resolves. If it doesn't, or the start
        // fails, the failure is reported and the exception is thrown to the caller.
        if (FacebookSdk.getApplicationContext().getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                activity.startActivityForResult(intent, com.google.android.gms.ads.internal.client.p_2.f(1));
                return;
            } catch (ActivityNotFoundException e) {
            }
        }
        FacebookException exception = new FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
        u.a(activity, 3, null, exception, false, request);
        throw exception;
    }

    public void handleLoginGoogle(Activity activity) {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Every activity result can be passed here safely, since other request codes are ignored.
     */
    public void handleResultGoogle(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    public boolean isFBLoggedIn() {
        AccessToken accessToken = AppUtils.getCurrentAccessToken();
        // True only for a non-null token whose stored date is not yet past. The exact instant
        // still counts as logged in.
        return accessToken != null && !new Date().after(accessToken.i);
    }

    public void logout() {
        // The steps run in order inside one try. If any step throws, the later ones, including the
        // Google sign-out, are skipped and the error is only logged.
        try {
            u loginManager = u.b.a();
            AccessTokenManagerHolder.Companion.getInstance().setCurrentAccessToken(null, true);
            LazyUtils.setCurrent(null);
            ProfileManagerHolder.Companion.getInstance().setCurrentProfile(null, true);
            SharedPreferences.Editor editor = loginManager.a.edit();
            editor.putBoolean("express_login_allowed", false);
            editor.apply();
            mGoogleSignInClient.signOut();
        } catch (Exception e) {
            Log.d("[SDK_LOG_ERROR]", e.getMessage());
        }
    }

    public static CallBackLogin getListener(LoginFbGoogleManagerSDK loginFbGoogleManagerSDK) {
        return loginFbGoogleManagerSDK.listener;
    }

    public interface CallBackLogin {
        void onCancel();

        void onLoginFacebookFailed(FacebookException facebookException);

        void onLoginFacebookSuccess(v_2 loginResult);

        void onLoginGoogleFailed();

        void onLoginGoogleSuccess(GoogleSignInAccount googleSignInAccount);
    }
}
