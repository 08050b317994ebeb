package online.drasavel.sdk.data.model;

import J5.f_2;
import J5.k_2;

import e6.e_2;

import g6.g;

import h6.a_2;
import h6.b_2;
import h6.c_2;

import i6.J_2;
import i6.L_2;
import i6.U_2;
import i6.Y_2;
import i6.t_2;

import k6.h_2;

/**
 * Serializable model whose five fields are all optional on the wire. An empty object decodes to
 * transactionID "" and id "", with askUseCoin, denyIAP and chDr null.
 */
@e_2
public final class TransactionModel {
    public static final Companion Companion = new Companion(null);
    private final String askUseCoin;
    /**
     * chDr is the only mutable field, and setChDr can replace it after construction. Serialization
     * writes whatever value it holds at that moment.
     */
    private ChargeDirectModel chDr;
    private final String denyIAP;
    private final String id;
    private final String transactionID;

    public TransactionModel() {
        // 31 is binary 11111, which marks all five arguments as defaulted. The result is ("", "",
        // null, null, null).
        this((String) null, (String) null, (String) null, (String) null, (ChargeDirectModel) null, 31, (f_2) null);
    }

    // Writes only the fields that differ from their defaults, unless defaults are to be encoded.
    public static final void write$Self(TransactionModel self, a_2 output, g serialDesc) {
        h_2 jsonOutput = (h_2) output;
        if (jsonOutput.n(serialDesc) || !k_2.a(self.transactionID, "")) {
            // Element indices 0..4 must follow the descriptor order: TransactionID, PackageID,
            // AskUseCoin, DenyIAP, ChargeDirect.
            jsonOutput.l(serialDesc, 0, self.transactionID);
        }
        boolean encodeDefaults = jsonOutput.b.a;
        if (encodeDefaults || !k_2.a(self.id, "")) {
            // id goes out under the key "PackageID", not "Id".
            jsonOutput.l(serialDesc, 1, self.id);
        }
        if (encodeDefaults || self.askUseCoin != null) {
            // askUseCoin, denyIAP and chDr are written through nullable element writes, so null is
            // allowed for them. transactionID and id are written as plain strings.
            jsonOutput.h(serialDesc, 2, Y_2.b, self.askUseCoin);
        }
        if (encodeDefaults || self.denyIAP != null) {
            jsonOutput.h(serialDesc, 3, Y_2.b, self.denyIAP);
        }
        if (encodeDefaults || self.chDr != null) {
            jsonOutput.h(serialDesc, 4, ChargeDirectModel.$serializer.INSTANCE, self.chDr);
        }
    }

    public final String getAskUseCoin() {
        return this.askUseCoin;
    }

    public final ChargeDirectModel getChDr() {
        return this.chDr;
    }

    public final String getDenyIAP() {
        return this.denyIAP;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTransactionID() {
        return this.transactionID;
    }

    public final void setChDr(ChargeDirectModel chargeDirectModel) {
        this.chDr = chargeDirectModel;
    }

    // Used by the serializer; each bit of seenMask tells whether the matching field was read.
    public TransactionModel(int seenMask, String transactionID, String id, String askUseCoin, String denyIAP, ChargeDirectModel chDr, U_2 serializationConstructorMarker) {
        // An unseen key takes the default, and the passed argument is ignored. Example: seenMask 5
        // (binary 00101) keeps transactionID and askUseCoin and defaults the other three.
        if ((seenMask & 1) == 0) {
            this.transactionID = "";
        } else {
            this.transactionID = transactionID;
        }
        if ((seenMask & 2) == 0) {
            this.id = "";
        } else {
            this.id = id;
        }
        if ((seenMask & 4) == 0) {
            this.askUseCoin = null;
        } else {
            this.askUseCoin = askUseCoin;
        }
        if ((seenMask & 8) == 0) {
            this.denyIAP = null;
        } else {
            this.denyIAP = denyIAP;
        }
        if ((seenMask & 16) == 0) {
            this.chDr = null;
        } else {
            this.chDr = chDr;
        }
    }

    public TransactionModel(String transactionID, String id, String askUseCoin, String denyIAP, ChargeDirectModel chDr) {
        // Only transactionID and id are checked for null; the other three may be null.
        k_2.f(transactionID, "transactionID");
        k_2.f(id, "id");
        this.transactionID = transactionID;
        this.id = id;
        this.askUseCoin = askUseCoin;
        this.denyIAP = denyIAP;
        this.chDr = chDr;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public TransactionModel(String transactionID, String id, String askUseCoin, String denyIAP, ChargeDirectModel chDr, int defaultsMask, f_2 defaultConstructorMarker) {
        // Example: defaultsMask 6 (binary 00110) resets id to "" and askUseCoin to null. It keeps
        // the passed transactionID, denyIAP and chDr.
        this((defaultsMask & 1) != 0 ? "" : transactionID, (defaultsMask & 2) != 0 ? "" : id, (defaultsMask & 4) != 0 ? null : askUseCoin, (defaultsMask & 8) != 0 ? null : denyIAP, (defaultsMask & 16) != 0 ? null : chDr);
    }

    public static final class $serializer implements t_2 {
        public static final $serializer INSTANCE;
        private static final L_2 descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // The descriptor has five elements, each registered with true (optional). That is why
            // decoding accepts a missing key.
            L_2 serialDescriptor = new L_2("online.drasavel.sdk.data.model.TransactionModel", instance, 5);
            serialDescriptor.g("TransactionID", true);
            serialDescriptor.g("PackageID", true);
            serialDescriptor.g("AskUseCoin", true);
            serialDescriptor.g("DenyIAP", true);
            serialDescriptor.g("ChargeDirect", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public TransactionModel deserialize(b_2 decoder) {
            k_2.f(decoder, "decoder");
            g serialDesc = getDescriptor();
            k6.f_2 input = decoder.d(serialDesc);
            Object askUseCoin = null;
            boolean decoding = true;
            int seenMask = 0;
            Object denyIAP = null;
            Object chargeDirect = null;
            String transactionID = null;
            String packageID = null;
            // Reads elements in any order until the end of the structure.
            while (decoding) {
                // -1 ends the object, and any index outside 0..4 throws. A repeated key is decoded
                // again and its bit stays set.
                int index = input.p(serialDesc);
                switch (index) {
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        transactionID = input.v(serialDesc, 0);
                        seenMask |= 1;
                        break;
                    case 1:
                        packageID = input.v(serialDesc, 1);
                        seenMask |= 2;
                        break;
                    case 2:
                        askUseCoin = input.t(serialDesc, 2, Y_2.b, askUseCoin);
                        seenMask |= 4;
                        break;
                    case 3:
                        denyIAP = input.t(serialDesc, 3, Y_2.b, denyIAP);
                        seenMask |= 8;
                        break;
                    case 4:
                        chargeDirect = input.t(serialDesc, 4, ChargeDirectModel.$serializer.INSTANCE, chargeDirect);
                        seenMask |= 16;
                        break;
                    default:
                        throw new e6.b_2(index);
                }
            }
            // The structure must be closed after the loop and before the object is built.
            input.w(serialDesc);
            return new TransactionModel(seenMask, transactionID, packageID, (String) askUseCoin, (String) denyIAP, (ChargeDirectModel) chargeDirect, null);
        }

        @Override
        public e6.a_2[] childSerializers() {
            Y_2 stringSerializer = Y_2.b;
            // Order and nullability must match the element indices: two non-null strings, then
            // three nullable entries.
            return new e6.a_2[]{stringSerializer, stringSerializer, a.a_2.h(stringSerializer), a.a_2.h(stringSerializer), a.a_2.h(ChargeDirectModel.$serializer.INSTANCE)};
        }

        @Override
        public g getDescriptor() {
            return descriptor;
        }

        @Override
        public e6.a_2[] typeParametersSerializers() {
            return J_2.b;
        }

        @Override
        public void serialize(c_2 encoder, Object value) {
            serialize(encoder, (TransactionModel) value);
        }

        public void serialize(c_2 encoder, TransactionModel value) {
            k_2.f(encoder, "encoder");
            k_2.f(value, "value");
            g serialDesc = getDescriptor();
            // Open the structure, write the fields, then close it with m; this order is required.
            h_2 output = ((h_2) encoder).a(serialDesc);
            TransactionModel.write$Self(value, output, serialDesc);
            output.m(serialDesc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final e6.a_2 serializer() {
            return $serializer.INSTANCE;
        }

        public Companion(f_2 defaultConstructorMarker) {
            this();
        }
    }

    public static void getAskUseCoin$annotations() {
    }

    public static void getChDr$annotations() {
    }

    public static void getDenyIAP$annotations() {
    }

    public static void getId$annotations() {
    }

    public static void getTransactionID$annotations() {
    }
}
