/*
 * A single LiveData Observer that serves several targets, chosen by the kind given at
 * construction. Kind 0 handles user refresh results for VerifyPhoneFragment, and kind 1 copies
 * each value into a MutableLiveData. Kinds 2 to 5, and any other value, hand the Resource to a
 * handler on the activity or a fragment. target must have the type its kind expects, or the cast
 * in onChanged throws ClassCastException.
 */
package unnamed;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.data.network.utils_network.Resource;
import online.drasavel.sdk.data.network.utils_network.ResourceKt;
import online.drasavel.sdk.data.network.utils_network.ServiceResponse;
import online.drasavel.sdk.ui.main.activity.MainSDKActivity;
import online.drasavel.sdk.ui.main.fragment.main.ForgotPasswordSDKFragment;
import online.drasavel.sdk.ui.main.fragment.main.LoginAccountSDKFragment;
import online.drasavel.sdk.ui.main.fragment.main.RegisterSDKFragment;
import online.drasavel.sdk.ui.main.fragment.main.SyncAccountSDKFragment;

public final class ResourceObserver implements Observer {
    /**
     * Selects the branch in onChanged; any value other than 0 to 5 falls into the default branch.
     */
    public final int kind;
    public final Object target;

    public ResourceObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Dispatches the changed value to the handler selected by kind.
    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                Resource resource = (Resource) value;
                VerifyPhoneFragment verifyPhoneFragment = (VerifyPhoneFragment) this.target;
                int status = resource.getStatus();
                // Status 90 hands the response to getResponse: the refreshed user is stored and the
                // verify prompt shown again. A missing user ends in UserMissingCallback kind 0,
                // which logs and finishes the activity.
                if (status == Resource.SUCCESS) {
                    Function1<Object, Unit> storeUserAndShowVerify = data -> {
                        verifyPhoneFragment.getMainSDKActivity().getUserManager().storeUser((UserModel) ((ServiceResponse) data).getData());
                        verifyPhoneFragment.showVerify();
                        return Unit.INSTANCE;
                    };
                    UserMissingCallback userMissingCallback = new UserMissingCallback(verifyPhoneFragment, 0);
                    ResourceKt.getResponse(resource, storeUserAndShowVerify, userMissingCallback);
                    return;
                }
                // An error logs the server message and finishes the hosting MainSDKActivity.
                if (status == Resource.ERROR) {
                    Log.e("[SDK_LOG_ERROR]", "message: " + resource.getMessage());
                    verifyPhoneFragment.getMainSDKActivity().finish();
                    return;
                }
                // Any status other than SUCCESS or ERROR is ignored.
                return;
            // Forwards the value unchanged, so the MutableLiveData mirrors the observed source.
            case 1:
                ((MutableLiveData) this.target).setValue(value);
                return;
            case 2:
                ((MainSDKActivity) this.target).onGetConfigResult((Resource) value);
                return;
            case 3:
                ((ForgotPasswordSDKFragment) this.target).onResponse((Resource) value);
                return;
            case 4:
                ((LoginAccountSDKFragment) this.target).onLoginResourceChanged((Resource) value);
                return;
            case 5:
                ((RegisterSDKFragment) this.target).onRegisterResponse((Resource) value);
                return;
            // Covers every kind other than 0 through 5, and expects a SyncAccountSDKFragment as
            // target.
            default:
                ((SyncAccountSDKFragment) this.target).handleResource((Resource) value);
                return;
        }
    }
}
