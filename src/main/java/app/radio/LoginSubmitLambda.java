/*
 * Handler for a submitted PIN: it casts the value to a string and hands it to the activity's
 * LoginViewModel through verifyPin. It returns true without using any result of verifyPin.
 * checkNotNull throws on a null PIN, and a missing view model also throws.
 */
package app.radio;

import com.calritor.tv.presenters.radio.RadioActivity;
import app.settings2.LoginViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginSubmitLambda extends Lambda<Boolean> implements Function1<Object, Boolean> {
    public final RadioActivity activity;

    public LoginSubmitLambda(RadioActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Boolean invoke(Object obj) {
        String pin = (String) obj;
        RadioActivity activity = this.activity;
        activity.getClass();
        LoginViewModel loginViewModel = activity.loginViewModel;
        if (loginViewModel != null) {
            Intrinsics.checkNotNull(pin);
            loginViewModel.verifyPin(pin);
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
        throw null;
    }
}
