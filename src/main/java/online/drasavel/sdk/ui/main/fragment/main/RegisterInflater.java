/*
 * Inflates FragmentRegisterSdkBinding when called with a layout inflater, an optional parent and
 * an attach flag, as a reusable Kotlin function object.
 */
package online.drasavel.sdk.ui.main.fragment.main;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import online.drasavel.sdk.databinding.FragmentRegisterSdkBinding;

public final class RegisterInflater extends FunctionReferenceImpl implements Function3 {

    /**
     * Shared instance of arity 3 pointing at inflate(LayoutInflater, ViewGroup, boolean) by name
     * and JVM descriptor.
     */
    public static final RegisterInflater INFLATER = new RegisterInflater(
            3,
            FragmentRegisterSdkBinding.class,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentRegisterSdkBinding;",
            0
    );

    @Override
    public final Object invoke(Object inflaterArg, Object containerArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup container = (ViewGroup) containerArg;
        // Arguments arrive as Object, so wrong types throw ClassCastException and a null flag
        // throws on unboxing.
        boolean attachToRoot = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return FragmentRegisterSdkBinding.inflate(inflater, container, attachToRoot);
    }

    public RegisterInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
