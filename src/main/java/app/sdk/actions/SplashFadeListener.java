/*
 * Animator callbacks whose behavior depends on a mode code. In mode 0, both splash images become
 * fully transparent when the animation ends. In mode 1, a cancel is turned into an end, so the
 * animation jumps to its final values and the end callbacks still fire.
 */
package app.sdk.actions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import com.cocos.game.AppActivity;

public final class SplashFadeListener extends AnimatorListenerAdapter {
    
    public final int mode;
    
    public SplashFadeListener(int mode) {
        super();
        this.mode = mode;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        switch(mode) {
            case 0: {
                super.onAnimationEnd(animation);
                Log.d("AnimatorSet", "All animations ended");
                if (AppActivity.sSplashBgImageview2 != null) {
                    Log.d("AnimatorSet", "移除");
                    AppActivity.sSplashBgImageview2.setImageAlpha(0);
                    AppActivity.getSplashBgImageview().setImageAlpha(0);
                }
                break;
            }
            default: {
                super.onAnimationEnd(animation);
                break;
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch(mode) {
            case 1: {
                // end() calls this listener's onAnimationEnd, which in mode 1 only calls the base
                // method.
                animation.end();
                break;
            }
            default: {
                super.onAnimationCancel(animation);
                break;
            }
        }
    }
}
