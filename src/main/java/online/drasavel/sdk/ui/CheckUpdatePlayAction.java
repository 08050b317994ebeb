/*
 * A no-argument Kotlin function object that, when invoked, calls onPlayGame on the check-update
 * callback held by SDKManager.INSTANCE.
 */
package online.drasavel.sdk.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckUpdatePlayAction extends Lambda implements Function0 {
    public static final CheckUpdatePlayAction INSTANCE = new CheckUpdatePlayAction(0);

    public CheckUpdatePlayAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        SDKManager.CheckUpdateCallback updateCallback = SDKManager.INSTANCE.getCheckUpdateCallback$sdk();
        if (updateCallback != null) {
            updateCallback.onPlayGame();
            return Unit.INSTANCE;
        }
        // With no callback registered, nothing runs and the result is null rather than Unit.
        return null;
    }
}
