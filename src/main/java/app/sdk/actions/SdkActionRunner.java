/*
 * Runs one of eleven numbered UI or SDK actions, chosen by the code passed to the constructor. The
 * actions are hiding the splash image, showing SDK popups, calling into the game's JavaScript,
 * going back, exiting or finishing, showing a test dialog, loading emoji support and hiding the
 * edit box. Codes outside 0 to 10 do nothing.
 */
package app.sdk.actions;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import androidx.core.os.TraceCompat;
import androidx.emoji2.text.EmojiCompat;

import com.cocos.game.AppActivity;
import com.cocos.lib.CocosEditBoxActivity;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.GlobalObject;

import online.drasavel.sdk.ui.SDKManager;

public final class SdkActionRunner implements Runnable {
    
    public final int action;
    
    public SdkActionRunner(int action) {
        this.action = action;
    }
    
    @Override
    public void run() {
        switch(action) {
            case 0:
                ImageView splashView = AppActivity.sSplashBgImageview2;
                // The second splash image field may still be null, and in that case hiding is
                // skipped.
                if (splashView != null) {
                    splashView.setVisibility(View.GONE);
                }
                break;
            case 1:
                SDKManager.INSTANCE.showPopupEvent(AppActivity.app);
                break;
            case 2:
                SDKManager.INSTANCE.showVipMemberBanner(AppActivity.app);
                break;
            case 3:
                 CocosJavascriptJavaBridge.evalString("window.logout()");
                 break;
            case 4:
                 AppActivity.app.onBackPressed();
                 break;
            case 5:
                 // Ends the whole process at once, unlike code 10, which only finishes the current
                 // activity.
                 System.exit(0);
                 break;
            case 6:
                 CocosJavascriptJavaBridge.evalString("messageHint(\"测试\")");
                 break;
            case 7:
                new AlertDialog.Builder(AppActivity.app)
                    .setTitle("标题")
                    .setMessage("内容")
                    .setCancelable(false)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogClickListener(0))
                    .create()
                    .show();
                break;
            case 8:
                try {
                    TraceCompat.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    // This sits in a finally block so the trace section opened above is closed
                    // even if loading throws.
                    TraceCompat.endSection();
                }
                break;
            case 9:
                CocosEditBoxActivity.sThis.hide();
                break;
            case 10:
                GlobalObject.getActivity().finish();
                break;
        }
    }
}
