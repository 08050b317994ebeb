/*
 * Stores one SessionChargeModel as JSON in a private SharedPreferences file, exposed through the
 * static instance field and getInstance. init must run before any get or set, because the
 * preferences, editor and Gson are created only there; calling either earlier fails on the null
 * fields.
 */
package online.drasavel.sdk.data.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import online.drasavel.sdk.data.model.SessionChargeModel;

public final class SessionDataChargeSDK {
    public static final Companion Companion = new Companion();
    public static final SessionDataChargeSDK instance = SessionDataChargeHolder.instance;

    private final String PREF_NAME = "SessionDataCharge";
    /**
     * The same text serves as both the preferences file name and the key of the single stored
     * entry.
     */
    private final String dataCharge = "SessionDataCharge";

    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    private Gson mGson;

    public SessionDataChargeSDK() {
    }

    public final SessionChargeModel getSessionDataCharge() {
        String string = mPref.getString(dataCharge, "");
        // A key never written, or removed by putString(null), returns the "" default and reads
        // back as a new default model.
        if (string == null || string.length() == 0) {
            return new SessionChargeModel();
        }
        Object fromJson = mGson.fromJson(string, SessionChargeModel.class);
        return (SessionChargeModel) fromJson;
    }

    @SuppressLint({"CommitPrefEdits"})
    public final void init(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, 0);
        mPref = sharedPreferences;
        // One editor is created here and reused for every write in setSessionDataCharge.
        mEditor = sharedPreferences.edit();
        mGson = new Gson();
    }

    public final void setSessionDataCharge(SessionChargeModel value) {
        String json = mGson.toJson(value);
        if (json == null || json.length() == 0) {
            mEditor.putString(dataCharge, null);
        } else {
            mEditor.putString(dataCharge, json);
        }
        // commit writes to storage synchronously before returning, so a following get sees the new
        // value.
        mEditor.commit();
    }

    public static final SessionDataChargeSDK getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public final SessionDataChargeSDK getInstance() {
            return SessionDataChargeHolder.instance;
        }
    }
}
