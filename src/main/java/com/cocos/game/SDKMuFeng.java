package com.cocos.game;

import app.sdk.actions.LoginRunnable;
import app.sdk.actions.LogoutRunnable;
import app.sdk.actions.NativeCallRunnable;
import app.sdk.actions.PaymentRunnable;
import app.sdk.actions.SdkActionRunner;

/**
 * The game script's entry points. Each runs one of the app/sdk/actions runnables on the UI thread
 * of AppActivity.app.
 */
public final class SDKMuFeng {

    /** The logged-in user's id, sent as roleID with a payment; AppActivity sets it on login. */
    public static String mUserId = "";

    public static void login() {
        AppActivity.app.runOnUiThread(new LoginRunnable());
    }

    public static void logout() {
        AppActivity.app.runOnUiThread(new LogoutRunnable());
    }

    /** roleName and roleLevel, with mUserId, travel Base64-encoded as the payment's otherData. */
    public static void payment(String roleName, String roleLevel, String packageId, String areaId, String productId) {
        AppActivity.app.runOnUiThread(new PaymentRunnable(roleName, roleLevel, packageId, areaId, productId));
    }

    /** Runs SdkActionRunner's action 0 to 10. */
    public static void runAction(int action) {
        AppActivity.app.runOnUiThread(new SdkActionRunner(action));
    }

    /** Kind 0 shows a native alert; any other kind passes both strings to window.callByNative. */
    public static void nativeCall(String titleOrName, String messageOrData, int kind) {
        AppActivity.app.runOnUiThread(new NativeCallRunnable(titleOrName, messageOrData, kind));
    }
}
