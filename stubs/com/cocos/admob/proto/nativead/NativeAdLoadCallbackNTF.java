// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.nativead.NativeAdLoadCallbackNTF: tells the script how a native-ad load ended.
package com.cocos.admob.proto.nativead;

public class NativeAdLoadCallbackNTF {

    public final String unitId;
    /** The callback that fired, e.g. "onAdFailedToLoad". */
    public final String method;
    /** The LoadAdError text. */
    public final String loadAdError;

    public NativeAdLoadCallbackNTF(String unitId, String method, String loadAdError) {
        this.unitId = unitId;
        this.method = method;
        this.loadAdError = loadAdError;
    }
}
