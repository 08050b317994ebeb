// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.interstitial.InterstitialAdLoadCalLBackNTF: tells the script of an interstitial ad's load callback.
package com.cocos.admob.proto.interstitial;

public class InterstitialAdLoadCalLBackNTF {

    public final String unitId;
    /** The callback that fired, e.g. "onAdDismissedFullScreenContent". */
    public final String method;

    public InterstitialAdLoadCalLBackNTF(String unitId, String method) {
        this.unitId = unitId;
        this.method = method;
    }
}
