package unnamed;

import android.util.Log;

import core.Unit;
import functions.NoArgFunction;
import jvm.ClassRefs;
import jvm.ZeroArgLambda;
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM;
import app.utils.AppUtils;

/**
 * Kind 0 logs a missing user and finishes the activity. Any other kind resolves this fragment's
 * PostGetUserByAccessTokenVM, which backs the lazy userVm.
 */
public final class UserMissingCallback extends ZeroArgLambda implements NoArgFunction {
    public final int kind;
    public final VerifyPhoneFragment fragment;

    public UserMissingCallback(VerifyPhoneFragment fragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        VerifyPhoneFragment verifyPhoneFragment = this.fragment;
        switch (i) {
            case 0:
                Log.e("[SDK_LOG_ERROR]", "user: null");
                verifyPhoneFragment.getMainSDKActivity().finish();
                return Unit.a;
            default:
                return AppUtils.resolveViewModel(null, ClassRefs.of(PostGetUserByAccessTokenVM.class), verifyPhoneFragment);
        }
    }
}
