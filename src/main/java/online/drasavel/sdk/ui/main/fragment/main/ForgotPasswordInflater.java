/*
 * Inflates FragmentForgotPasswordSdkBinding from a layout inflater, an optional parent and an
 * attach flag, in the three-argument function form that getBindingInflater methods return.
 */
package online.drasavel.sdk.ui.main.fragment.main;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import online.drasavel.sdk.databinding.FragmentForgotPasswordSdkBinding;

public final class ForgotPasswordInflater extends FunctionReferenceImpl implements Function3 {

    /**
     * Single shared instance; arity 3 and the descriptor describe the static
     * inflate(LayoutInflater, ViewGroup, boolean) it stands for.
     */
    public static final ForgotPasswordInflater INFLATER = new ForgotPasswordInflater(
            3,
            FragmentForgotPasswordSdkBinding.class,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentForgotPasswordSdkBinding;",
            0
    );

    @Override
    public final Object invoke(Object inflaterArg, Object containerArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup container = (ViewGroup) containerArg;
        // A null or non-Boolean flag throws here, before inflation starts.
        boolean attachToRoot = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return FragmentForgotPasswordSdkBinding.inflate(inflater, container, attachToRoot);
    }

    public ForgotPasswordInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
