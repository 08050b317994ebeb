/*
 * Zero-argument action run after a successful login response. It hands the response data, cast to
 * UserModel, to the registered auth callback and then finishes the SDK activity.
 */
package online.drasavel.sdk.ui.main.fragment.main;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.data.network.utils_network.ServiceResponse;
import online.drasavel.sdk.ui.SDKManager;

import kotlin.Unit;

public final class LoginSuccessAction extends Lambda<Unit> implements Function0<Unit> {
    public final ServiceResponse response;
    public final SyncAccountSDKFragment fragment;

    public LoginSuccessAction(ServiceResponse response, SyncAccountSDKFragment fragment) {
        super(0);
        this.response = response;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        SDKManager.AuthCallback authCallback = SDKManager.INSTANCE.getAuthCallback$sdk();

        // With no callback registered the login result is not reported, but the activity still
        // finishes.
        if (authCallback != null) {
            // A non-UserModel payload throws here, and the activity is then not finished.
            authCallback.onLoginSuccess((UserModel) response.getData());
        }

        fragment.getMainSDKActivity().finish();
        return Unit.INSTANCE;
    }
}
