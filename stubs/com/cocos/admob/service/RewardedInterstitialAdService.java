// Stand-in for the Cocos AdMob extension's rewarded interstitial ad service: answers the script's load and show requests, loading through the Google Mobile Ads stand-in (which loads no ad).
package com.cocos.admob.service;

import android.util.Log;

import com.cocos.admob.core.Bridge;
import com.cocos.admob.proto.rewardedinterstitial.LoadRewardedInterstitialAdACK;
import com.cocos.admob.proto.rewardedinterstitial.LoadRewardedInterstitialAdREQ;
import com.cocos.admob.proto.rewardedinterstitial.ShowRewardedInterstitialAdACK;
import com.cocos.admob.proto.rewardedinterstitial.ShowRewardedInterstitialAdREQ;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public final class RewardedInterstitialAdService {

    public final Bridge bridge;
    /** The loaded ad; stays null, as the stand-in loads none. */
    public RewardedInterstitialAd rewardedInterstitialAd;

    public RewardedInterstitialAdService(Bridge bridge) {
        this.bridge = bridge;
        bridge.on("LoadRewardedInterstitialAdREQ", new RewardedInterstitialScriptHandler(this, bridge, 0));
        bridge.on("ShowRewardedInterstitialAdREQ", new RewardedInterstitialScriptHandler(this, bridge, 1));
    }

    /** param is a LoadRewardedInterstitialAdREQ; the ACK acknowledges the request, not a finished load. */
    public static void handleLoadRequest(RewardedInterstitialAdService service, Bridge bridge, Object param) {
        String unitId = ((LoadRewardedInterstitialAdREQ) param).unitId;
        RewardedInterstitialAd.load(unitId, new RewardedInterstitialLoadHandler(service, unitId));
        bridge.sendToScript("LoadRewardedInterstitialAdACK", new LoadRewardedInterstitialAdACK(unitId));
    }

    /** param is a ShowRewardedInterstitialAdREQ. */
    public static void handleShowRequest(RewardedInterstitialAdService service, Bridge bridge, Object param) {
        String unitId = ((ShowRewardedInterstitialAdREQ) param).unitId;
        if (service.rewardedInterstitialAd == null) {
            Log.d("RewardedInterstitialAdService", "The rewarded interstitial ad wasn't ready yet.");
        }
        bridge.sendToScript("ShowRewardedInterstitialAdACK", new ShowRewardedInterstitialAdACK(unitId));
    }
}
