// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.rewarded.LoadRewardedAdACK: a rewarded-ad load request was taken.
package com.cocos.admob.proto.rewarded;

public class LoadRewardedAdACK {

    public final String unitId;

    public LoadRewardedAdACK(String unitId) {
        this.unitId = unitId;
    }
}
