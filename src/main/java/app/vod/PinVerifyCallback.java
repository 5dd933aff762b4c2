/*
 * Second step of PIN entry. It compares the re-typed value with the PIN captured by
 * PinPromptCallback and stores the PIN through the fragment's LoginViewModel only when the two are
 * equal. It returns whether they matched, so a mismatch leaves the stored PIN unchanged.
 */
package app.vod;

import app.settings2.LoginViewModel;

import com.calritor.tv.presenters.vod.VodFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PinVerifyCallback
        extends Lambda implements Function1 {
    /**
     * The first entry. It is the value compared against and the value saved, never the re-typed
     * one.
     */
    public final String keyword;
    public final VodFragment fragment;

    public PinVerifyCallback(VodFragment fragment, String pin) {
        super(1);
        this.keyword = pin;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object input) {
        String inputString = (String) input;
        String pin = this.keyword;
        // areEqual treats two nulls as equal. A null pin then fails the checkNotNull below.
        boolean matches = Intrinsics.areEqual(inputString, pin);
        if (matches) {
            LoginViewModel m = fragment.loginViewModel;
            if (m != null) {
                Intrinsics.checkNotNull(pin);
                m.setPin(pin);
                return matches;
            } else {
                // loginViewModel is a late-initialised property, so reaching this point with it
                // unset throws UninitializedPropertyAccessException instead of skipping the save.
                Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
                throw null;
            }
        } else {
            return matches;
        }
    }
}
