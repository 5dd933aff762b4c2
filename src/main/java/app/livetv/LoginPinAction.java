package app.livetv;

import com.calritor.tv.presenters.live.LiveActivity;

import app.settings2.LoginViewModel;

import functions.Function1;

import jvm.KotlinIntrinsics;
import jvm.Lambda;

public final class LoginPinAction extends Lambda implements Function1<String, Boolean> {
    public final LiveActivity activity;

    public LoginPinAction(LiveActivity liveActivity) {
        super(1);
        this.activity = liveActivity;
    }

    /**
     * Hands the entered PIN to the login view model and returns true whatever the outcome. A null
     * loginViewModel or null input throws.
     */
    @Override
    public final Boolean invoke(String str) {
        String it = str;
        LiveActivity liveActivity = this.activity;
        LoginViewModel loginViewModel = liveActivity.loginViewModel;
        if (loginViewModel == null) {
            KotlinIntrinsics.throwUninitialized("loginViewModel");
            throw null;
        }
        KotlinIntrinsics.checkNotNull(it);
        loginViewModel.verifyPin(it);
        return Boolean.TRUE;
    }
}
