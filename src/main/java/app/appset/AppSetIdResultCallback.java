/*
 * Completes a Task once the App Set service answers. zzb wraps the raw zzc info in an AppSetIdInfo
 * and passes it, with the status, to TaskUtil, which sets the result or fails the task with an
 * ApiException.
 */
package app.appset;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.appset.zze;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppSetIdResultCallback extends zze {
    public final TaskCompletionSource taskCompletionSource;

    public AppSetIdResultCallback(TaskCompletionSource taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, zzc info) {
        // A null info still completes the task, with a null value instead of a
        // NullPointerException.
        TaskUtil.setResultOrApiException(status, info == null ? null : new AppSetIdInfo(info.zzb(), info.zza()), this.taskCompletionSource);
    }
}
