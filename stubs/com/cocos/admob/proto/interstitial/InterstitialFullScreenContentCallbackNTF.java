// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.interstitial.InterstitialFullScreenContentCallbackNTF: tells the script of an interstitial ad's full-screen event.
package com.cocos.admob.proto.interstitial;

public class InterstitialFullScreenContentCallbackNTF {

    public final String unitId;
    /** The callback that fired, e.g. "onAdClicked". */
    public final String method;
    /** The AdError text; null unless the ad failed to show. */
    public final String adError;

    public InterstitialFullScreenContentCallbackNTF(String unitId, String method) {
        this(unitId, method, null);
    }

    public InterstitialFullScreenContentCallbackNTF(String unitId, String method, String adError) {
        this.unitId = unitId;
        this.method = method;
        this.adError = adError;
    }
}
