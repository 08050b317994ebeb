// Stand-in for the Cocos AdMob extension's com.cocos.admob.core.Bridge: there is no script engine here, so each message sent to the script is recorded (in order) with its name, and a message from the script goes to the handler registered under its name.
package com.cocos.admob.core;

import android.util.Log;

import com.cocos.admob.service.NativeService;
import com.cocos.admob.service.RewardedAdService;
import com.cocos.admob.service.RewardedInterstitialAdService;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bridge {

    /** Every message given to sendToScript, as (name, message), oldest first. */
    public final List<Map.Entry<String, Object>> sent = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, IScriptHandler> handlers = new HashMap<>();

    /** Starts the extension's ad services; each registers the handlers of the script messages it serves. */
    public Bridge() {
        new RewardedAdService(this);
        new RewardedInterstitialAdService(this);
        new NativeService(this);
    }

    public void on(String name, IScriptHandler handler) {
        handlers.put(name, handler);
    }

    /** A message from the script, e.g. ("LoadRewardedAdREQ", a LoadRewardedAdREQ); names nothing registered are dropped. */
    public void receiveFromScript(String name, Object message) {
        Log.d("Bridge", "receiveFromScript " + name);
        IScriptHandler handler = handlers.get(name);
        if (handler != null) {
            handler.onMessage(message);
        }
    }

    public void sendToScript(String name, Object message) {
        Log.d("Bridge", "sendToScript " + name);
        sent.add(new AbstractMap.SimpleImmutableEntry<>(name, message));
    }
}
