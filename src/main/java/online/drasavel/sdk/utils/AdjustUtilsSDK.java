package online.drasavel.sdk.utils;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public final class AdjustUtilsSDK {
    public static final AdjustUtilsSDK INSTANCE = new AdjustUtilsSDK();

    private AdjustUtilsSDK() {}

    /**
     * The token is logged before the event is handed on, so it shows under LOG_TAG_ADJUST even
     * when Adjust drops the event (before Adjust.onCreate has run).
     */
    public static void adjustTrackEvent(String eventToken) {
        Intrinsics.checkNotNullParameter(eventToken, "eventToken");
        Log.d(ConstantSDK.LOG_TAG_ADJUST, "AdjustEvent: Token = " + eventToken);
        final AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        // Hand the event to the tracker
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Same flow as adjustTrackEvent, plus a total payment and the member id under the key userId.
     */
    public static void adjustTrackEventTotalPaymentSuccess(String eventToken, double totalPayment, String memberId) {
        Intrinsics.checkNotNullParameter(eventToken, "eventToken");
        Log.d(ConstantSDK.LOG_TAG_ADJUST, "AdjustEvent: Token = " + eventToken);
        final AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        // A negative total is only logged by Adjust, and the event is still sent without it.
        adjustEvent.setRevenue(totalPayment, "vnd");
        final String userId = AppFuncSDKKt.checkNull(memberId);
        adjustEvent.addCallbackParameter("userId", userId);
        // Hand the event to the tracker
        Adjust.trackEvent(adjustEvent);
    }
}
