// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.rewarded.LoadRewardedAdREQ: the script asks to load a rewarded ad.
package com.cocos.admob.proto.rewarded;

public class LoadRewardedAdREQ {

    public final String unitId;

    public LoadRewardedAdREQ(String unitId) {
        this.unitId = unitId;
    }
}
