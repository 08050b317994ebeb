// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.rewarded.ShowRewardedAdREQ: the script asks to show the rewarded ad.
package com.cocos.admob.proto.rewarded;

public class ShowRewardedAdREQ {

    public final String unitId;

    public ShowRewardedAdREQ(String unitId) {
        this.unitId = unitId;
    }
}
