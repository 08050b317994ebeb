/*
 * Starts the SDK logout when run, with the flag set to true and the app activity passed twice.
 */
package app.sdk.actions;

import com.cocos.game.AppActivity;

import online.drasavel.sdk.ui.SDKManager;

public final class LogoutRunnable implements Runnable {
    
    @Override
    public void run() {
        SDKManager.INSTANCE.logout(AppActivity.app, true, AppActivity.app);
    }
}
