/*
 * Binding factory for the tab screen. TabEventSDKFragment returns the single INFLATER from
 * getBindingInflater, and it is called with a layout inflater, an optional parent and an attach
 * flag to build FragmentTabEventSdkBinding.
 */
package online.drasavel.sdk.ui.main.fragment;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import online.drasavel.sdk.databinding.FragmentTabEventSdkBinding;

public final class TabEventSdkInflater
        extends FunctionReferenceImpl
        implements Function3 {

    /**
     * Kotlin function reference of arity 3 naming FragmentTabEventSdkBinding.inflate; the
     * descriptor's trailing Z marks the boolean attach argument.
     */
    public static final TabEventSdkInflater INFLATER = new TabEventSdkInflater(3, FragmentTabEventSdkBinding.class,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentTabEventSdkBinding;",
            0);

    @Override
    public final Object invoke(Object inflaterArg, Object containerArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup container = (ViewGroup) containerArg;
        // Unboxing throws if the flag is null; only the inflater is null-checked, so a null parent
        // is passed on.
        boolean attachToRoot = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return FragmentTabEventSdkBinding.inflate(
                inflater,
                container,
                attachToRoot
        );
    }

    public TabEventSdkInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
