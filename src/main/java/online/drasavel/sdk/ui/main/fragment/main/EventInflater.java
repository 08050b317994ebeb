/*
 * Inflates FragmentEventBinding through a three-argument Kotlin function object of the same shape
 * the fragments above return from getBindingInflater.
 */
package online.drasavel.sdk.ui.main.fragment.main;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import online.drasavel.sdk.databinding.FragmentEventBinding;

public final class EventInflater
        extends FunctionReferenceImpl
        implements Function3 {

    /**
     * Single shared instance; the descriptor must match inflate's real parameters,
     * (LayoutInflater, ViewGroup, boolean).
     */
    public static final EventInflater INFLATER = new EventInflater(
            3,
            FragmentEventBinding.class,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentEventBinding;",
            0
    );

    @Override
    public final Object invoke(Object inflaterArg, Object containerArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup container = (ViewGroup) containerArg;
        boolean attachToRoot = (Boolean) attachArg;
        // Only the first argument is checked; the container is forwarded even when null.
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return FragmentEventBinding.inflate(inflater, container, attachToRoot);
    }

    public EventInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
