/*
 * Compares a second PIN entry with the one captured at construction and returns whether they
 * match. On a match, the captured PIN is stored through LoginViewModel.setPin. A mismatch returns
 * false and stores nothing.
 */
package app.livetv;

import com.calritor.tv.presenters.live.LiveActivity;

import app.settings2.LoginViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PinVerifyAction extends Lambda<Boolean> implements Function1<String, Boolean> {
    public final String pin;
    public final LiveActivity activity;

    public PinVerifyAction(String str, LiveActivity liveActivity) {
        super(1);
        this.pin = str;
        this.activity = liveActivity;
    }

    @Override
    public final Boolean invoke(String it) {
        String pin = this.pin;
        // areEqual also counts two nulls as equal, but in that case checkNotNull on the captured
        // PIN throws before setPin is reached.
        boolean areEqual = Intrinsics.areEqual(it, pin);
        if (areEqual) {
            LoginViewModel loginViewModel = this.activity.loginViewModel;
            if (loginViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
                throw null;
            }
            Intrinsics.checkNotNull(pin);
            loginViewModel.setPin(pin);
        }
        return Boolean.valueOf(areEqual);
    }
}
