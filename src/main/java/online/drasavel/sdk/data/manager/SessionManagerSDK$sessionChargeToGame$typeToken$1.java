package online.drasavel.sdk.data.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import online.drasavel.sdk.data.model.ChargeToGameModel;

/**
 * Captures List<? extends ChargeToGameModel> so Gson can rebuild the typed charge list.
 */
public final class SessionManagerSDK$sessionChargeToGame$typeToken$1 extends TypeToken<List<? extends ChargeToGameModel>> {
}
