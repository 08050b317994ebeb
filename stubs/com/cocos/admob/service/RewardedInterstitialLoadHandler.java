// Stand-in for the Cocos AdMob extension's rewarded-interstitial load callback: tells the script through the service's Bridge how a load of one unit ended.
package com.cocos.admob.service;

import android.util.Log;

import com.cocos.admob.proto.rewardedinterstitial.RewardedInterstitialAdLoadCallbackNTF;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

public final class RewardedInterstitialLoadHandler extends AdLoadCallback {

    public final RewardedInterstitialAdService service;
    public final String unitId;

    public RewardedInterstitialLoadHandler(RewardedInterstitialAdService service, String unitId) {
        this.service = service;
        this.unitId = unitId;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("RewardedInterstitialAdService", loadAdError.toString());
        service.rewardedInterstitialAd = null;
        service.bridge.sendToScript("RewardedInterstitialAdLoadCallbackNTF", new RewardedInterstitialAdLoadCallbackNTF(unitId, "onAdFailedToLoad", loadAdError.toString()));
    }
}
