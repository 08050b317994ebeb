// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.rewardedinterstitial.RewardedInterstitialFullScreenContentCallbackNTF: tells the script of a rewarded interstitial ad's full-screen event.
package com.cocos.admob.proto.rewardedinterstitial;

public class RewardedInterstitialFullScreenContentCallbackNTF {

    public final String unitId;
    /** The callback that fired, e.g. "onAdClicked". */
    public final String method;

    public RewardedInterstitialFullScreenContentCallbackNTF(String unitId, String method) {
        this.unitId = unitId;
        this.method = method;
    }
}
