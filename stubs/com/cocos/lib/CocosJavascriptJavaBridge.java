// Stand-in for the Cocos engine's com.cocos.lib.CocosJavascriptJavaBridge: there is no script engine here, so each script line the game hands over is recorded (in order) for the host and tests to read.
package com.cocos.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CocosJavascriptJavaBridge {

    /** Every string given to evalString, oldest first. */
    public static final List<String> evaluated = Collections.synchronizedList(new ArrayList<>());

    public static void evalString(String value) {
        Log.d("CocosJavascriptJavaBridge", value);
        evaluated.add(value);
    }
}
