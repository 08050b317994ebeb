/*
 * Stores SDK session flags and a pending charge list in the SessionManager shared preferences.
 * init must run before any getter or setter, because it creates the preferences, the shared editor
 * and the Gson instance they all use. Scalar values are saved as plain entries, and the charge
 * list is saved as Gson JSON encrypted by HashUtilsSDK. The handle methods read a fresh decrypted
 * copy of that list, edit it, and write the whole list back.
 */
package online.drasavel.sdk.data.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import online.drasavel.sdk.data.model.ChargeToGameModel;
import online.drasavel.sdk.utils.AppFuncSDKKt;
import online.drasavel.sdk.utils.HashUtilsSDK;

public final class SessionManagerSDK {

    public static final Companion Companion = new Companion();
    /**
     * This field, getInstance and Companion.getInstance all return the same holder object, so one
     * init call configures every caller.
     */
    public static final SessionManagerSDK instance = SessionManagerHolder.instance;

    private SharedPreferences mPref;
    /**
     * One editor is reused for every write, and each setter commits synchronously.
     */
    private SharedPreferences.Editor mEditor;
    private Gson mGson;
    private final String PREF_NAME = "SessionManager";
    private final String dataIsDebugAPI = "SessionIsDebugAPI";
    private final String dataIsFirstLogin = "SessionIsFirstLogin";
    private final String dataReferrer = "SessionDataReferrer";
    private final String dataCPCode = "SessionDataCPCode";
    private final String chargeToGame = "SessionChargeToGame";
    public boolean getSessionIsDebugAPI() {return mPref.getBoolean(dataIsDebugAPI, false);}
    /**
     * Defaults to true until false is stored, as UserManagerSDK.logout does.
     */
    public boolean getSessionIsFirstLogin() {return mPref.getBoolean(dataIsFirstLogin, true);}
    public String getSessionDataReferrer() {return AppFuncSDKKt.checkNull(mPref.getString(dataReferrer, ""));}
    public String getSessionDataCPCode() {return AppFuncSDKKt.checkNull(mPref.getString(dataCPCode, ""));}
    public List<ChargeToGameModel> getSessionChargeToGame() {
        String data = mPref.getString(chargeToGame,"");
        // When nothing is stored, a new empty list is returned rather than null.
        if(data == null || data.length() == 0) return new ArrayList<>();
        Type typeToken = new ChargeToGameListTypeToken().getType();
        // Decrypts first, then parses with the captured list type, building a new list on every
        // call.
        return mGson.fromJson(HashUtilsSDK.INSTANCE.decryptAES(data), typeToken);
    }

    public void setSessionIsDebugAPI(boolean isDebugAPI) {
        mEditor.putBoolean(dataIsDebugAPI, isDebugAPI);
        mEditor.commit();
    }
    public void setSessionIsFirstLogin(boolean isFirstLogin) {
        mEditor.putBoolean(dataIsFirstLogin, isFirstLogin);
        mEditor.commit();
    }
    public void setSessionDataReferrer(String referrer) {
        mEditor.putString(dataReferrer, referrer);
        mEditor.commit();
    }
    public void setSessionDataCPCode(String cpCode) {
        mEditor.putString(dataCPCode, cpCode);
        mEditor.commit();
    }
    public void setSessionChargeToGame(List<ChargeToGameModel> data) {
        String json = mGson.toJson(data);
        if (json == null || json.length() == 0) {
            mEditor.putString(chargeToGame, null);
        }
        else {
            mEditor.putString(chargeToGame, HashUtilsSDK.INSTANCE.encryptAES(json));
        }
        mEditor.commit();
    }

    public static SessionManagerSDK getInstance() {
        return SessionManagerHolder.instance;
    }

    @SuppressLint("CommitPrefEdits")
    public void init(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mEditor = mPref.edit();
        mGson = new Gson();
    }

    /**
     * A null orderId empties the whole list; otherwise only the first item with a matching order
     * ID is removed, so [A, B, C] given B's ID becomes [A, C].
     */
    public void handleDeleteItemChargeToGame(String orderId) {
        List<ChargeToGameModel> listData = getSessionChargeToGame();

        if (orderId != null) {
            int index = 0;
            for (ChargeToGameModel itemData : listData) {
                if (orderId.equals(itemData.getOrderID())) {
                    listData.remove(index);
                    // Breaking right after remove keeps the for-each from using its iterator
                    // again, which would throw ConcurrentModificationException.
                    break;
                }
                index++;
            }
        } else listData.clear();

        setSessionChargeToGame(listData);
    }

    public void handleClearAllItemChargeToGame() {
        getSessionChargeToGame().clear();

        // Writing an empty list is what clears storage; the list cleared above is a separate copy.
        setSessionChargeToGame(new ArrayList<>());
    }

    /**
     * Upserts by order ID: a matching item is replaced in place, otherwise the new item is
     * appended. Stored [A(1), B(2)] plus B'(2) gives [A(1), B'(2)], while C(3) gives [A(1), B(2),
     * C(3)].
     */
    public void handleAddItemChargeToGame(ChargeToGameModel itemChargeToGame) {
        List<ChargeToGameModel> listData = getSessionChargeToGame();

        boolean isExist = false;
        int index = 0;
        for(ChargeToGameModel item : listData) {
            // Objects.equals lets two null order IDs count as a match.
            if (Objects.equals(item.getOrderID(), itemChargeToGame.getOrderID())) {
                listData.set(index, itemChargeToGame);
                isExist = true;
                break;
            }
            index ++;
        }
        if (!isExist) listData.add(itemChargeToGame);
        setSessionChargeToGame(listData);
    }

    public static final class Companion {
        private Companion() {}

        public final SessionManagerSDK getInstance() {
            return SessionManagerHolder.instance;
        }
    }
}
