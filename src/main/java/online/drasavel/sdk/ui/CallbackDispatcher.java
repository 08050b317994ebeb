package online.drasavel.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

import java.util.concurrent.ExecutionException;

import online.drasavel.sdk.ui.main.activity.MainSDKActivity;
import online.drasavel.sdk.ui.main.fragment.main.LoginAccountSDKFragment;
import online.drasavel.sdk.ui.main.fragment.main.RegisterSDKFragment;

import org.json.JSONException;

/**
 * target's type must match kind; a mismatch fails with ClassCastException at the cast.
 */
public final class CallbackDispatcher implements OnCompleteListener, FragmentResultListener, Continuation {
    // Several callbacks share this class; kind selects which one runs.
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws InterruptedException, ExecutionException, JSONException {
        // kind 5 expects a Runnable target; any other kind expects a SuccessContinuation.
        switch (this.kind) {
            case 5:
                return CrashlyticsWorker.d((Runnable) this.target, task);
            default:
                return CrashlyticsWorker.e((SuccessContinuation) this.target, task);
        }
    }

    /**
     * Ignores kind; target must be an Activity.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task result) {
        SDKManager.handleFeedbackTask((Activity) this.target, result);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public void onFragmentResult(String key, Bundle result) {
        // kind 1 expects MainSDKActivity, 2 LoginAccountSDKFragment, and any other value
        // RegisterSDKFragment.
        switch (this.kind) {
            case 1:
                MainSDKActivity.onWebViewResult((MainSDKActivity) this.target, key, result);
                return;
            case 2:
                LoginAccountSDKFragment.onWebViewResultReceived((LoginAccountSDKFragment) this.target, key, result);
                return;
            default:
                RegisterSDKFragment.onWebViewResult((RegisterSDKFragment) this.target, key, result);
                return;
        }
    }
}
