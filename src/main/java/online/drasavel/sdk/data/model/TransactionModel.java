/*
 * Maps a transaction record to and from a structured format through kotlinx.serialization, using
 * the wire keys TransactionID, PackageID, AskUseCoin, DenyIAP, ChargeDirect and ChargeSDK for
 * element indices 0 to 5. Encoding goes through the nested serializer's serialize, which opens a
 * structure and hands the fields to write$Self. Decoding gathers elements in deserialize and
 * records each one read as a bit in a mask. It then passes values and mask to the mask
 * constructor, which fills unread fields with defaults. chDr and chagSDK can change after
 * construction; the other four fields cannot.
 */
package online.drasavel.sdk.data.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializable model whose six fields are all optional on the wire. An empty object decodes to
 * transactionID "" and id "", with askUseCoin, denyIAP, chDr and chagSDK null.
 */
@Serializable
public final class TransactionModel {
    /**
     * Entry point whose serializer() hands out the singleton nested serializer.
     */
    public static final Companion Companion = new Companion(null);
    private final String askUseCoin;
    /**
     * Mutable through setChDr; encoded under the key ChargeDirect with ChargeDirectModel's own
     * serializer.
     */
    private ChargeDirectModel chDr;
    private final String denyIAP;
    /**
     * Encoded under the wire key PackageID, not id; defaults to "" and is never null.
     */
    private final String id;
    /**
     * Defaults to "" and must not be null; the public five-argument constructor checks it.
     */
    private final String transactionID;
    /**
     * The charge page ("ChargeSDK") a transaction that refuses in-app billing is paid on.
     */
    private String chagSDK;

    /**
     * Passes mask 31 (1+2+4+8+16), so all five arguments are replaced by defaults: transactionID
     * and id become "", the other three null, and chagSDK stays null as well.
     */
    public TransactionModel() {
        this((String) null, (String) null, (String) null, (String) null, (ChargeDirectModel) null, 31, (DefaultConstructorMarker) null);
    }

    // Writes only the fields that differ from their defaults, unless defaults are to be encoded.
    public static final void write$Self(TransactionModel self, CompositeEncoder output, SerialDescriptor serialDesc) {
        CompositeEncoder jsonOutput = output;
        // Example: with defaults not encoded, a model whose transactionID is "" and chagSDK is
        // null emits neither key, and decoding that output gives back the same values.
        if (jsonOutput.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.transactionID, "")) {
            jsonOutput.encodeStringElement(serialDesc, 0, self.transactionID);
        }
        if (jsonOutput.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.id, "")) {
            jsonOutput.encodeStringElement(serialDesc, 1, self.id);
        }
        if (jsonOutput.shouldEncodeElementDefault(serialDesc, 2) || self.askUseCoin != null) {
            // An explicit null is written for a nullable element only when the format asks for
            // defaults; otherwise a null field is left out.
            jsonOutput.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.askUseCoin);
        }
        if (jsonOutput.shouldEncodeElementDefault(serialDesc, 3) || self.denyIAP != null) {
            jsonOutput.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.denyIAP);
        }
        if (jsonOutput.shouldEncodeElementDefault(serialDesc, 4) || self.chDr != null) {
            jsonOutput.encodeNullableSerializableElement(serialDesc, 4, ChargeDirectModel.Companion.serializer(), self.chDr);
        }
        // chagSDK is not set by any regular constructor, so outside decoding it is usually null
        // and skipped here.
        if (jsonOutput.shouldEncodeElementDefault(serialDesc, 5) || self.chagSDK != null) {
            jsonOutput.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.chagSDK);
        }
    }

    public final String getAskUseCoin() {
        return this.askUseCoin;
    }

    public final String getChagSDK() {
        return this.chagSDK;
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
    public TransactionModel(int seenMask, String transactionID, String id, String askUseCoin, String denyIAP, ChargeDirectModel chDr, String chagSDK, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: input holding only TransactionID "t1" and DenyIAP "1" arrives with seenMask 1 |
        // 8 = 9, giving transactionID "t1", denyIAP "1", id "", and askUseCoin, chDr and chagSDK
        // null.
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
        // No else branch: chagSDK is not final, so when bit 32 is clear it keeps Java's default of
        // null.
        if ((seenMask & 32) != 0) {
            this.chagSDK = chagSDK;
        }
    }

    /**
     * Leaves chagSDK null; only deserialization assigns it. A null transactionID or id fails the
     * parameter check before any field is set.
     */
    public TransactionModel(String transactionID, String id, String askUseCoin, String denyIAP, ChargeDirectModel chDr) {
        Intrinsics.checkNotNullParameter(transactionID, "transactionID");
        Intrinsics.checkNotNullParameter(id, "id");
        this.transactionID = transactionID;
        this.id = id;
        this.askUseCoin = askUseCoin;
        this.denyIAP = denyIAP;
        this.chDr = chDr;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public TransactionModel(String transactionID, String id, String askUseCoin, String denyIAP, ChargeDirectModel chDr, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 2 keeps the given transactionID, askUseCoin, denyIAP and chDr but sets id
        // to "".
        this((defaultsMask & 1) != 0 ? "" : transactionID, (defaultsMask & 2) != 0 ? "" : id, (defaultsMask & 4) != 0 ? null : askUseCoin, (defaultsMask & 8) != 0 ? null : denyIAP, (defaultsMask & 16) != 0 ? null : chDr);
    }

    /**
     * Singleton serializer. The descriptor built in the static block lists the six wire keys in
     * index order, each flagged optional, so a missing key is allowed rather than treated as an
     * error.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // The serial name is the class's full name. The element count of 6 must match both the
            // addElement calls and the switch in deserialize.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("online.drasavel.sdk.data.model.TransactionModel", instance, 6);
            serialDescriptor.addElement("TransactionID", true);
            serialDescriptor.addElement("PackageID", true);
            serialDescriptor.addElement("AskUseCoin", true);
            serialDescriptor.addElement("DenyIAP", true);
            serialDescriptor.addElement("ChargeDirect", true);
            serialDescriptor.addElement("ChargeSDK", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public TransactionModel deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            // Decoded values are held as Object until the end, where they are cast back; each
            // starts null and stays null unless its key is read.
            Object askUseCoin = null;
            boolean decoding = true;
            int seenMask = 0;
            Object denyIAP = null;
            Object chargeDirect = null;
            Object chargeSDK = null;
            String transactionID = null;
            String packageID = null;
            // Reads elements in any order until the end of the structure.
            while (decoding) {
                int index = input.decodeElementIndex(serialDesc);
                switch (index) {
                    // -1 is the end-of-structure result from decodeElementIndex.
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        // Indices 0 and 1 are read as plain strings, unlike the nullable elements
                        // below.
                        transactionID = input.decodeStringElement(serialDesc, 0);
                        seenMask |= 1;
                        break;
                    case 1:
                        packageID = input.decodeStringElement(serialDesc, 1);
                        seenMask |= 2;
                        break;
                    case 2:
                        // The value read so far is passed back as the previous value, so a
                        // repeated key reaches the decoder together with the earlier result.
                        askUseCoin = input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, askUseCoin);
                        seenMask |= 4;
                        break;
                    case 3:
                        denyIAP = input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, denyIAP);
                        seenMask |= 8;
                        break;
                    case 4:
                        chargeDirect = input.decodeNullableSerializableElement(serialDesc, 4, ChargeDirectModel.Companion.serializer(), chargeDirect);
                        seenMask |= 16;
                        break;
                    case 5:
                        chargeSDK = input.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, chargeSDK);
                        seenMask |= 32;
                        break;
                    // Any other index throws UnknownFieldException.
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // The decoder closes the object it opened before the model is built.
            input.endStructure(serialDesc);
            // The mask decides which arguments count. For example, packageID is still null here
            // when PackageID was absent, and the constructor turns that into "".
            return new TransactionModel(seenMask, transactionID, packageID, (String) askUseCoin, (String) denyIAP, (ChargeDirectModel) chargeDirect, (String) chargeSDK, null);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Order matches element indices 0 to 5; only the two leading strings are non-nullable.
            return new KSerializer<?>[]{stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(ChargeDirectModel.Companion.serializer()), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // The class has no type parameters, so the array is empty.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method; any value that is not a TransactionModel
            // fails the cast.
            serialize(encoder, (TransactionModel) value);
        }

        /**
         * A null encoder or value fails the parameter checks before anything is written.
         */
        public void serialize(Encoder encoder, TransactionModel value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            TransactionModel.write$Self(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the same serializer on every call.
         */
        public final KSerializer<TransactionModel> serializer() {
            return $serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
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
