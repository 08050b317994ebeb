// Stand-in for the Cocos AdMob extension's interstitial ad service: only the Bridge and the ad slot its callbacks use (no script handler asks it to load).
package com.cocos.admob.service;

import com.cocos.admob.core.Bridge;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialAdService {

    public final Bridge bridge;
    /** The loaded ad; stays null, as the stand-in loads none. */
    public InterstitialAd interstitialAd;

    public InterstitialAdService(Bridge bridge) {
        this.bridge = bridge;
    }
}
