// Stand-in for the Cocos AdMob extension's com.cocos.admob.core.Bridge: there is no script engine here, so each message sent to the script is recorded (in order) with its name.
package com.cocos.admob.core;

import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Bridge {

    /** Every message given to sendToScript, as (name, message), oldest first. */
    public final List<Map.Entry<String, Object>> sent = Collections.synchronizedList(new ArrayList<>());

    public void sendToScript(String name, Object message) {
        Log.d("Bridge", "sendToScript " + name);
        sent.add(new AbstractMap.SimpleImmutableEntry<>(name, message));
    }
}
