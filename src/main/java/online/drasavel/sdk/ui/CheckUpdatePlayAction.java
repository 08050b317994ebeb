package online.drasavel.sdk.ui;

import J5.l_2;

import u5.o_2;

public final class CheckUpdatePlayAction extends l_2 implements I5.a_2 {
    public static final CheckUpdatePlayAction INSTANCE = new CheckUpdatePlayAction(0);

    public CheckUpdatePlayAction(int arity) {
        super(arity);
    }

    /**
     * Calls onPlayGame if a callback is registered and returns unit; returns null when none is.
     */
    @Override
    public final Object invoke() {
        SDKManager.CheckUpdateCallback updateCallback = SDKManager.INSTANCE.getCheckUpdateCallback$sdk_release();
        if (updateCallback != null) {
            updateCallback.onPlayGame();
            return o_2.a;
        }
        return null;
    }
}
