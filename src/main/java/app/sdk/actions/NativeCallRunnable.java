/*
 * Carries two strings and a kind code. When run, it either shows the strings in a native alert
 * dialog or forwards them to the game's JavaScript through the bridge.
 */
package app.sdk.actions;

import android.app.AlertDialog;

import com.cocos.game.AppActivity;
import com.cocos.lib.CocosJavascriptJavaBridge;

public final class NativeCallRunnable implements Runnable {
    
    public final String titleOrName;
    public final String messageOrData;
    /**
     * Kind 0 selects the alert dialog; every other value, including negatives, selects the
     * JavaScript call.
     */
    public final int kind;
    
    public NativeCallRunnable(String titleOrName, String messageOrData, int kind) {
        this.kind = kind;
        this.titleOrName = titleOrName;
        this.messageOrData = messageOrData;
    }
    
    @Override
    public void run() {
        switch(kind) {
            case 0:
                AlertDialog alertDialog = new AlertDialog.Builder(AppActivity.app).create();
                alertDialog.setTitle(this.titleOrName);
                alertDialog.setMessage(this.messageOrData);
                alertDialog.show();
                break;
            default:
                // Both strings are escaped so a quote or newline cannot end the literal early, for
                // example it's becomes it\'s inside window.callByNative('…','…').
                CocosJavascriptJavaBridge.evalString("window.callByNative('" +
                    escapeJs(this.titleOrName) +
                    "','" +
                    escapeJs(this.messageOrData) +
                    "')");
                break;
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
