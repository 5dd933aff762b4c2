/*
 * Reads login credentials from a password dialog on the live activity, or leaves to the portal on
 * cancel. On confirm, each input becomes a string, or null when the field or its text is missing.
 * With no user name the method returns and the dialog stays open. Otherwise the dialog is
 * dismissed, login events are observed, and the login view model receives the name and the
 * possibly null password.
 */
package app.livetv;

import android.text.Editable;
import android.widget.EditText;

import app.dialog.PasswordDialog;
import app.settings2.LoginViewModel;
import com.calritor.tv.presenters.live.LiveActivity;

public final class LoginDialogListener implements PasswordDialog.PasswordDialogListener {
    public final LiveActivity activity;

    public LoginDialogListener(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override
    public void onConfirm(PasswordDialog passwordDialog) {
        EditText editText = passwordDialog.nameInput;
        Editable nameText;
        String userName;
        if (editText != null && (nameText = editText.getText()) != null) {
            userName = nameText.toString();
        } else {
            userName = null;
        }
        EditText passwordInput = passwordDialog.passwordInput;
        Editable passwordText;
        String str;
        // The password may stay null or empty; only the name is checked below.
        if (passwordInput != null && (passwordText = passwordInput.getText()) != null) {
            str = passwordText.toString();
        } else {
            str = null;
        }
        // A user name is required; keep the dialog open without one
        if (userName == null || userName.length() == 0) {
            return;
        }
        passwordDialog.dismiss();
        this.activity.observeLoginEvents();
        LoginViewModel loginViewModel = this.activity.loginViewModel;
        loginViewModel.loginWithCredentials(userName, str);
    }

    @Override
    public void onCancel(PasswordDialog passwordDialog) {
        // Cancelling exits the activity the same way FinishListener does.
        passwordDialog.dismiss();
        this.activity.finish();
        this.activity.openPortal();
    }
}
