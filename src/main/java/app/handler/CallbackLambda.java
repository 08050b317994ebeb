/*
 * A single one-argument function whose behaviour is chosen by kind, with first and second holding
 * the captured objects that each branch casts to its own types. The branches remove a pending
 * callback, sum two lookups, decode one typed field value from a byte reader, map a class's field
 * records, forward values into a MediatorLiveData, compile and bind an SQL statement, handle an
 * activity result, register enum entries on a builder and attach a stack to a MonitorInfo. Kind 3
 * creates kind-2 instances that reach back through its own first and second, so they all share one
 * reader.
 */
package app.handler;

import I5.Function1;

import J5.Intrinsics;
import J5.Lambda;
import J5.q_2;

import R5.m_2;

import a7.H;
import a7.K0_2;
import a7.K_2;
import a7.L0_2;
import a7.L_2;
import a7.M0_2;
import a7.N0_2;
import a7.O0_2;
import a7.P0_2;
import a7.Q0_2;
import a7.R0_2;
import a7.S0_2;
import a7.T_2;
import a7.U_2;
import a7.X_2;

import androidx.activity.result.ActivityResult;
import androidx.arch.core.util.Function;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MediatorLiveData;
import androidx.room.G_2;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;

import com.google.android.gms.ads.internal.client.p_2;
import com.tencent.rmonitor.looper.MonitorInfo;

import g1.s_2;

import g6.h_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import u5.j_2;
import u5.Unit;

public final class CallbackLambda extends Lambda implements Function1 {
    /**
     * Selects the branch of invoke; codes 0 to 9 have their own cases, and any other value runs
     * the MonitorInfo branch.
     */
    public final int kind;
    /**
     * Meaning and type depend on kind, e.g. a map for 1, the MediatorLiveData for 4 to 6 and the
     * G_2 statement for 7; an object of the wrong type for the kind fails with ClassCastException.
     */
    public final Object first;
    public final Object second;

    /**
     * Fixes kind 7, so invoke compiles statement against the database it receives and hands the
     * bound program to block.
     */
    public CallbackLambda(G_2 statement, Function1 block) {
        super(1);
        this.kind = 7;
        this.first = statement;
        this.second = block;
    }

    public CallbackLambda(int kind, Object first, Object second) {
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // I5.Function1
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                ((e_2) first).i.removeCallbacks((S4.g) second);
                return Unit.a;
            }
            case 1: {
                // Adds the map's count for key, or 0 when the key is absent, to second.m(key);
                // e.g. a map {5→3} and m(5)=10 give 13.
                long key = ((Number) obj).longValue();
                Integer num = (Integer) ((LinkedHashMap) first).get(key);
                int extra = num != null ? num.intValue() : 0;
                return ((E6.g) second).m(key) + extra;
            }
            case 2: {
                U_2 fieldRecord = (U_2) obj;
                Intrinsics.g(fieldRecord, "fieldRecord");
                // Kind 3 builds this instance, so first is that outer lambda; its first holds the
                // L_2 and its second a j_2 whose value is the reader shared by every field of the
                // class.
                CallbackLambda outer = (CallbackLambda) first;
                L_2 instance = (L_2) outer.first;
                T_2 graph = instance.c;
                K_2 heapClass = (K_2) this.second;
                long classId = heapClass.e;
                String fieldName = graph.n.a(fieldRecord.a);
                b7.f_2 reader = (b7.f_2) ((j_2) outer.second).getValue();
                X_2 record = reader.b;
                // The type tag decides how many bytes are consumed; each read advances reader.a,
                // so fields must be decoded in record order.
                int type = fieldRecord.b;
                Y0.b_2 holder;
                if (type == 2) {
                    // Reference: width depends on the identifier size.
                    int idSize = reader.c;
                    long id;
                    if (idSize == 1) {
                        byte[] bytes = record.a;
                        int position = reader.a;
                        // A single-byte id is sign-extended to long, so 0x80 yields -128.
                        byte idByte = bytes[position];
                        reader.a = position + 1;
                        id = idByte;
                    } else if (idSize == 2) {
                        id = reader.c();
                    } else if (idSize == 4) {
                        id = reader.a();
                    } else if (idSize == 8) {
                        id = reader.b();
                    } else {
                        throw new IllegalArgumentException("ID Length must be 1, 2, 4, or 8");
                    }
                    holder = new R0_2(id);
                } else {
                    byte[] bytes = record.a;
                    if (type == b7.f_2.d) {
                        int position = reader.a;
                        byte flag = bytes[position];
                        reader.a = position + 1;
                        // Any nonzero byte counts as true.
                        holder = new K0_2(flag != (byte) 0);
                    } else if (type == b7.f_2.e) {
                        int position = reader.a;
                        Charset charset = S5.a_2.b;
                        // Two bytes are decoded with the S5.a_2.b charset and only the first
                        // resulting char is kept; the position moves by 2 either way.
                        String text = new String(bytes, position, 2, charset);
                        reader.a += 2;
                        holder = new M0_2(text.charAt(0));
                    } else if (type == b7.f_2.f) {
                        // The 4-byte int read is reinterpreted as float bits, not converted
                        // numerically.
                        holder = new O0_2(Float.intBitsToFloat(reader.a()));
                    } else if (type == b7.f_2.g) {
                        holder = new N0_2(Double.longBitsToDouble(reader.b()));
                    } else if (type == b7.f_2.h) {
                        int position = reader.a;
                        byte value = bytes[position];
                        reader.a = position + 1;
                        holder = new L0_2(value);
                    } else if (type == b7.f_2.i) {
                        holder = new S0_2(reader.c());
                    } else if (type == b7.f_2.j) {
                        holder = new P0_2(reader.a());
                    } else {
                        if (type != b7.f_2.k) {
                            // Decoding stops on an unrecognised tag because the number of bytes to
                            // skip is unknown.
                            throw new IllegalStateException(B1.a_2.h(type, "Unknown type "));
                        }
                        holder = new Q0_2(reader.b());
                    }
                }
                // The result pairs the owning class, the field name resolved from the record's
                // name id, and the value wrapped with the graph.
                return new H(heapClass, fieldName, new C0.b_2(graph, holder));
            }
            case 3: {
                K_2 heapClass = (K_2) obj;
                Intrinsics.g(heapClass, "heapClass");
                // Builds one kind-2 function per field record of the class and passes this as
                // first, so each can reach the instance and the shared reader.
                return m_2.t(v5.l_2.S(heapClass.h()), new CallbackLambda(2, this, heapClass));
            }
            case 4: {
                MediatorLiveData mediator = (MediatorLiveData) first;
                Object current = mediator.getValue();
                q_2 firstTime = (q_2) second;
                // The q_2 flag lets the first value through even when it equals the current one;
                // later values are set only when they differ by null check or equals, so a current
                // "a" followed by obj "a" is skipped.
                if (firstTime.i || (current == null && obj != null) || (current != null && !current.equals(obj))) {
                    firstTime.i = false;
                    mediator.setValue(obj);
                }
                return Unit.a;
            }
            case 5: {
                // Kinds 5 and 6 differ only in whether second is a Function1 or an androidx
                // Function; both push every mapped result with no change check.
                Object mapped = ((Function1) second).invoke(obj);
                ((MediatorLiveData) first).setValue(mapped);
                return Unit.a;
            }
            case 6: {
                Object mapped = ((Function) second).apply(obj);
                ((MediatorLiveData) first).setValue(mapped);
                return Unit.a;
            }
            case 7: {
                SupportSQLiteDatabase database = (SupportSQLiteDatabase) obj;
                Intrinsics.f(database, "db");
                G_2 statement = (G_2) first;
                SupportSQLiteProgram program = database.compileStatement(statement.i);
                ArrayList binds = statement.k;
                int size = binds.size();
                int index = 0;
                int position = 0;
                // position and index advance together, so each element is visited once; the get at
                // position discards its value.
                while (position < size) {
                    binds.get(position);
                    position++;
                    // SQLite bind parameters are 1-based, so element index binds to parameter
                    // index + 1; e.g. [7L, "x"] gives bindLong(1, 7) and bindString(2, "x").
                    int bindIndex = index + 1;
                    if (index < 0) {
                        v5.m_2.L();
                        throw null;
                    }
                    Object arg = binds.get(index);
                    // Only null, Long, Double, String and byte[] are bound; a value of any other
                    // type matches no branch, and no bind call is made for it.
                    if (arg == null) {
                        program.bindNull(bindIndex);
                    } else if (arg instanceof Long) {
                        program.bindLong(bindIndex, ((Number) arg).longValue());
                    } else if (arg instanceof Double) {
                        program.bindDouble(bindIndex, ((Number) arg).doubleValue());
                    } else if (arg instanceof String) {
                        program.bindString(bindIndex, (String) arg);
                    } else if (arg instanceof byte[]) {
                        program.bindBlob(bindIndex, (byte[]) arg);
                    }
                    index = bindIndex;
                }
                // The block's return value becomes the result of invoke.
                return ((Function1) second).invoke(program);
            }
            case 8: {
                ActivityResult result = (ActivityResult) obj;
                Intrinsics.f(result, "result");
                // -1 is the platform's RESULT_OK; any other code, including cancellation, finishes
                // the activity held in second.
                final int resultOk = -1;
                if (result.getResultCode() == resultOk) {
                    ((com.facebook.login.o_2) first).a().o(p_2.f(1), result.getResultCode(), result.getData());
                } else {
                    ((FragmentActivity) second).finish();
                }
                return Unit.a;
            }
            case 9: {
                g6.a_2 builder = (g6.a_2) obj;
                Intrinsics.f(builder, "$receiver");
                for (Enum entry : ((i6.p_2) first).b) {
                    // Each constant gets a descriptor named second plus "." plus its name, e.g.
                    // second "Color" and RED give "Color.RED", registered on the builder under
                    // RED.
                    h_2 descriptor = s_2.g((String) this.second + "." + entry.name(), g6.j_2.f, new g6.g[0]);
                    g6.a_2.a(builder, entry.name(), descriptor);
                }
                return Unit.a;
            }
            default: {
                List list = (List) obj;
                MonitorInfo info = (MonitorInfo) first;
                Intrinsics.f(list, "it");
                // Any failure while building the stack leaves the MonitorInfo with a null full
                // stack instead of escaping from invoke.
                try {
                    info.setFullStack(m5.d_2.a((m5.d_2) this.second, list));
                } catch (Throwable error) {
                    info.setFullStack(null);
                }
                return Unit.a;
            }
        }
    }
}
