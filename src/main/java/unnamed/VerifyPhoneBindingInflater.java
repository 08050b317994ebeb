package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import online.drasavel.sdk.databinding.FragmentVerifyPhoneSdkBinding;

/**
 * Exposes FragmentVerifyPhoneSdkBinding.inflate as a three-argument function. VerifyPhoneFragment
 * returns this shared instance as its binding inflater.
 */
public final class VerifyPhoneBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final VerifyPhoneBindingInflater inflater = new VerifyPhoneBindingInflater(3, FragmentVerifyPhoneSdkBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentVerifyPhoneSdkBinding;", 0);

    public VerifyPhoneBindingInflater(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LayoutInflater p0 = (LayoutInflater) obj;
        ViewGroup viewGroup = (ViewGroup) obj2;
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        Intrinsics.checkNotNullParameter(p0, "p0");
        return FragmentVerifyPhoneSdkBinding.inflate(p0, viewGroup, booleanValue);
    }
}
