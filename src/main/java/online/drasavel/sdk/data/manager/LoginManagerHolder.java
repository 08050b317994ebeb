package online.drasavel.sdk.data.manager;

/**
 * Holds one LoginFbGoogleManagerSDK reference, fixed at construction.
 */
public final class LoginManagerHolder {
    public final LoginFbGoogleManagerSDK loginManager;
    public LoginManagerHolder(LoginFbGoogleManagerSDK manager) {
        loginManager = manager;
    }
}
