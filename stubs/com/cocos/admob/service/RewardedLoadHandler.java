// Stand-in for the Cocos AdMob extension's rewarded-ad load callback: tells the script through the service's Bridge how a load of one unit ended.
package com.cocos.admob.service;

import android.util.Log;

import com.cocos.admob.proto.rewarded.RewardedAdLoadCallbackNTF;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

public final class RewardedLoadHandler extends AdLoadCallback {

    public final RewardedAdService service;
    public final String unitId;

    public RewardedLoadHandler(RewardedAdService service, String unitId) {
        this.service = service;
        this.unitId = unitId;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("RewardedAdService", loadAdError.toString());
        service.rewardedAd = null;
        service.bridge.sendToScript("RewardedAdLoadCallbackNTF", new RewardedAdLoadCallbackNTF(unitId, "onAdFailedToLoad", loadAdError.toString()));
    }
}
