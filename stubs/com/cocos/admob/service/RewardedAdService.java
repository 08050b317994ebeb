// Stand-in for the Cocos AdMob extension's rewarded ad service: loads through the Google Mobile Ads stand-in (which loads no ad) and tells the script through its Bridge.
package com.cocos.admob.service;

import android.util.Log;

import com.cocos.admob.core.Bridge;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedAdService {

    private static final String TAG = "RewardedAdService";

    public final Bridge bridge;
    /** The unit of the latest load request. */
    public String unitId;
    /** The loaded ad; stays null, as the stand-in loads none. */
    public RewardedAd rewardedAd;

    public RewardedAdService(Bridge bridge) {
        this.bridge = bridge;
        bridge.on("LoadRewardedAdREQ", new RewardedScriptHandler(this, bridge, 0));
        bridge.on("ShowRewardedAdREQ", new RewardedScriptHandler(this, bridge, 1));
    }

    public void loadAd(String unitId) {
        this.unitId = unitId;
        RewardedAd.load(unitId, new RewardedLoadHandler(this, unitId));
    }

    public void showAd() {
        if (rewardedAd == null) {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }
}
