/*
 * Inflates FragmentMtSdkBinding through a shared three-argument function object, following the
 * getBindingInflater pattern of the other screens.
 */
package online.drasavel.sdk.ui.main.fragment.main;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import online.drasavel.sdk.databinding.FragmentMtSdkBinding;

public final class MtInflater
        extends FunctionReferenceImpl
        implements Function3 {

    /**
     * Reference of arity 3 to the binding's static inflate; name and descriptor identify the exact
     * overload.
     */
    public static final MtInflater INFLATER = new MtInflater(
            3,
            FragmentMtSdkBinding.class,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentMtSdkBinding;",
            0
    );

    @Override
    public final Object invoke(Object inflaterArg, Object containerArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup container = (ViewGroup) containerArg;
        boolean attachToRoot = (Boolean) attachArg;
        // Only the inflater is null-checked; a null Boolean flag fails earlier at unboxing.
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return FragmentMtSdkBinding.inflate(inflater, container, attachToRoot);
    }

    public MtInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
