/*
 * Persists the logged-in user, the SDK config and several login flags in the user-manager-sdk
 * preferences file. The user and the config are saved as Gson JSON encrypted with HashUtilsSDK,
 * and their getters decrypt and parse again on every call. The flags and the last user name are
 * stored plain. logout ties the pieces together: it resets the Facebook login, removes the stored
 * user, then marks the shared SessionManagerSDK as past its first login.
 */
package online.drasavel.sdk.data.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;

import online.drasavel.sdk.data.model.ConfigModel;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.utils.AppFuncSDKKt;
import online.drasavel.sdk.utils.HashUtilsSDK;

public final class UserManagerSDK {
    public static final class Companion {
        private Companion() {}
    }

    public static final Companion Companion = new Companion();

    /**
     * Opened once in the constructor; every method reads or writes this one file.
     */
    private final SharedPreferences sharedPreferences;
    private final Gson gson;

    private static final String KEY_SHARED_PREFERENCES_SDK = "user-manager-sdk";
    private static final String KEY_SHARED_PREFERENCES_USER = "user-sdk";
    private static final String KEY_SHARED_PREFERENCES_CONFIG = "config-sdk";
    private static final String KEY_SHARED_PREFERENCES_LOGIN_PLAY_NOW = "login-play-now";
    private static final String KEY_SHARED_PREFERENCES_NEED_SYNC_ACCOUNT_STATUS = "need-sync-account-status";
    private static final String KEY_SHARED_PREFERENCES_LOGIN_FAIL = "login-fail";
    private static final String KEY_SHARED_PREFERENCES_LOG_DEBUG = "log-debug";
    private static final String KEY_USERNAME_LOGIN_LAST = "user-login_last";

    public UserManagerSDK(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_SHARED_PREFERENCES_SDK, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public final void clearConfig() {
        // SharedPreferences treats putting a null string as removing the key, and apply saves the
        // change in the background.
        sharedPreferences.edit().putString(KEY_SHARED_PREFERENCES_CONFIG, null).apply();
    }

    public final void clearUser() {
        // commit writes synchronously, so the user is gone from disk before logout continues; the
        // other writers use apply.
        sharedPreferences.edit().remove(KEY_SHARED_PREFERENCES_USER).commit();
    }

    public final void storeLoginFailStatus(int status) {
        sharedPreferences.edit().putInt(KEY_SHARED_PREFERENCES_LOGIN_FAIL, status).apply();
    }

    public final void storeLoginPlayNowStatus(boolean status) {
        sharedPreferences.edit().putBoolean(KEY_SHARED_PREFERENCES_LOGIN_PLAY_NOW, status).apply();
    }

    public final void storeNeedSyncAccountStatus(boolean status) {
        sharedPreferences.edit().putBoolean(KEY_SHARED_PREFERENCES_NEED_SYNC_ACCOUNT_STATUS, status).apply();
    }

    /**
     * Mutates the caller's config before saving. Each input register item with a non-null
     * dataJsElement gets that value's string form copied into data, and every item's dataJsElement
     * is then set to null before serialization.
     */
    public final void storeConfig(ConfigModel config) {
        config.getInputRegister().forEach(item -> {
            if (item.getDataJsElement() != null) item.setData(String.valueOf(item.getDataJsElement()));
            item.setDataJsElement(null);
        });
        String data = gson.toJson(config);
        sharedPreferences.edit().putString(KEY_SHARED_PREFERENCES_CONFIG, HashUtilsSDK.INSTANCE.encryptAES(data)).apply();
    }

    public final void storeUser(UserModel user) {
        String data = gson.toJson(user);
        sharedPreferences.edit().putString(KEY_SHARED_PREFERENCES_USER, HashUtilsSDK.INSTANCE.encryptAES(data)).apply();
    }

    public final void storeUserNameLoginLast(String userName) {
        sharedPreferences.edit().putString(KEY_USERNAME_LOGIN_LAST, userName).apply();
    }

    /**
     * Any exception while decrypting or parsing counts as not logged in, and a parse that yields
     * null also returns false.
     */
    public final boolean isLogged() {
        UserModel user;
        try {
            user =  gson.fromJson(HashUtilsSDK.INSTANCE.decryptAES(sharedPreferences.getString(KEY_SHARED_PREFERENCES_USER, null)), UserModel.class);
            return user != null;
        } catch (Exception ignored) {
        }
        return false;
    }

    public final int getLoginFailStatus() {
        return sharedPreferences.getInt(KEY_SHARED_PREFERENCES_LOGIN_FAIL, 0);
    }

    public final boolean getLoginPlayNowStatus() {
        return sharedPreferences.getBoolean(KEY_SHARED_PREFERENCES_LOGIN_PLAY_NOW, false);
    }

    public final boolean getNeedSyncAccountStatus() {
        // Defaults to true, so a sync counts as needed until false is stored.
        return sharedPreferences.getBoolean(KEY_SHARED_PREFERENCES_NEED_SYNC_ACCOUNT_STATUS, true);
    }

    public final UserModel getUser() {
        // Unlike isLogged, no decrypt or parse failure is caught here; such failures reach the
        // caller.
        return gson.fromJson(HashUtilsSDK.INSTANCE.decryptAES(sharedPreferences.getString(KEY_SHARED_PREFERENCES_USER, null)), UserModel.class);
    }

    public final String getUserNameLoginLast() {
        return AppFuncSDKKt.checkNull(sharedPreferences.getString(KEY_USERNAME_LOGIN_LAST, ""));
    }

    public final ConfigModel getConfig() {
        return gson.fromJson(HashUtilsSDK.INSTANCE.decryptAES(sharedPreferences.getString(KEY_SHARED_PREFERENCES_CONFIG, null)), ConfigModel.class);
    }

    /**
     * The Facebook reset runs before clearUser. If it throws, it is logged and the stored user is
     * still cleared.
     */
    public final void logout() {
        // The outer catch covers clearUser and the session update, for example a
        // NullPointerException when SessionManagerSDK.init never ran; these errors are only
        // logged.
        try {
            // Reset the Facebook login state (access token, profile, authentication token) before
            // clearing the stored user.
            try {
                LoginManager.getInstance().logOut();
            } catch (Exception e) {
                Log.d("[SDK_LOG_ERROR]", AppFuncSDKKt.checkNull(e.getMessage()));
            }

            clearUser();
            SessionManagerSDK.Companion.getInstance().setSessionIsFirstLogin(false);
        } catch (Exception e) {
            Log.d("[SDK_LOG_ERROR]", AppFuncSDKKt.checkNull(e.getMessage()));
        }
    }
}
