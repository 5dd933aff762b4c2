/*
 * Dialog action callback that logs the user out when the dialog's action fires, using whichever
 * login view model the given VodFragment holds at that moment.
 */
package com.calritor.tv.presenters.vod;

import app.dialog.FullScreenDialog;

import app.settings2.LoginViewModel;

public final class LoginRetryListener implements FullScreenDialog.ActionCallback {
    public final VodFragment fragment;

    public LoginRetryListener(VodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        LoginViewModel loginViewModel = fragment.loginViewModel;
        loginViewModel.logout();
    }
}
