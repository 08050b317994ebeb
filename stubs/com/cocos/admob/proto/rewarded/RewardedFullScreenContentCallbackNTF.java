// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.rewarded.RewardedFullScreenContentCallbackNTF: tells the script of a rewarded ad's full-screen event.
package com.cocos.admob.proto.rewarded;

public class RewardedFullScreenContentCallbackNTF {

    public final String unitId;
    /** The callback that fired, e.g. "onAdClicked". */
    public final String method;
    /** The AdError text; null unless the ad failed to show. */
    public final String adError;

    public RewardedFullScreenContentCallbackNTF(String unitId, String method) {
        this(unitId, method, null);
    }

    public RewardedFullScreenContentCallbackNTF(String unitId, String method, String adError) {
        this.unitId = unitId;
        this.method = method;
        this.adError = adError;
    }
}
