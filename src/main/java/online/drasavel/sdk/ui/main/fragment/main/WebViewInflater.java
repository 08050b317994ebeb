/*
 * Inflates FragmentWebViewSdkBinding when called with a layout inflater, an optional parent and an
 * attach flag, as a shared Kotlin function object.
 */
package online.drasavel.sdk.ui.main.fragment.main;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import online.drasavel.sdk.databinding.FragmentWebViewSdkBinding;

public final class WebViewInflater
        extends FunctionReferenceImpl
        implements Function3 {

    /**
     * Single instance of arity 3 referring to the binding's static inflate by name and JVM
     * descriptor.
     */
    public static final WebViewInflater INFLATER = new WebViewInflater(
            3,
            FragmentWebViewSdkBinding.class,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentWebViewSdkBinding;",
            0
    );

    @Override
    public final Object invoke(Object inflaterArg, Object containerArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup container = (ViewGroup) containerArg;
        boolean attachToRoot = (Boolean) attachArg;
        // Only the inflater is null-checked; wrong argument types fail at the casts above.
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return FragmentWebViewSdkBinding.inflate(inflater, container, attachToRoot);
    }

    public WebViewInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
