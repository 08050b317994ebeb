// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.rewarded.ShowRewardedAdACK: a rewarded-ad show request was taken.
package com.cocos.admob.proto.rewarded;

public class ShowRewardedAdACK {

    public final String unitId;

    public ShowRewardedAdACK(String unitId) {
        this.unitId = unitId;
    }
}
