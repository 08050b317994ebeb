/*
 * Kotlin-style extension helpers that open AppMessage dialogs on an Activity, which arrives as the
 * receiver named "<this>" in the null checks. Each dialog kind comes in two forms. One returns a
 * Builder that the caller configures and shows. The other builds the dialog, lets a block
 * configure it and then shows it.
 */
package online.drasavel.sdk.utils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

public final class AppMessageSDKKt {
    public static final AppMessage.ShowMessage.Builder showMessage(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        return new AppMessage.ShowMessage.Builder(activity);
    }

    public static final AppMessage.ShowMessageConfirm.Builder showMessageConfirm(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        return new AppMessage.ShowMessageConfirm.Builder(activity);
    }

    public static final void showMessage(final Activity activity, final Function1 block) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        AppMessage.ShowMessage showMessage = new AppMessage.ShowMessage(activity);
        // The block runs before show(), so any settings it makes are in place when the dialog
        // appears; if the block throws, show() is never reached.
        block.invoke(showMessage);
        showMessage.show();
    }

    public static final void showMessageConfirm(final Activity activity, final Function1 block) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        AppMessage.ShowMessageConfirm showMessageConfirm = new AppMessage.ShowMessageConfirm(activity);
        block.invoke(showMessageConfirm);
        showMessageConfirm.show();
    }
}
