/*
 * Captures the generic type of a ChargeToGameModel list so Gson can deserialize stored lists.
 */
package online.drasavel.sdk.data.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import online.drasavel.sdk.data.model.ChargeToGameModel;

public final class ChargeToGameListTypeToken extends TypeToken<List<? extends ChargeToGameModel>> {
}
