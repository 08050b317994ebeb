// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.rewardedinterstitial.RewardedInterstitialFullScreenContentCallbackNTF: tells the script of a rewarded interstitial ad's full-screen event.
package com.cocos.admob.proto.rewardedinterstitial;

public class RewardedInterstitialFullScreenContentCallbackNTF {

    public final String unitId;
    /** The callback that fired, e.g. "onAdClicked". */
    public final String method;
    /** The AdError text; null unless the ad failed to show. */
    public final String adError;

    public RewardedInterstitialFullScreenContentCallbackNTF(String unitId, String method) {
        this(unitId, method, null);
    }

    public RewardedInterstitialFullScreenContentCallbackNTF(String unitId, String method, String adError) {
        this.unitId = unitId;
        this.method = method;
        this.adError = adError;
    }
}
