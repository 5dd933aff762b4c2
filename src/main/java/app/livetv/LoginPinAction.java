/*
 * Hands a PIN string to the activity's LoginViewModel for verification. It returns true whenever
 * it returns, whatever the result of verifyPin. It throws if loginViewModel is unset or if the
 * string is null.
 */
package app.livetv;

import com.calritor.tv.presenters.live.LiveActivity;

import app.settings2.LoginViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginPinAction extends Lambda<Boolean> implements Function1<String, Boolean> {
    public final LiveActivity activity;

    public LoginPinAction(LiveActivity liveActivity) {
        super(1);
        this.activity = liveActivity;
    }

    @Override
    public final Boolean invoke(String str) {
        String it = str;
        LiveActivity liveActivity = this.activity;
        LoginViewModel loginViewModel = liveActivity.loginViewModel;
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
            throw null;
        }
        Intrinsics.checkNotNull(it);
        loginViewModel.verifyPin(it);
        return Boolean.TRUE;
    }
}
