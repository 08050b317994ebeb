package online.drasavel.sdk.data.manager;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.lambdas.DispatchLambda;
import datastore.ErrorResultLambda;
import online.drasavel.sdk.data.network.utils_network.Resource;
import online.drasavel.sdk.data.network.utils_network.ResourceKt;

/**
 * Forwards LiveData Resource updates to the verification continuation. Statuses other than 90 and
 * 92 are ignored and leave the manager as it is.
 */
public final class VerifyPhoneObserver implements Observer {
    public final PhoneVerificationManagerSDK.VerifyPhoneSDKManager manager;
    public final z5.i_2 continuation;

    public VerifyPhoneObserver(PhoneVerificationManagerSDK.VerifyPhoneSDKManager manager, z5.i_2 continuation) {
        this.manager = manager;
        this.continuation = continuation;
    }

    @Override
    public final void onChanged(Object value) {
        Resource resource = (Resource) value;
        int status = resource.getStatus();

        z5.d_2 continuation = this.continuation;
        PhoneVerificationManagerSDK.VerifyPhoneSDKManager manager = this.manager;

        if (status != 90) {
            if (status == 92) {
                Log.e("[SDK_LOG_ERROR]", "verifyPhone fail: " + resource.getMessage());
                // On failure, reset runs before resuming. On success, it runs only after
                // getResponse has handed off the result.
                manager.reset();
                continuation.resumeWith(false);
            }
            return;
        }

        // Both handlers receive the same continuation.
        ResourceKt.getResponse(resource, new DispatchLambda(continuation, 23), new ErrorResultLambda(continuation, 13));

        manager.reset();
    }
}
