/*
 * Wraps one UserIdentifiers value and serializes it nested under the key "current".
 */
package identity;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable identity state holding the {@code current} user identifiers.
 */
public final class IdentityState {

    @NonNull
    private final UserIdentifiers current;

    public IdentityState(@NonNull UserIdentifiers current) {
        this.current = current;
    }

    @NonNull
    public UserIdentifiers getCurrent() {
        return current;
    }

    @NonNull
    public JSONObject toJSONObject() throws JSONException {
        // Yields {"current": {...}} with the identifiers' own JSON inside, and any JSONException
        // from that propagates.
        return new JSONObject()
                .put("current", current.toJSONObject());
    }
}
