// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.rewardedinterstitial.ShowRewardedInterstitialAdREQ: the script asks to show the rewarded interstitial ad.
package com.cocos.admob.proto.rewardedinterstitial;

public class ShowRewardedInterstitialAdREQ {

    public final String unitId;

    public ShowRewardedInterstitialAdREQ(String unitId) {
        this.unitId = unitId;
    }
}
