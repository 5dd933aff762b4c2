/*
 * Handles the username and password dialog for VOD login. Confirming starts a login with the
 * entered credentials through the fragment's loginViewModel, while cancelling opens the portal and
 * closes the host activity.
 */
package app.vod;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

import app.dialog.PasswordDialog;

import com.calritor.tv.presenters.vod.VodFragment;
import com.calritor.tv.room.db.entity.UserEntity;

public class VodLoginDialogListener implements PasswordDialog.PasswordDialogListener {
    public final VodFragment fragment;

    public VodLoginDialogListener(VodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(PasswordDialog dialog) {
        EditText nameInput = dialog.nameInput;
        Editable nameText;
        String username;
        if (nameInput != null && (nameText = nameInput.getText()) != null) {
            username = nameText.toString();
        } else {
            username = null;
        }
        EditText passwordInput = dialog.passwordInput;
        Editable passwordText;
        String password;
        if (passwordInput != null && (passwordText = passwordInput.getText()) != null) {
            password = passwordText.toString();
        } else {
            password = null;
        }

        // An empty or missing username returns early and leaves the dialog open; the password may
        // be empty or null.
        if (username == null || username.isEmpty()) {
            return;
        }

        dialog.dismiss();
        // Login observation is set up before loginWithCredentials runs.
        fragment.observeLogin();

        UserEntity current = fragment.loginViewModel.findCurrentUser();
        // A stored user gets its fields overwritten with the new entries only if it already has
        // both a token and a user name.
        if (current != null && !(current.getToken() == null || current.getToken().isEmpty())
                && !(current.getUser() == null || current.getUser().isEmpty())) {
            current.setUser(username);
            current.setPsw(password);
        }

        fragment.loginViewModel.loginWithCredentials(username, password);
    }

    @Override
    public void onCancel(PasswordDialog dialog) {
        dialog.dismiss();
        fragment.openPortal();

        // getActivity is null once the fragment is detached, and finish is skipped then.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
