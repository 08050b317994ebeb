package online.drasavel.sdk.utils;

import J5.Intrinsics;

import android.util.Log;

import com.google.android.gms.location.m_2;

import java.util.LinkedHashMap;

import app.compat.A_2;
import app.compat.AdjustEvent;
import app.compat.N_2;
import app.compat.h_2;
import app.compat.l_2;

public final class AdjustUtilsSDK {
    public static final AdjustUtilsSDK INSTANCE = new AdjustUtilsSDK();

    private AdjustUtilsSDK() {}

    /**
     * The token is logged before the early return below, so it shows under LOG_TAG_ADJUST even
     * when the event is never handed on.
     */
    public final void adjustTrackEvent(String eventToken) {
        Intrinsics.f(eventToken, "eventToken");
        Log.d(ConstantSDK.LOG_TAG_ADJUST, "AdjustEvent: Token = " + eventToken);
        final AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        // Hand the event to the tracker only when it is available
        final m_2 instance = l_2.l();
        if (!instance.e(null)) {
            return;
        }
        final h_2 handler = (h_2) instance.j;
        handler.a.c(new S4.g(22, handler, adjustEvent));
    }

    /**
     * Same flow as adjustTrackEvent, plus a total payment and the member id under the key userId.
     */
    public final void adjustTrackEventTotalPaymentSuccess(String eventToken, double totalPayment, String memberId) {
        Intrinsics.f(eventToken, "eventToken");
        Log.d(ConstantSDK.LOG_TAG_ADJUST, "AdjustEvent: Token = " + eventToken);
        final AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        final A_2 logger = AdjustEvent.e;
        // A negative total is only logged, and the event is still sent without it.
        if (totalPayment < 0.0) {
            logger.b("Invalid amount %.5f", Double.valueOf(totalPayment));
        } else {
            adjustEvent.b = totalPayment;
            adjustEvent.c = "vnd";
        }
        final String userId = AppFuncSDKKt.checkNull(memberId);
        if (N_2.n("userId", "key") && N_2.n(userId, "value")) {
            // Created on first use; a LinkedHashMap keeps keys in insertion order.
            if (adjustEvent.d == null) {
                adjustEvent.d = new LinkedHashMap<>();
            }
            // put returns the previous value, so a non-null result means an earlier userId was
            // replaced.
            if (adjustEvent.d.put("userId", userId) != null) {
                logger.e("Key %s was overwritten", "userId");
            }
        }
        // Hand the event to the tracker only when it is available
        final m_2 instance = l_2.l();
        if (!instance.e(null)) {
            return;
        }
        final h_2 handler = (h_2) instance.j;
        handler.a.c(new S4.g(22, handler, adjustEvent));
    }
}
