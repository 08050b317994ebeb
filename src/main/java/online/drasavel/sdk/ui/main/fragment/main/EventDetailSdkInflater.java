/*
 * Builds FragmentEventDetailSdkBinding for the event-detail screen. EventDetailSDKFragment returns
 * the shared INFLATER from getBindingInflater, and it is called with a layout inflater, an
 * optional parent and an attach flag.
 */
package online.drasavel.sdk.ui.main.fragment.main;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import online.drasavel.sdk.databinding.FragmentEventDetailSdkBinding;

public final class EventDetailSdkInflater extends FunctionReferenceImpl implements Function3 {

    /**
     * One shared reference of arity 3 to the binding's static inflate method, described by its
     * name and JVM descriptor.
     */
    public static final EventDetailSdkInflater INFLATER = new EventDetailSdkInflater(
            3,
            FragmentEventDetailSdkBinding.class,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentEventDetailSdkBinding;",
            0
    );

    @Override
    public final Object invoke(Object inflaterArg, Object containerArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup container = (ViewGroup) containerArg;
        // Casts fail if other types are passed; a null parent is accepted, but a null inflater is
        // not.
        boolean attachToRoot = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return FragmentEventDetailSdkBinding.inflate(inflater, container, attachToRoot);
    }

    public EventDetailSdkInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
