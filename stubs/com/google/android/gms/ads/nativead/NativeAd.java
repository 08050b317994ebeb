// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd: a native ad. This stand-in loads no ad, so none is ever made.
package com.google.android.gms.ads.nativead;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAd {

    private NativeAd() {
    }

    /**
     * There is no ad network here: the load ends later on the main thread with "no fill", as a
     * load that finds no ad does.
     */
    public static void load(String adUnitId, AdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(
                new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad for ad unit " + adUnitId)));
    }
}
