/*
 * Second step of PIN entry: it compares the newly entered PIN with the one captured from the first
 * entry. On a match, it stores the captured PIN through the activity's LoginViewModel. The boolean
 * result reports whether the two entries matched.
 */
package app.radio;

import com.calritor.tv.presenters.radio.RadioActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.settings2.LoginViewModel;

public final class PinCheckLambda extends Lambda<Boolean> implements Function1<Object, Boolean> {
    public final String pin;
    public final RadioActivity activity;

    public PinCheckLambda(String pin, RadioActivity activity) {
        super(1);
        this.pin = pin;
        this.activity = activity;
    }

    @Override
    public final Boolean invoke(Object obj) {
        String pin2 = (String) obj;
        String pin3 = this.pin;
        // areEqual accepts nulls, so a null entry fails unless the captured PIN is also null. In
        // that case checkNotNull below throws.
        boolean matches = Intrinsics.areEqual(pin2, pin3);
        if (matches) {
            RadioActivity activity = this.activity;
            LoginViewModel loginViewModel = activity.loginViewModel;
            if (loginViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
                throw null;
            }
            Intrinsics.checkNotNull(pin3);
            loginViewModel.setPin(pin3);
        }
        return Boolean.valueOf(matches);
    }
}
