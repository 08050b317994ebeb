/*
 * Forwards full-screen ad lifecycle events from the Google Mobile Ads SDK to script code through
 * the bridge of the owning load handler's service. One adapter serves three ad formats, chosen by
 * kind: 0 is interstitial, 1 is rewarded, and any other value is rewarded interstitial. Each
 * callback casts owner to the handler type for that kind, then sends a notification carrying the
 * handler's unitId and the event name. Dismissal and show failure also null the service's stored
 * ad of that format, while click, impression and show only notify.
 */
package com.cocos.admob.service;

import android.util.Log;

import com.cocos.admob.proto.interstitial.InterstitialAdLoadCalLBackNTF;
import com.cocos.admob.proto.interstitial.InterstitialFullScreenContentCallbackNTF;
import com.cocos.admob.proto.rewarded.RewardedFullScreenContentCallbackNTF;
import com.cocos.admob.proto.rewardedinterstitial.RewardedInterstitialFullScreenContentCallbackNTF;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Every callback branches on kind alone, so owner must be an instance of the handler class that
 * matches kind, or the cast inside the callback throws ClassCastException.
 */
public final class FullScreenCallbackAdapter extends FullScreenContentCallback {

    // 0: interstitial, 1: rewarded, otherwise: rewarded interstitial
    public final int kind;
    /**
     * Load handler that created this adapter; its service supplies the bridge and the ad field to
     * clear, and its unitId is sent in every notification.
     */
    public final AdLoadCallback owner;

    /**
     * Stores owner and kind unchecked, so a mismatch between them surfaces only when the first
     * callback casts owner.
     */
    public FullScreenCallbackAdapter(AdLoadCallback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdClicked() {
        // All five callbacks share this dispatch: 0 and 1 are explicit cases and every other kind
        // falls to default, so kind 2 or -1 is treated as rewarded interstitial.
        switch (kind) {
            case 0:
                Log.d("InterstitialAdService", "Ad was clicked.");
                InterstitialLoadHandler interstitialHandler = ((InterstitialLoadHandler) owner);
                interstitialHandler.service.bridge.sendToScript("InterstitialFullScreenContentCallbackNTF", new InterstitialFullScreenContentCallbackNTF(interstitialHandler.unitId, "onAdClicked"));
                break;
            case 1:
                Log.d("RewardedAdService", "Ad was clicked.");
                RewardedLoadHandler rewardedHandler = ((RewardedLoadHandler) owner);
                rewardedHandler.service.bridge.sendToScript("RewardedFullScreenContentCallbackNTF", new RewardedFullScreenContentCallbackNTF(rewardedHandler.unitId, "onAdClicked"));
                break;
            default:
                // Only the rewarded interstitial branch calls the base implementation, and it logs
                // nothing, unlike the other two branches.
                super.onAdClicked();
                RewardedInterstitialLoadHandler rewardedInterstitialHandler = ((RewardedInterstitialLoadHandler) owner);
                rewardedInterstitialHandler.service.bridge.sendToScript("RewardedInterstitialFullScreenContentCallbackNTF", new RewardedInterstitialFullScreenContentCallbackNTF(rewardedInterstitialHandler.unitId, "onAdClicked"));
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 0:
                Log.d("InterstitialAdService", "Ad dismissed fullscreen content.");
                InterstitialLoadHandler interstitialHandler = ((InterstitialLoadHandler) owner);
                // The dismissed interstitial is dropped from the service before script is
                // notified.
                interstitialHandler.service.interstitialAd = null;
                interstitialHandler.service.bridge.sendToScript("InterstitialFullScreenContentCallbackNTF", new InterstitialAdLoadCalLBackNTF(interstitialHandler.unitId, "onAdDismissedFullScreenContent"));
                break;
            case 1:
                Log.d("RewardedAdService", "Ad dismissed fullscreen content.");
                RewardedLoadHandler rewardedHandler = ((RewardedLoadHandler) owner);
                // Same as the interstitial case: the service's rewarded ad reference is cleared on
                // dismissal.
                rewardedHandler.service.rewardedAd = null;
                rewardedHandler.service.bridge.sendToScript("RewardedFullScreenContentCallbackNTF", new RewardedFullScreenContentCallbackNTF(rewardedHandler.unitId, "onAdDismissedFullScreenContent"));
                break;
            default:
                super.onAdDismissedFullScreenContent();
                RewardedInterstitialLoadHandler rewardedInterstitialHandler = ((RewardedInterstitialLoadHandler) owner);
                // The rewarded interstitial reference is cleared on dismissal, as in the other two
                // branches.
                rewardedInterstitialHandler.service.rewardedInterstitialAd = null;
                rewardedInterstitialHandler.service.bridge.sendToScript("RewardedInterstitialFullScreenContentCallbackNTF", new RewardedInterstitialFullScreenContentCallbackNTF(rewardedInterstitialHandler.unitId, "onAdDismissedFullScreenContent"));
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show also clears the stored ad, and each notification gets adError.toString()
        // as a third argument, so script receives the error text.
        switch (kind) {
            case 0:
                Log.e("InterstitialAdService", "Ad failed to show fullscreen content.");
                InterstitialLoadHandler interstitialHandler = ((InterstitialLoadHandler) owner);
                // The interstitial that could not be shown is dropped, exactly as on dismissal.
                interstitialHandler.service.interstitialAd = null;
                interstitialHandler.service.bridge.sendToScript("InterstitialFullScreenContentCallbackNTF", new InterstitialFullScreenContentCallbackNTF(interstitialHandler.unitId, "onAdFailedToShowFullScreenContent", adError.toString()));
                break;
            case 1:
                Log.e("RewardedAdService", "Ad failed to show fullscreen content.");
                RewardedLoadHandler rewardedHandler = ((RewardedLoadHandler) owner);
                rewardedHandler.service.rewardedAd = null;
                rewardedHandler.service.bridge.sendToScript("RewardedFullScreenContentCallbackNTF", new RewardedFullScreenContentCallbackNTF(rewardedHandler.unitId, "onAdFailedToShowFullScreenContent", adError.toString()));
                break;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                RewardedInterstitialLoadHandler rewardedInterstitialHandler = ((RewardedInterstitialLoadHandler) owner);
                rewardedInterstitialHandler.service.rewardedInterstitialAd = null;
                rewardedInterstitialHandler.service.bridge.sendToScript("RewardedInterstitialFullScreenContentCallbackNTF", new RewardedInterstitialFullScreenContentCallbackNTF(rewardedInterstitialHandler.unitId, "onAdFailedToShowFullScreenContent", adError.toString()));
        }
    }

    @Override
    public final void onAdImpression() {
        // An impression only notifies script, and the stored ad stays on the service.
        switch (kind) {
            case 0:
                Log.d("InterstitialAdService", "Ad recorded an impression.");
                InterstitialLoadHandler interstitialHandler = ((InterstitialLoadHandler) owner);
                interstitialHandler.service.bridge.sendToScript("InterstitialFullScreenContentCallbackNTF", new InterstitialFullScreenContentCallbackNTF(interstitialHandler.unitId, "onAdImpression"));
                break;
            case 1:
                Log.d("RewardedAdService", "Ad recorded an impression.");
                RewardedLoadHandler rewardedHandler = ((RewardedLoadHandler) owner);
                rewardedHandler.service.bridge.sendToScript("RewardedFullScreenContentCallbackNTF", new RewardedFullScreenContentCallbackNTF(rewardedHandler.unitId, "onAdImpression"));
                break;
            default:
                super.onAdImpression();
                RewardedInterstitialLoadHandler rewardedInterstitialHandler = ((RewardedInterstitialLoadHandler) owner);
                rewardedInterstitialHandler.service.bridge.sendToScript("RewardedInterstitialFullScreenContentCallbackNTF", new RewardedInterstitialFullScreenContentCallbackNTF(rewardedInterstitialHandler.unitId, "onAdImpression"));
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Showing only notifies script; the ad reference is cleared later, on dismissal or on
        // failure to show.
        switch (kind) {
            case 0:
                Log.d("InterstitialAdService", "Ad showed fullscreen content.");
                InterstitialLoadHandler interstitialHandler = ((InterstitialLoadHandler) owner);
                interstitialHandler.service.bridge.sendToScript("InterstitialFullScreenContentCallbackNTF", new InterstitialFullScreenContentCallbackNTF(interstitialHandler.unitId, "onAdShowedFullScreenContent"));
                break;
            case 1:
                Log.d("RewardedAdService", "Ad showed fullscreen content.");
                RewardedLoadHandler rewardedHandler = ((RewardedLoadHandler) owner);
                rewardedHandler.service.bridge.sendToScript("RewardedFullScreenContentCallbackNTF", new RewardedFullScreenContentCallbackNTF(rewardedHandler.unitId, "onAdShowedFullScreenContent"));
                break;
            default:
                super.onAdShowedFullScreenContent();
                RewardedInterstitialLoadHandler rewardedInterstitialHandler = ((RewardedInterstitialLoadHandler) owner);
                rewardedInterstitialHandler.service.bridge.sendToScript("RewardedInterstitialFullScreenContentCallbackNTF", new RewardedInterstitialFullScreenContentCallbackNTF(rewardedInterstitialHandler.unitId, "onAdShowedFullScreenContent"));
        }
    }
}
