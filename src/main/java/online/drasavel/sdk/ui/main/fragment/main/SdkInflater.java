/*
 * Inflates FragmentSdkBinding from a layout inflater, an optional parent and an attach flag,
 * through one shared function object.
 */
package online.drasavel.sdk.ui.main.fragment.main;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import online.drasavel.sdk.databinding.FragmentSdkBinding;

public final class SdkInflater extends FunctionReferenceImpl implements Function3 {

    /**
     * Arity 3 matches the three inflate parameters listed in the descriptor.
     */
    public static final SdkInflater INFLATER = new SdkInflater(3, FragmentSdkBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentSdkBinding;", 0);

    @Override
    public final Object invoke(Object inflaterArg, Object containerArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup container = (ViewGroup) containerArg;
        boolean attachToRoot = (Boolean) attachArg;
        // A null inflater is rejected; a null parent goes through to inflate.
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return FragmentSdkBinding.inflate(inflater, container, attachToRoot);
    }

    public SdkInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
