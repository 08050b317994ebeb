/*
 * Response type with no fields of its own, carrying only the code and message inherited from
 * BaseApiResponse. Its nested serializer maps those two fields to the wire keys "e" and "m".
 * Decoding collects them into a seen mask passed to the base mask constructor. Encoding goes
 * through the base write$Self, so a zero code and an empty message are left out unless defaults
 * are requested.
 */
package online.drasavel.sdk.data.network.utils_network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class ServiceResponseEmpty extends BaseApiResponse {
    /**
     * serializer() returns this concrete nested serializer, not the base class's polymorphic one.
     */
    public static final Companion Companion = new Companion(null);

    public static final void write$Self(ServiceResponseEmpty self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Encoding is entirely the base class's. This descriptor is passed along, so the base
        // writes its elements 0 and 1 under "e" and "m".
        BaseApiResponse.write$Self(self, output, serialDesc);
    }

    /**
     * Leaves code 0 and message "", the base defaults.
     */
    public ServiceResponseEmpty() {
    }

    public ServiceResponseEmpty(int seenMask, int code, String message, SerializationConstructorMarker serializationConstructorMarker) {
        // Bits 1 and 2 of seenMask decide whether code and message keep the decoded values.
        super(seenMask, code, message, serializationConstructorMarker);
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty", instance, 2);
            // Index 0 is the code and index 1 the message; both are optional, so an empty object
            // decodes to code 0 and message "".
            serialDescriptor.addElement("e", true);
            serialDescriptor.addElement("m", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public ServiceResponseEmpty deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            boolean decoding = true;
            int seenMask = 0;
            // Start values are placeholders; the base constructor ignores any value whose bit is
            // not set.
            int code = 0;
            String message = null;
            // Reads elements in any order until the end of the structure.
            while (decoding) {
                int index = input.decodeElementIndex(serialDesc);
                switch (index) {
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        code = input.decodeIntElement(serialDesc, 0);
                        seenMask |= 1;
                        break;
                    case 1:
                        message = input.decodeStringElement(serialDesc, 1);
                        seenMask |= 2;
                        break;
                    default:
                        // Any index other than -1, 0 or 1 throws.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(serialDesc);
            // Example: input with only "e": 5 sets seenMask to 1, giving code 5 and message "".
            return new ServiceResponseEmpty(seenMask, code, message, null);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Order matches indices 0 and 1: int for "e", string for "m".
            return new KSerializer<?>[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Casts the untyped value; anything other than a ServiceResponseEmpty fails the cast.
            serialize(encoder, (ServiceResponseEmpty) value);
        }

        public void serialize(Encoder encoder, ServiceResponseEmpty value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            ServiceResponseEmpty.write$Self(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<ServiceResponseEmpty> serializer() {
            return $serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
