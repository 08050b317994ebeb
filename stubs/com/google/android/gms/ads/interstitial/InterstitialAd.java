// Stand-in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAd: an interstitial ad. This stand-in loads no ad, so none is ever made.
package com.google.android.gms.ads.interstitial;

public final class InterstitialAd {

    private InterstitialAd() {
    }
}
