/*
 * One-argument lambda that checks a string against a VodFragment. It returns false when
 * hasRepeatedLeadingChar reports true. Otherwise it passes the string to the fragment's
 * LoginViewModel.verifyPin and returns true.
 */
package app.vod;

import app.settings2.LoginViewModel;

import com.calritor.tv.presenters.vod.VodFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginCheckFunction extends Lambda implements Function1 {
    public final VodFragment $fragment;

    public LoginCheckFunction(VodFragment vodFragment) {
        super(1);
        this.$fragment = vodFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        VodFragment vodFragment = this.$fragment;
        boolean z = !VodFragment.hasRepeatedLeadingChar(vodFragment, str);
        if (z) {
            LoginViewModel loginViewModel = vodFragment.loginViewModel;
            // The fragment must have its loginViewModel set before a string passes the check, or
            // the lambda throws before verifyPin is called.
            if (loginViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
                throw null;
            }
            // A null string throws here, so verifyPin never receives null.
            Intrinsics.checkNotNull(str);
            loginViewModel.verifyPin(str);
        }
        return Boolean.valueOf(z);
    }
}
