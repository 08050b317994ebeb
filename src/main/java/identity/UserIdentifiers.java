/*
 * Holds two identifier strings and turns them into a two-key JSON object.
 */
package identity;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable pair of user identifiers: the OneSignal id and the external id.
 */
public final class UserIdentifiers {

    @NonNull
    private final String onesignalId;

    @NonNull
    private final String externalId;

    /**
     * NonNull is not checked at runtime, so a null id is stored as given.
     */
    public UserIdentifiers(@NonNull String onesignalId, @NonNull String externalId) {
        this.onesignalId = onesignalId;
        this.externalId  = externalId;
    }

    @NonNull
    public String getOnesignalId() { return onesignalId; }

    @NonNull
    public String getExternalId() { return externalId; }

    @NonNull
    public JSONObject toJSONObject() throws JSONException {
        // For ids "a" and "b" this yields {"onesignalId":"a","externalId":"b"}, and a null id
        // leaves its key out, because put with a null value removes the mapping.
        return new JSONObject()
                .put("onesignalId", onesignalId)
                .put("externalId", externalId);
    }
}
