// Stand-in for the Cocos engine's com.cocos.lib.GlobalObject: keeps the activity the game runs in.
package com.cocos.lib;

import android.app.Activity;

public class GlobalObject {

    private static Activity sActivity;

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }
}
