/*
 * Listener for a parental-lock password dialog shown over the live info fragment. A correct
 * password hides the keyboard, cancels the dialog, clears the fragment's passwordDialogShown flag
 * and runs the dialog's callback. A wrong password only clears the input. Cancelling reschedules
 * the progress update, and up or down closes the dialog and changes channel.
 */
package app.livetv;

import android.view.KeyEvent;

import app.dialog.PasswordDialogFragment;
import app.settings2.LiveViewModel;

public final class KeyNavListener implements PasswordDialogFragment.PasswordListener {
    public final LiveInfoFragment owner;
    public final PasswordDialogFragment dialog;

    public KeyNavListener(LiveInfoFragment liveInfoFragment, PasswordDialogFragment passwordDialogFragment) {
        this.owner = liveInfoFragment;
        this.dialog = passwordDialogFragment;
    }

    @Override
    public void onCancel() {
        this.owner.scheduleProgressUpdate();
        this.owner.passwordDialogShown = false;
    }

    @Override
    public void onPasswordComplete(String str) {
        LiveViewModel viewModel = this.owner.viewModel;
        boolean unlocked = viewModel.updateParentalLock(str);
        if (unlocked) {
            // The keyboard is hidden and the dialog closed before invokeCallback, so the callback
            // runs with the dialog already gone.
            this.dialog.setKeyboardVisible(false);
            this.dialog.cancel();
            this.owner.passwordDialogShown = false;
            this.dialog.invokeCallback();
        } else {
            this.dialog.clearInput();
        }
    }

    @Override
    public boolean onKey(int i, KeyEvent keyEvent) {
        // A null event is never handled. Only action 0 (KeyEvent.ACTION_DOWN) counts, so the
        // matching key-up returns false.
        if (keyEvent != null) {
            // 19 and 20 are the D-pad up and down key codes
            if (i == 19 && keyEvent.getAction() == 0) {
                this.dialog.cancel();
                this.owner.passwordDialogShown = false;
                LiveViewModel viewModel2 = this.owner.viewModel;
                viewModel2.nextChannel();
                return true;
            }
            if (i == 20 && keyEvent.getAction() == 0) {
                this.dialog.cancel();
                this.owner.passwordDialogShown = false;
                LiveViewModel viewModel3 = this.owner.viewModel;
                viewModel3.previousChannel();
                return true;
            }
        }
        return false;
    }
}
