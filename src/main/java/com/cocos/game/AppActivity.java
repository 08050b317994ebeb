/*
 * Launcher activity of the game. onCreate stores itself in the static app field and in the
 * engine's GlobalObject, then starts the SDK. It then builds a two-layer splash: a full-screen
 * colour fill, with a 160 dp square of another colour on top, and it fades the square in over one
 * second. Each later lifecycle callback calls the superclass first and then passes the same
 * arguments to SdkLifecycleDispatcher, together with the shared sdk interface. As the SDK's auth
 * and payment callback, it turns results into JSON with Gson and hands them to SDKMuFeng, which
 * posts them to the UI thread.
 */
package com.cocos.game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cocos.lib.GlobalObject;
import com.cocos.service.SDKWrapper;
import com.google.gson.Gson;

import app.sdk.SdkLifecycleDispatcher;
import app.sdk.SdkWrapperHolder;
import app.sdk.actions.SplashFadeListener;

import online.drasavel.sdk.data.model.ChargeToGameResultModel;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.ui.SDKManager;

/**
 * The game's launcher activity. It starts the SDK, shows the splash, hands each lifecycle step to
 * the engine glue, and passes the SDK's login, logout and payment answers on to the script.
 */
public class AppActivity extends AppCompatActivity implements SDKManager.AuthCallback, SDKManager.PaymentCallback {

    /** The running game activity; the script actions run against it. */
    public static AppActivity app;
    /** The splash image on top; the script hides it (SdkActionRunner action 0) once the game is ready. */
    public static ImageView sSplashBgImageview2;
    /**
     * This is the full-screen layer under the logo. It is private, with only a getter, while the
     * logo layer is public.
     */
    private static ImageView sSplashBgImageview;

    /**
     * This is read from SdkWrapperHolder when the activity is constructed, before onCreate. The
     * same interface object then goes to each SdkLifecycleDispatcher call.
     */
    private final SDKWrapper.SDKInterface sdk = SdkWrapperHolder.wrapper.sdkInterface;

    /** The splash background under sSplashBgImageview2. */
    public static ImageView getSplashBgImageview() {
        return sSplashBgImageview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDKMuFeng posts every script call through AppActivity.app.runOnUiThread. So app has to
        // be set before the script can call in.
        app = this;
        GlobalObject.setActivity(this);
        SDKManager.INSTANCE.initSDK(getApplication());
        SdkLifecycleDispatcher.onCreate(sdk, this);

        // Both layers are added to one FrameLayout. A view added later draws over an earlier one,
        // so the logo sits on top of the fill.
        FrameLayout root = new FrameLayout(this);
        sSplashBgImageview = splashImage(root, Color.rgb(0x1A, 0x23, 0x7E), FrameLayout.LayoutParams.MATCH_PARENT);
        // The logo is 160 density-independent pixels turned into pixels. For example, at density
        // 2.0 it becomes 320 px, and at 3.0 it becomes 480 px. The cast truncates any fraction.
        int logoSize = (int) (160 * getResources().getDisplayMetrics().density);
        sSplashBgImageview2 = splashImage(root, Color.rgb(0xFF, 0xB3, 0x00), logoSize);
        setContentView(root);

        // The logo fades in; at the end the listeners hide the splash (mode 0) and a cancel jumps
        // to that end (mode 1).
        AnimatorSet splashFade = new AnimatorSet();
        splashFade.play(ObjectAnimator.ofFloat(sSplashBgImageview2, View.ALPHA, 0f, 1f).setDuration(1000));
        splashFade.addListener(new SplashFadeListener(0));
        splashFade.addListener(new SplashFadeListener(1));
        splashFade.start();
    }

    /**
     * Makes a view filled with a solid colour and adds it to root. The view is size by size and
     * centred. Passing MATCH_PARENT for size makes it fill the parent in both directions.
     */
    private ImageView splashImage(FrameLayout root, int color, int size) {
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageDrawable(new ColorDrawable(color));
        root.addView(image, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return image;
    }

    /**
     * Each lifecycle override below follows the same order: the superclass runs first, then the
     * SDK glue gets the same arguments.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SdkLifecycleDispatcher.onStart(sdk);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkLifecycleDispatcher.onRestart(sdk);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkLifecycleDispatcher.onResume(sdk);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkLifecycleDispatcher.onPause(sdk);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkLifecycleDispatcher.onStop(sdk);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkLifecycleDispatcher.onDestroy(sdk);
    }

    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        SdkLifecycleDispatcher.onNewIntent(sdk, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkLifecycleDispatcher.onActivityResult(sdk, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed may already finish the activity before the SDK glue is told of the
        // back press.
        super.onBackPressed();
        SdkLifecycleDispatcher.onBackPressed(sdk);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkLifecycleDispatcher.onConfigurationChanged(sdk, newConfig);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SdkLifecycleDispatcher.onRestoreInstanceState(sdk, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        SdkLifecycleDispatcher.onSaveInstanceState(sdk, outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SdkLifecycleDispatcher.onLowMemory(sdk);
    }

    // SDK answers. Each goes to the script as window.callByNative(name, data), except a logout,
    // which runs window.logout().

    @Override
    public void onNeedVerifyPhone(int ts) {
        // The activity is passed twice: once as the context and once as the callback. The
        // verification result therefore comes back into this class.
        SDKManager.INSTANCE.verifyPhone(this, this, ts);
    }

    @Override
    public void onLoginSuccess(@NonNull UserModel userModel) {
        // mUserId is set before the script hears of the login. A payment the script starts in
        // reply then already carries this id.
        SDKMuFeng.mUserId = userModel.getUserId();
        SDKMuFeng.nativeCall("onLoginSuccess", new Gson().toJson(userModel), 1);
    }

    @Override
    public void onLoginFail(@NonNull String msg) {
        SDKMuFeng.nativeCall("onLoginFail", msg, 1);
    }

    @Override
    public void onLogoutResult(boolean result) {
        // A failed logout sends nothing to the script.
        if (result) {
            SDKMuFeng.runAction(3);
        }
    }

    @Override
    public void onPaymentSuccess(@NonNull ChargeToGameResultModel chargeResult) {
        SDKMuFeng.nativeCall("onPaymentSuccess", new Gson().toJson(chargeResult), 1);
    }

    @Override
    public void onPaymentFail(@NonNull String msg) {
        SDKMuFeng.nativeCall("onPaymentFail", msg, 1);
    }
}
