// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.rewardedinterstitial.ShowRewardedInterstitialAdACK: a rewarded-interstitial show request was taken.
package com.cocos.admob.proto.rewardedinterstitial;

public class ShowRewardedInterstitialAdACK {

    public final String unitId;

    public ShowRewardedInterstitialAdACK(String unitId) {
        this.unitId = unitId;
    }
}
