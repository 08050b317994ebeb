/*
 * Adapts Facebook's login callback to the SDK's own listener. Each of the three outcomes is
 * forwarded to a matching listener method, which is fetched through
 * LoginFbGoogleManagerSDK.getListener at the moment the callback fires rather than stored here.
 */
package online.drasavel.sdk.data.manager;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Holds one LoginFbGoogleManagerSDK reference, fixed at construction, and hands the Facebook login
 * result to its listener.
 */
public final class LoginManagerHolder implements FacebookCallback<LoginResult> {
    public final LoginFbGoogleManagerSDK loginManager;
    public LoginManagerHolder(LoginFbGoogleManagerSDK manager) {
        loginManager = manager;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        LoginFbGoogleManagerSDK.getListener(loginManager).onLoginFacebookSuccess(loginResult);
    }

    @Override
    public void onCancel() {
        LoginFbGoogleManagerSDK.getListener(loginManager).onCancel();
    }

    @Override
    public void onError(FacebookException error) {
        // The FacebookException is passed on as is, so the listener sees the original error.
        LoginFbGoogleManagerSDK.getListener(loginManager).onLoginFacebookFailed(error);
    }
}
