package app.vod;

import app.settings2.LoginViewModel;

import com.calritor.tv.presenters.vod.VodFragment;

/**
 * Second step of PIN entry. The re-entered text is compared with the first entry, and the PIN is
 * saved only on an exact match.
 */
public final class PinVerifyCallback
        extends j4.j implements i4.l_2 {
    public final String keyword;
    public final VodFragment fragment;

    public PinVerifyCallback(VodFragment fragment, String pin) {
        super(1);
        this.keyword = pin;
        this.fragment = fragment;
    }

    @Override
    public final Object l(Object input) {
        String inputString = (String) input;
        String pin = this.keyword;
        // Returns whether the two entries matched. A mismatch saves nothing.
        boolean matches = j4.i_2.a(inputString, pin);
        if (matches) {
            LoginViewModel m = fragment.loginViewModel;
            if (m != null) {
                j4.i_2.c(pin);
                m.setPin(pin);
                return matches;
            } else {
                j4.i_2.l("loginViewModel");
                throw null;
            }
        } else {
            return matches;
        }
    }
}
