// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoadCallback: told how an ad load ended (this stand-in loads no ad, so only failures are reported).
package com.google.android.gms.ads;

public abstract class AdLoadCallback {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
