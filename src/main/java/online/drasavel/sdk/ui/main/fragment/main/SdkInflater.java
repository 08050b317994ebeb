package online.drasavel.sdk.ui.main.fragment.main;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import online.drasavel.sdk.databinding.FragmentSdkBinding;

/**
 * Wraps FragmentSdkBinding.inflate as the three-argument function getBindingInflater returns.
 */
public final class SdkInflater extends FunctionReferenceImpl implements Function3 {

    /**
     * Shared instance; arity 3 matches invoke.
     */
    public static final SdkInflater INFLATER = new SdkInflater(3, FragmentSdkBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentSdkBinding;", 0);

    @Override
    public final Object invoke(Object inflaterArg, Object containerArg, Object attachArg) {
        LayoutInflater p0 = (LayoutInflater) inflaterArg;
        ViewGroup p1 = (ViewGroup) containerArg;
        // A null third argument throws on unboxing.
        boolean p2 = (Boolean) attachArg;
        // Container may be null; the inflater may not.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return FragmentSdkBinding.inflate(p0, p1, p2);
    }

    public SdkInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
