// Stand-in for the Cocos AdMob extension's interstitial-ad load callback: the service and unit it loads for.
package com.cocos.admob.service;

import com.google.android.gms.ads.AdLoadCallback;

public final class InterstitialLoadHandler extends AdLoadCallback {

    public final InterstitialAdService service;
    public final String unitId;

    public InterstitialLoadHandler(InterstitialAdService service, String unitId) {
        this.service = service;
        this.unitId = unitId;
    }
}
