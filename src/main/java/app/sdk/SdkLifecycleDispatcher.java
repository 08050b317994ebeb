/*
 * Offers one static hook per Android activity lifecycle event, each taking the SDK interface and
 * that event's arguments. Every body is empty, so a call in any order has no effect and all
 * arguments, including a null interface, are ignored.
 */
package app.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cocos.service.SDKWrapper;

/** No-op lifecycle callbacks for an {@link SDKWrapper.SDKInterface}. */
public abstract class SdkLifecycleDispatcher {
    /**
     * requestCode, resultCode and the intent are not inspected, so no result is routed back to the
     * SDK.
     */
    public static void onActivityResult(SDKWrapper.SDKInterface sdkInterface, int requestCode, int resultCode, Intent intent) {
    }

    public static void onBackPressed(SDKWrapper.SDKInterface sdkInterface) {
    }

    public static void onConfigurationChanged(SDKWrapper.SDKInterface sdkInterface, Configuration configuration) {
    }

    /**
     * Nothing is set up here, so onDestroy and onLowMemory have nothing to release.
     */
    public static void onCreate(SDKWrapper.SDKInterface sdkInterface, Context context) {
    }

    public static void onDestroy(SDKWrapper.SDKInterface sdkInterface) {
    }

    public static void onLowMemory(SDKWrapper.SDKInterface sdkInterface) {
    }

    public static void onNewIntent(SDKWrapper.SDKInterface sdkInterface, Intent intent) {
    }

    public static void onPause(SDKWrapper.SDKInterface sdkInterface) {
    }

    public static void onResume(SDKWrapper.SDKInterface sdkInterface) {
    }

    public static void onRestart(SDKWrapper.SDKInterface sdkInterface) {
    }

    /**
     * Neither bundle is read or written, so no SDK state survives activity recreation through
     * these two hooks.
     */
    public static void onRestoreInstanceState(SDKWrapper.SDKInterface sdkInterface, Bundle bundle) {
    }

    public static void onSaveInstanceState(SDKWrapper.SDKInterface sdkInterface, Bundle bundle) {
    }

    public static void onStart(SDKWrapper.SDKInterface sdkInterface) {
    }

    public static void onStop(SDKWrapper.SDKInterface sdkInterface) {
    }
}
