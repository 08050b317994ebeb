package online.drasavel.sdk.utils;

import I5.Function1;

import J5.Intrinsics;

import android.app.Activity;

public final class AppMessageSDKKt {
    /**
     * Only creates the builder; nothing is shown here.
     */
    public static final AppMessage.ShowMessage.Builder showMessage(final Activity activity) {
        Intrinsics.f(activity, "<this>");
        return new AppMessage.ShowMessage.Builder(activity, null, null, null, null, 30, null);
    }

    public static final AppMessage.ShowMessageConfirm.Builder showMessageConfirm(final Activity activity) {
        Intrinsics.f(activity, "<this>");
        return new AppMessage.ShowMessageConfirm.Builder(activity, null, null, false, null, null, null, 126, null);
    }

    /**
     * show() runs once block returns, so settings made inside block apply to this message. If
     * block throws, nothing is shown.
     */
    public static final void showMessage(final Activity activity, final Function1 block) {
        Intrinsics.f(activity, "<this>");
        Intrinsics.f(block, "block");
        AppMessage.ShowMessage showMessage = new AppMessage.ShowMessage(activity, null, null, null, null, 30, null);
        block.invoke(showMessage);
        showMessage.show();
    }

    /**
     * Same order as showMessage: configure through block first, then show.
     */
    public static final void showMessageConfirm(final Activity activity, final Function1 block) {
        Intrinsics.f(activity, "<this>");
        Intrinsics.f(block, "block");
        AppMessage.ShowMessageConfirm showMessageConfirm = new AppMessage.ShowMessageConfirm(activity, null, null, null, null, null, 62, null);
        block.invoke(showMessageConfirm);
        showMessageConfirm.show();
    }
}
