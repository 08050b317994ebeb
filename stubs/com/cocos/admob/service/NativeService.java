// Stand-in for the Cocos AdMob extension's native ad service: answers the script's load and show requests, loading through the Google Mobile Ads stand-in (which loads no ad).
package com.cocos.admob.service;

import android.util.Log;

import com.cocos.admob.core.Bridge;
import com.cocos.admob.proto.nativead.LoadNativeAdACK;
import com.cocos.admob.proto.nativead.LoadNativeAdREQ;
import com.cocos.admob.proto.nativead.NativeAdLoadCallbackNTF;
import com.cocos.admob.proto.nativead.ShowNativeAdACK;
import com.cocos.admob.proto.nativead.ShowNativeAdREQ;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeService {

    private static final String TAG = "NativeService";

    public final Bridge bridge;
    /** The loaded ad; stays null, as the stand-in loads none. */
    public NativeAd nativeAd;

    public NativeService(Bridge bridge) {
        this.bridge = bridge;
        bridge.on("LoadNativeAdREQ", new NativeScriptHandler(this, bridge, 0));
        bridge.on("ShowNativeAdREQ", new NativeScriptHandler(this, bridge, 1));
    }

    /** param is a LoadNativeAdREQ; the ACK acknowledges the request, not a finished load. */
    public static void handleLoadRequest(NativeService service, Bridge bridge, Object param) {
        String unitId = ((LoadNativeAdREQ) param).unitId;
        NativeAd.load(unitId, new AdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, loadAdError.toString());
                service.nativeAd = null;
                service.bridge.sendToScript("NativeAdLoadCallbackNTF", new NativeAdLoadCallbackNTF(unitId, "onAdFailedToLoad", loadAdError.toString()));
            }
        });
        bridge.sendToScript("LoadNativeAdACK", new LoadNativeAdACK(unitId));
    }

    /** param is a ShowNativeAdREQ. */
    public static void handleShowRequest(NativeService service, Bridge bridge, Object param) {
        String unitId = ((ShowNativeAdREQ) param).unitId;
        if (service.nativeAd == null) {
            Log.d(TAG, "The native ad wasn't ready yet.");
        }
        bridge.sendToScript("ShowNativeAdACK", new ShowNativeAdACK(unitId));
    }
}
