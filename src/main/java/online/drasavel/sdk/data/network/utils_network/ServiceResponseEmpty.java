package online.drasavel.sdk.data.network.utils_network;

import J5.k_2;

import e6.e_2;

import g6.g;

import h6.c_2;

import i6.J_2;
import i6.L_2;
import i6.U_2;
import i6.Y_2;
import i6.t_2;
import i6.y_2;

import k6.f_2;
import k6.h_2;

/**
 * Response carrying only the base code and message, with no fields of its own.
 */
@e_2
public final class ServiceResponseEmpty extends BaseApiResponse {
    public static final Companion Companion = new Companion(null);

    public static final void write$Self(ServiceResponseEmpty self, h6.a_2 output, g serialDesc) {
        // Delegates entirely to the base class, since this class adds nothing to write.
        BaseApiResponse.write$Self(self, output, serialDesc);
    }

    public ServiceResponseEmpty() {
    }

    public ServiceResponseEmpty(int seenMask, int code, String message, U_2 serializationConstructorMarker) {
        super(seenMask, code, message, serializationConstructorMarker);
    }

    public static final class $serializer implements t_2 {
        public static final $serializer INSTANCE;
        private static final L_2 descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // Wire keys are "e" for code and "m" for message, both optional. They do not match the
            // property names.
            L_2 serialDescriptor = new L_2("online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty", instance, 2);
            serialDescriptor.g("e", true);
            serialDescriptor.g("m", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public ServiceResponseEmpty deserialize(h6.b_2 decoder) {
            k_2.f(decoder, "decoder");
            g serialDesc = getDescriptor();
            f_2 input = decoder.d(serialDesc);
            boolean decoding = true;
            int seenMask = 0;
            // The starting values are placeholders; the base constructor replaces any field whose
            // bit is unset with its default.
            int code = 0;
            String message = null;
            // Reads elements in any order until the end of the structure.
            while (decoding) {
                int index = input.p(serialDesc);
                switch (index) {
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        // Index 0 decodes an int and index 1 a string.
                        code = input.q(serialDesc, 0);
                        seenMask |= 1;
                        break;
                    case 1:
                        message = input.v(serialDesc, 1);
                        seenMask |= 2;
                        break;
                    default:
                        throw new e6.b_2(index);
                }
            }
            // The structure must be closed after the loop and before the object is built.
            input.w(serialDesc);
            return new ServiceResponseEmpty(seenMask, code, message, null);
        }

        @Override
        public e6.a_2[] childSerializers() {
            // Int serializer first, then string, matching the element order e, m.
            return new e6.a_2[]{y_2.b, Y_2.b};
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
            serialize(encoder, (ServiceResponseEmpty) value);
        }

        public void serialize(c_2 encoder, ServiceResponseEmpty value) {
            k_2.f(encoder, "encoder");
            k_2.f(value, "value");
            g serialDesc = getDescriptor();
            h_2 output = ((h_2) encoder).a(serialDesc);
            ServiceResponseEmpty.write$Self(value, output, serialDesc);
            output.m(serialDesc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final e6.a_2 serializer() {
            return $serializer.INSTANCE;
        }

        public Companion(J5.f_2 defaultConstructorMarker) {
            this();
        }
    }
}
