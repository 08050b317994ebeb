package online.drasavel.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import online.drasavel.sdk.ui.main.activity.MainSDKActivity;
import online.drasavel.sdk.ui.main.fragment.main.LoginAccountSDKFragment;
import online.drasavel.sdk.ui.main.fragment.main.RegisterSDKFragment;

/**
 * target's type must match kind; a mismatch fails with ClassCastException at the cast.
 */
public final class CallbackDispatcher implements OnCompleteListener<ReviewInfo>, FragmentResultListener {
    // Several callbacks share this class; kind selects which one runs.
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind; target must be an Activity.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task<ReviewInfo> result) {
        SDKManager.handleFeedbackTask((Activity) this.target, result);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public void onFragmentResult(String key, Bundle result) {
        // kind 1 expects MainSDKActivity, 2 LoginAccountSDKFragment, and any other value
        // RegisterSDKFragment.
        switch (this.kind) {
            case 1:
                // Only the config's own web notice hands the config on again; the login, register
                // and refresh notices are their screens' (else a stored user is logged in twice).
                if ("SET_DATA_CONFIG".equals(result.getString("keyResultAction"))) {
                    ((MainSDKActivity) this.target).setDataConfig();
                }
                return;
            case 2:
                ((LoginAccountSDKFragment) this.target).setDataLogin();
                return;
            default:
                ((RegisterSDKFragment) this.target).setDataRegister();
                return;
        }
    }
}
