/*
 * A Kotlin function reference to FragmentVerifyPhoneSdkBinding.inflate, held as the single
 * INFLATER instance that VerifyPhoneFragment returns as its binding inflater. invoke casts its
 * three untyped arguments to a LayoutInflater, a parent ViewGroup and an attach flag. It then
 * requires the inflater to be non-null and returns the inflated binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import online.drasavel.sdk.databinding.FragmentVerifyPhoneSdkBinding;

public final class VerifyPhoneBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final VerifyPhoneBindingInflater INFLATER = new VerifyPhoneBindingInflater(3, FragmentVerifyPhoneSdkBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentVerifyPhoneSdkBinding;", 0);

    public VerifyPhoneBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object inflaterArg, Object containerArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup container = (ViewGroup) containerArg;
        // Unboxing throws if attachArg is null or is not a Boolean.
        boolean attachToRoot = ((Boolean) attachArg).booleanValue();
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return FragmentVerifyPhoneSdkBinding.inflate(inflater, container, attachToRoot);
    }
}
