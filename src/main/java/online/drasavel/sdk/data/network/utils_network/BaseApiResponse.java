/*
 * Holds the response code and message shared by API response types, and writes them for
 * subclasses. A zero code or empty message is skipped unless the format asks for defaults. Its own
 * serializer is polymorphic, since the class is abstract, and is built on first use and then
 * cached.
 */
package online.drasavel.sdk.data.network.utils_network;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.Serializable;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.internal.SerializationConstructorMarker;

@Serializable
public abstract class BaseApiResponse {
    public static final Companion Companion = new Companion(null);
    // Serializer created lazily on first request.
    private static final Lazy<KSerializer<BaseApiResponse>> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new PolymorphicSerializer<>(Reflection.getOrCreateKotlinClass(BaseApiResponse.class)));
    /**
     * Not final but has no setter here, so only construction sets it; it is 0 when absent.
     */
    private int code;
    private final String message;

    /**
     * code starts at 0 by Java default and message at "", the same values write$Self treats as
     * defaults.
     */
    public BaseApiResponse() {
        this.message = "";
    }

    // Writes only the fields that differ from their defaults, unless defaults are to be encoded.
    public static final void write$Self(BaseApiResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.code != 0) {
            output.encodeIntElement(serialDesc, 0, self.code);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.message, "")) {
            output.encodeStringElement(serialDesc, 1, self.message);
        }
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    // Used by the serializer; each bit of seenMask tells whether the matching field was read.
    public BaseApiResponse(int seenMask, int code, String message, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: seenMask 2 with message "ok" gives code 0 and message "ok".
        if ((seenMask & 1) == 0) {
            this.code = 0;
        } else {
            this.code = code;
        }
        if ((seenMask & 2) == 0) {
            this.message = "";
        } else {
            this.message = message;
        }
    }

    public static void getCode$annotations() {
    }

    public static void getMessage$annotations() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Reads the lazy holder, which builds the PolymorphicSerializer on first use; in
         * PUBLICATION mode concurrent first calls may each build one, but all callers then get the
         * single stored value.
         */
        private final KSerializer<BaseApiResponse> get$cachedSerializer() {
            return BaseApiResponse.$cachedSerializer$delegate.getValue();
        }

        public final KSerializer<BaseApiResponse> serializer() {
            return get$cachedSerializer();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
