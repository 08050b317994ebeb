// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.rewardedinterstitial.LoadRewardedInterstitialAdACK: a rewarded-interstitial load request was taken.
package com.cocos.admob.proto.rewardedinterstitial;

public class LoadRewardedInterstitialAdACK {

    public final String unitId;

    public LoadRewardedInterstitialAdACK(String unitId) {
        this.unitId = unitId;
    }
}
