/*
 * Logs named Firebase Analytics events for an SDK's screens, clicks, calls and results. Each
 * public method gets a fresh Bundle from getParams, which stamps the device id, OS, timestamp, SDK
 * level, model and device name. Some methods then add message, type, user id or payment keys
 * before logging under a fixed event name. The device id sits in a mutable field, so events logged
 * after setDeviceId carry the new value.
 */
package online.drasavel.sdk.data.manager;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.text.StringsKt;

import online.drasavel.sdk.utils.AppFuncSDKKt;

public final class AnalyticsAppManagerSDK {
    private FirebaseAnalytics firebaseAnalytics;
    private String deviceId;

    /**
     * FirebaseAnalytics.getInstance returns the process-wide instance, so several managers share
     * it; the context itself is not kept.
     */
    public AnalyticsAppManagerSDK(Context context, String deviceId) {
        this.deviceId = deviceId;

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Keeps the maker from appearing twice when the model already begins with it. The check is
     * case-sensitive: manufacturer "Google" with model "Google Pixel" gives "Google Pixel", while
     * model "Pixel 7" gives "Google Pixel 7". An empty manufacturer always matches, so the model
     * is returned alone.
     */
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (StringsKt.startsWith(model, manufacturer, false)) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * A new Bundle is built on every call, so extra keys added by one event never carry into the
     * next. The timestamp is taken when the bundle is built, not when Firebase uploads it.
     */
    private Bundle getParams() {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", this.deviceId);
        bundle.putString("device_os", "Android");
        bundle.putString("timestamp", AppFuncSDKKt.getTimeStamp());
        // The SDK level is sent as a decimal string rather than a number, matching the other
        // common fields.
        bundle.putString("device_version_code", String.valueOf(Build.VERSION.SDK_INT));
        // An empty result from checkNull is logged as "Unknown", so this key always gets a
        // non-empty value when checkNull returns one; the model is read and checked twice.
        bundle.putString("device_model", (AppFuncSDKKt.checkNull(Build.MODEL).length() == 0 ? "Unknown" : AppFuncSDKKt.checkNull(Build.MODEL)));
        // Same fallback as the model key, applied to the combined manufacturer and model name from
        // getDeviceName, which is computed twice here.
        bundle.putString("device_name", (AppFuncSDKKt.checkNull(getDeviceName()).length() == 0 ? "Unknown" : AppFuncSDKKt.checkNull(getDeviceName())));
        return bundle;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    /**
     * Only events logged after this call use the new id, because getParams reads the field each
     * time.
     */
    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Methods without arguments log only the common fields. setEventLoginFailed,
     * setEventLoginSuccess, setEventPaymentFailed, setEventPaymentSuccess, setEventRegisterFailed,
     * setEventSyncAccountFailed and setEventTotalPayment add their own keys first.
     */
    public final void setEventCallCheckUpdate() {
        this.firebaseAnalytics.logEvent("counter_call_check_update", getParams());
    }

    public final void setEventCallSDK() {
        this.firebaseAnalytics.logEvent("counter_call_sdk", getParams());
    }

    public final void setEventClickEvent() {
        this.firebaseAnalytics.logEvent("event_click_event", getParams());
    }

    public final void setEventClickEventDetail() {
        this.firebaseAnalytics.logEvent("event_click_event_detail", getParams());
    }

    public final void setEventClickFeedbackApp() {
        this.firebaseAnalytics.logEvent("event_click_feedback_app", getParams());
    }

    public final void setEventClickForgetPass() {
        this.firebaseAnalytics.logEvent("event_click_forget_pass", getParams());
    }

    public final void setEventClickLogin() {
        this.firebaseAnalytics.logEvent("event_click_login", getParams());
    }

    public final void setEventClickLoginAccount() {
        this.firebaseAnalytics.logEvent("event_click_login_account", getParams());
    }

    public final void setEventClickLoginFacebook() {
        this.firebaseAnalytics.logEvent("event_click_login_facebook", getParams());
    }

    public final void setEventClickLoginGoogle() {
        this.firebaseAnalytics.logEvent("event_click_login_google", getParams());
    }

    public final void setEventClickLogout() {
        this.firebaseAnalytics.logEvent("event_click_logout", getParams());
    }

    public final void setEventClickPayment() {
        this.firebaseAnalytics.logEvent("event_click_payment", getParams());
    }

    public final void setEventClickPlayNow() {
        this.firebaseAnalytics.logEvent("event_click_play_now", getParams());
    }

    public final void setEventClickRegister() {
        this.firebaseAnalytics.logEvent("event_click_register", getParams());
    }

    public final void setEventClickSyncAccount() {
        this.firebaseAnalytics.logEvent("event_click_sync_account", getParams());
    }

    public final void setEventInitSDK() {
        this.firebaseAnalytics.logEvent("counter_init_sdk", getParams());
    }

    public final void setEventLogRoleCreate() {
        this.firebaseAnalytics.logEvent("counter_log_role_create", getParams());
    }

    public final void setEventLogRoleLogin() {
        this.firebaseAnalytics.logEvent("counter_log_role_login", getParams());
    }

    /**
     * message and type are added after the common fields; a null argument is stored as a null
     * string entry in the bundle.
     */
    public final void setEventLoginFailed(String message, String type) {
        Bundle bundle = getParams();
        bundle.putString("message", message);
        bundle.putString("type", type);
        this.firebaseAnalytics.logEvent("event_login_failed", bundle);
    }

    public final void setEventLoginSuccess(String type) {
        Bundle bundle = getParams();
        bundle.putString("type", type);
        this.firebaseAnalytics.logEvent("event_login_success", bundle);
    }

    /**
     * The user id is supplied per call rather than taken from the device id, so payment events can
     * be tied to an account.
     */
    public final void setEventPaymentFailed(String userId, String message) {
        Bundle bundle = getParams();
        bundle.putString("user_id", userId);
        bundle.putString("message", message);
        this.firebaseAnalytics.logEvent("event_payment_failed", bundle);
    }

    public final void setEventPaymentSuccess(String userId) {
        Bundle bundle = getParams();
        bundle.putString("user_id", userId);
        this.firebaseAnalytics.logEvent("event_payment_success", bundle);
    }

    public final void setEventRegisterFailed(String message) {
        Bundle bundle = getParams();
        bundle.putString("message", message);
        this.firebaseAnalytics.logEvent("event_register_failed", bundle);
    }

    public final void setEventRegisterSuccess() {
        this.firebaseAnalytics.logEvent("event_register_success", getParams());
    }

    public final void setEventShowBanner() {
        this.firebaseAnalytics.logEvent("counter_show_banner", getParams());
    }

    public final void setEventShowEvent() {
        this.firebaseAnalytics.logEvent("counter_show_event", getParams());
    }

    public final void setEventShowEventDetail() {
        this.firebaseAnalytics.logEvent("counter_show_event_detail", getParams());
    }

    public final void setEventShowForgetPass() {
        this.firebaseAnalytics.logEvent("counter_show_forget_pass", getParams());
    }

    public final void setEventShowLogin() {
        this.firebaseAnalytics.logEvent("counter_show_login", getParams());
    }

    public final void setEventShowRegister() {
        this.firebaseAnalytics.logEvent("counter_show_register", getParams());
    }

    public final void setEventShowSync() {
        this.firebaseAnalytics.logEvent("counter_show_sync", getParams());
    }

    public final void setEventShowVipMemberBanner() {
        this.firebaseAnalytics.logEvent("counter_show_vip_member_banner", getParams());
    }

    public final void setEventSyncAccountFailed(String message) {
        Bundle bundle = getParams();
        bundle.putString("message", message);
        this.firebaseAnalytics.logEvent("event_sync_account_failed", bundle);
    }

    public final void setEventSyncAccountSuccess() {
        this.firebaseAnalytics.logEvent("event_sync_account_success", getParams());
    }

    /**
     * payment goes in with putDouble, so unlike every other field here it is logged as a numeric
     * parameter.
     */
    public final void setEventTotalPayment(double payment, String userId) {
        Bundle bundle = getParams();
        bundle.putDouble("payment", payment);
        bundle.putString("user_id", userId);
        this.firebaseAnalytics.logEvent("event_total_payment", bundle);
    }

    public final void setEventVerifyPhone() {
        this.firebaseAnalytics.logEvent("counter_verify_phone", getParams());
    }
}
