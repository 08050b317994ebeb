// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.rewardedinterstitial.RewardedInterstitialAdLoadCallbackNTF: tells the script how a rewarded-interstitial load ended.
package com.cocos.admob.proto.rewardedinterstitial;

public class RewardedInterstitialAdLoadCallbackNTF {

    public final String unitId;
    /** The callback that fired, e.g. "onAdFailedToLoad". */
    public final String method;
    /** The LoadAdError text. */
    public final String loadAdError;

    public RewardedInterstitialAdLoadCallbackNTF(String unitId, String method, String loadAdError) {
        this.unitId = unitId;
        this.method = method;
        this.loadAdError = loadAdError;
    }
}
