// Stand-in for the Cocos AdMob extension's message com.cocos.admob.proto.rewarded.RewardedAdLoadCallbackNTF: tells the script how a rewarded-ad load ended.
package com.cocos.admob.proto.rewarded;

public class RewardedAdLoadCallbackNTF {

    public final String unitId;
    /** The callback that fired, e.g. "onAdFailedToLoad". */
    public final String method;
    /** The LoadAdError text. */
    public final String loadAdError;

    public RewardedAdLoadCallbackNTF(String unitId, String method, String loadAdError) {
        this.unitId = unitId;
        this.method = method;
        this.loadAdError = loadAdError;
    }
}
