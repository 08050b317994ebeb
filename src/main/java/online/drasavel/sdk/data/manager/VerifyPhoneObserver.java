/*
 * Observes Resource updates from a phone verification request and resumes a waiting coroutine with
 * the result. ERROR resumes with false, and SUCCESS resumes with the first value from
 * checkVerifyPhoneStatus for the returned user. Both of these statuses reset the manager
 * afterwards, while any other status returns without acting.
 */
package online.drasavel.sdk.data.manager;

import android.util.Log;

import androidx.lifecycle.Observer;

import kotlin.coroutines.Continuation;

import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.data.network.utils_network.Resource;
import online.drasavel.sdk.data.network.utils_network.ServiceResponse;

public final class VerifyPhoneObserver implements Observer {
    public final PhoneVerificationManagerSDK.VerifyPhoneSDKManager manager;
    public final Continuation continuation;

    public VerifyPhoneObserver(PhoneVerificationManagerSDK.VerifyPhoneSDKManager manager, Continuation continuation) {
        this.manager = manager;
        this.continuation = continuation;
    }

    @Override
    public final void onChanged(Object value) {
        Resource resource = (Resource) value;
        int status = resource.getStatus();

        if (status != Resource.SUCCESS) {
            if (status == Resource.ERROR) {
                Log.e("[SDK_LOG_ERROR]", "verifyPhone fail: " + resource.getMessage());
                manager.reset();
                continuation.resumeWith(false);
            }
            return;
        }

        // Resumes with whether the refreshed user still has to verify the phone.
        ServiceResponse response = (ServiceResponse) resource.getData();
        // A success that carries no response resets the manager but never resumes the
        // continuation, leaving the waiting coroutine suspended.
        if (response != null) {
            continuation.resumeWith(PhoneVerificationManagerSDK.INSTANCE.checkVerifyPhoneStatus((UserModel) response.getData()).getFirst());
        }

        manager.reset();
    }
}
