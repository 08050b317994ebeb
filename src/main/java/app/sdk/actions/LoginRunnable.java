/*
 * Starts the SDK login flow when run, passing the app activity for both arguments.
 */
package app.sdk.actions;

import com.cocos.game.AppActivity;

import online.drasavel.sdk.ui.SDKManager;

public final class LoginRunnable implements Runnable {
    
    @Override
    public void run() {
        SDKManager.INSTANCE.login(AppActivity.app, AppActivity.app);
    }
}
