/*
 * Handles the buttons of the verify-phone message for one user and one verification record.
 * Confirm opens a verification URL built from the record's URL and the user's access token. It
 * also marks the fragment so that its next onResume fetches the user again, and finishes the
 * activity when the record's isVerify equals 1. Cancel keeps only the default behaviour.
 */
package unnamed;

import online.drasavel.sdk.data.manager.WebViewManager;
import online.drasavel.sdk.data.model.DataVerifyModel;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.ui.main.activity.MainSDKActivity;
import online.drasavel.sdk.utils.AppFuncSDKKt;
import online.drasavel.sdk.utils.AppMessage;

public final class VerifyPhoneMessageListener implements AppMessage.EventMessage {
    public final VerifyPhoneFragment fragment;
    public final DataVerifyModel verifyData;
    public final UserModel user;

    public VerifyPhoneMessageListener(VerifyPhoneFragment fragment, DataVerifyModel verifyData, UserModel user) {
        this.fragment = fragment;
        this.verifyData = verifyData;
        this.user = user;
    }

    @Override
    public final void onClickCancel() {
        AppMessage.EventMessage.DefaultImpls.onClickCancel(this);
    }

    @Override
    public final void onClickConfirm() {
        AppMessage.EventMessage.DefaultImpls.onClickConfirm(this);
        MainSDKActivity activity = this.fragment.getMainSDKActivity();
        WebViewManager manager = WebViewManager.INSTANCE;
        AppFuncSDKKt.navigateToUrl(activity, manager.getUrlVerify(this.verifyData.getUrl(), this.user.getAccessToken()));
        // Set after navigation, so the fragment's next onResume makes the refresh request.
        this.fragment.pendingReturn = true;
        if (this.verifyData.isVerify() == 1) {
            this.fragment.getMainSDKActivity().finish();
        }
    }
}
