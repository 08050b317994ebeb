/*
 * A no-argument callback bound to a VerifyPhoneFragment, whose action depends on kind. Kind 0 logs
 * a missing user and finishes the activity. Any other kind returns the fragment's
 * PostGetUserByAccessTokenVM view model obtained through Koin.
 */
package unnamed;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

public final class UserMissingCallback extends Lambda implements Function0 {
    public final int kind;
    public final VerifyPhoneFragment fragment;

    public UserMissingCallback(VerifyPhoneFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Log.e("[SDK_LOG_ERROR]", "user: null");
                this.fragment.getMainSDKActivity().finish();
                return Unit.INSTANCE;
            default:
                // Kind 1 serves as the lazy initializer of the fragment's userVm, so this lookup
                // runs on first access.
                return ViewModelStoreOwnerExtKt.getViewModel(this.fragment, Reflection.getOrCreateKotlinClass(PostGetUserByAccessTokenVM.class), null, null);
        }
    }
}
