/*
 * Screen that asks the signed-in user to verify a phone number and re-checks the user after they
 * return from a browser. initValue registers a ResourceObserver on the view model's response, then
 * showVerify displays a message. Confirming that message, in VerifyPhoneMessageListener, opens a
 * verification URL and sets pendingReturn. The next onResume clears the flag and requests the user
 * again by access token; the observer stores the fresh user and calls showVerify once more. The
 * prompt therefore repeats until some branch finishes the activity.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.Date;

import kotlin.Lazy;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import online.drasavel.sdk.R;
import online.drasavel.sdk.data.manager.SessionManagerSDK;
import online.drasavel.sdk.data.model.ConfigModel;
import online.drasavel.sdk.data.model.DataVerifyModel;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI;
import online.drasavel.sdk.databinding.FragmentVerifyPhoneSdkBinding;
import online.drasavel.sdk.ui.base.BaseFragmentSDK;
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM;
import online.drasavel.sdk.utils.AppFuncSDKKt;
import online.drasavel.sdk.utils.AppMessage;
import online.drasavel.sdk.utils.DateTimeUtilsSDK;
import online.drasavel.sdk.utils.HashUtilsSDK;
import kotlin.LazyKt;

public final class VerifyPhoneFragment extends BaseFragmentSDK<FragmentVerifyPhoneSdkBinding> {
    /**
     * Resolved lazily through UserMissingCallback kind 1 on the first getValue.
     */
    public final Lazy userVm = LazyKt.lazy(new UserMissingCallback(this, 1));
    /**
     * Set by the message listener when the browser opens; read and cleared once in onResume.
     */
    public boolean pendingReturn;

    public final void showVerify() {
        UserModel user = getMainSDKActivity().getUserManager().getUser();
        if (user != null) {
            DataVerifyModel verifyPhoneData = user.getVerifyPhoneData();
            if (verifyPhoneData != null) {
                String message = verifyPhoneData.getMessage();
                // An empty server message falls back to the localized please_update_phone_number
                // string.
                if (message.length() == 0) {
                    message = getString(R.string.please_update_phone_number);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.please_update_phone_number)");
                }
                AppFuncSDKKt.logMsg("showVerify");
                AppMessage.ShowMessage showMessage = new AppMessage.ShowMessage(getMainSDKActivity());
                String title = getString(R.string.notification);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.notification)");
                showMessage.setTitle(title);
                showMessage.setMessage(message);
                showMessage.setListener(new VerifyPhoneMessageListener(this, verifyPhoneData, user));
                showMessage.show();
            } else {
                // Missing verification data, like a missing user below, leaves nothing to show, so
                // the activity is finished.
                Log.e("[SDK_LOG_DEBUG]", "data verify null");
                getMainSDKActivity().finish();
            }
        } else {
            Log.e("[SDK_LOG_ERROR]", "user null");
            getMainSDKActivity().finish();
        }
    }

    @Override
    public final Function3 getBindingInflater() {
        return VerifyPhoneBindingInflater.INFLATER;
    }

    @Override
    public final void initValue(View view, Bundle savedInstanceState) {
        getMainSDKActivity().hideShowScreen(false);
        ((PostGetUserByAccessTokenVM) this.userVm.getValue()).getResponse().observe(this, new ResourceObserver(this, 0));
        // The observer is registered first and bound to this fragment as its lifecycle owner, so
        // updates stop once the fragment is destroyed.
        showVerify();
    }

    @Override
    public final void onResume() {
        UserModel user;
        ConfigModel config;
        super.onResume();
        // Clearing the flag first means a later resume does not repeat the request.
        if (this.pendingReturn) {
            this.pendingReturn = false;
            AppFuncSDKKt.logMsg("returnFromBrowser");
            Context context = getContext();
            // If the context, user or config is missing, the request is skipped with no retry,
            // since the flag is already cleared.
            if (context != null && (user = getMainSDKActivity().getUserManager().getUser()) != null && (config = getMainSDKActivity().getConfig()) != null) {
                // This one timestamp string is sent in the request and also fed into the hash, so
                // both use the same value.
                String time = DateTimeUtilsSDK.formatTimeToNumber(new Date());
                ((PostGetUserByAccessTokenVM) this.userVm.getValue()).callAPI(new DataGetUserByAccessTokenPostAPI("", "", "", "", config.getDomainApi() + "/" + config.getUrlGetUserToken(), getString(R.string.APP_KEY), user.getAccessToken(), AppFuncSDKKt.getMyDeviceId(context), "", AppFuncSDKKt.getLocalIpAddress(), "android", time, HashUtilsSDK.getHashCodeGetUser(context, user.getAccessToken(), time), SessionManagerSDK.getInstance().getSessionDataCPCode()));
            }
        }
    }
}
