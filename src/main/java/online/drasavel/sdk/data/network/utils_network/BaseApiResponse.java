package online.drasavel.sdk.data.network.utils_network;

import J5.k_2;

import e6.e_2;

import g6.g;

import i6.U_2;

import k6.h_2;

import u5.f_2;

/**
 * Base for response bodies, carrying a numeric code (default 0) and a message (default "").
 */
@e_2
public abstract class BaseApiResponse {
    public static final Companion Companion = new Companion(null);
    // Serializer created lazily on first request.
    private static final u5.e_2 $cachedSerializer$delegate = W0.f_2.k(f_2.PUBLICATION, n6.a_2.i);
    private int code;
    private final String message;

    public BaseApiResponse() {
        this.message = "";
    }

    // Writes only the fields that differ from their defaults, unless defaults are to be encoded.
    public static final void write$Self(BaseApiResponse self, h6.a_2 output, g serialDesc) {
        h_2 jsonOutput = (h_2) output;
        // Code 0 is the default and is skipped unless defaults are encoded.
        if (jsonOutput.n(serialDesc) || self.code != 0) {
            jsonOutput.f(serialDesc, 0, self.code);
        }
        if (jsonOutput.b.a || !k_2.a(self.message, "")) {
            jsonOutput.l(serialDesc, 1, self.message);
        }
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    // Used by the serializer; each bit of seenMask tells whether the matching field was read.
    public BaseApiResponse(int seenMask, int code, String message, U_2 serializationConstructorMarker) {
        // Bit 1 marks code and bit 2 marks message. Example: seenMask 2 gives code 0 and the
        // decoded message.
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

        private final e6.a_2 get$cachedSerializer() {
            return (e6.a_2) BaseApiResponse.$cachedSerializer$delegate.getValue();
        }

        public final e6.a_2 serializer() {
            return get$cachedSerializer();
        }

        public Companion(J5.f_2 defaultConstructorMarker) {
            this();
        }
    }
}
