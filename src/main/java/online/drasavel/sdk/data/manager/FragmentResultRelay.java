/*
 * Forwards a fragment result, with its request key and bundle unchanged, to one of two static
 * result handlers, passing the stored SDKFragmentController.
 */
package online.drasavel.sdk.data.manager;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class FragmentResultRelay implements FragmentResultListener {

    public final int kind;
    public final SDKFragmentController controller;

    public FragmentResultRelay(SDKFragmentController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        // Kind 0 selects onMtResult and any other kind falls to onFragmentSdkResult, so a single
        // relay class covers both handlers.
        switch (kind) {
            case 0:
                SDKFragmentController.onMtResult(controller, requestKey, result);
                return;
            default:
                SDKFragmentController.onFragmentSdkResult(controller, requestKey, result);
        }
    }
}
