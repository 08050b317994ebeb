// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.rewardedinterstitial.LoadRewardedInterstitialAdREQ: the script asks to load a rewarded interstitial ad.
package com.cocos.admob.proto.rewardedinterstitial;

public class LoadRewardedInterstitialAdREQ {

    public final String unitId;

    public LoadRewardedInterstitialAdREQ(String unitId) {
        this.unitId = unitId;
    }
}
