/*
 * Handles an update-check result as a one-argument Kotlin function over a ServiceResponse whose
 * data is a CheckUpdateModel. With showPopup set, an isShow of 1 or 2 opens the update popup on
 * activity, and any other value goes straight to the callback's onPlayGame. Without showPopup, the
 * isShow value and the model go to onCheckUpdateSuccess.
 */
package online.drasavel.sdk.ui;

import android.app.Activity;

import online.drasavel.sdk.data.model.CheckUpdateModel;
import online.drasavel.sdk.data.network.utils_network.ServiceResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CheckUpdateResponseHandler extends Lambda implements Function1 {
    public final Activity activity;
    // True to show the update popup, false to hand the result to the callback.
    public final boolean showPopup;

    public CheckUpdateResponseHandler(boolean showPopup, Activity activity) {
        super(1);
        this.showPopup = showPopup;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object serviceResponse) {
        ServiceResponse response = (ServiceResponse) serviceResponse;
        Unit unit = Unit.INSTANCE;
        if (this.showPopup) {
            int showType = ((CheckUpdateModel) response.getData()).isShow();
            // Example: isShow 0 skips the popup and calls onPlayGame; isShow 2 shows the popup
            // even when no callback is registered.
            if (showType != 1 && showType != 2) {
                SDKManager.CheckUpdateCallback updateCallback = SDKManager.INSTANCE.getCheckUpdateCallback$sdk();
                if (updateCallback != null) {
                    updateCallback.onPlayGame();
                    return unit;
                }
            } else {
                CheckUpdateModel checkUpdateModel = (CheckUpdateModel) response.getData();
                SDKManager.showPopupUpdate(this.activity, checkUpdateModel);
                return unit;
            }
        } else {
            SDKManager.CheckUpdateCallback updateCallback = SDKManager.INSTANCE.getCheckUpdateCallback$sdk();
            if (updateCallback != null) {
                updateCallback.onCheckUpdateSuccess(((CheckUpdateModel) response.getData()).isShow(), (CheckUpdateModel) response.getData());
                return unit;
            }
        }
        // Reached only when the callback a branch needs is absent, giving null instead of Unit.
        return null;
    }
}
