/*
 * Listener for the password dialog shown over the radio info fragment. While the dialog is open,
 * an up or down press on the D-pad cancels it and switches channel. A completed entry is checked
 * with tryPassword. On success it hides the keyboard, closes the dialog and runs the dialog's
 * callback; on failure it clears the input for another try.
 */
package app.radio;

import android.view.KeyEvent;

import app.dialog.PasswordDialogFragment;
import app.settings2.RadioViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class SearchKeyListener implements PasswordDialogFragment.PasswordListener {
    public final RadioInfoFragment presenter;
    public final PasswordDialogFragment searchHandler;

    public SearchKeyListener(RadioInfoFragment radioInfoFragment, PasswordDialogFragment passwordDialogFragment) {
        this.presenter = radioInfoFragment;
        this.searchHandler = passwordDialogFragment;
    }

    @Override
    public final boolean onKey(int i, KeyEvent keyEvent) {
        // Key codes 19 and 20 are DPAD_UP and DPAD_DOWN, and action 0 is ACTION_DOWN, so only the
        // press switches channel, not the release. Returning true consumes the key.
        if (keyEvent != null) {
            PasswordDialogFragment passwordDialogFragment = this.searchHandler;
            RadioInfoFragment radioInfoFragment = this.presenter;
            if (i == 19 && keyEvent.getAction() == 0) {
                passwordDialogFragment.cancel();
                radioInfoFragment.getClass();
                RadioViewModel radioViewModel = radioInfoFragment.viewModel;
                if (radioViewModel != null) {
                    // Up moves to nextChannel and down moves to previousChannel.
                    radioViewModel.nextChannel();
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            } else if (i == 20 && keyEvent.getAction() == 0) {
                passwordDialogFragment.cancel();
                radioInfoFragment.getClass();
                RadioViewModel radioViewModel2 = radioInfoFragment.viewModel;
                if (radioViewModel2 != null) {
                    radioViewModel2.previousChannel();
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        // A null event or any other key returns false, so the key is not consumed here.
        return false;
    }

    @Override
    public final void onPasswordComplete(String str) {
        RadioViewModel radioViewModel = this.presenter.viewModel;
        if (radioViewModel != null) {
            boolean chnUnlocked = radioViewModel.tryPassword(str);
            PasswordDialogFragment passwordDialogFragment = this.searchHandler;
            // On success, the keyboard is hidden and the dialog cancelled before invokeCallback
            // runs the stored action.
            if (chnUnlocked) {
                passwordDialogFragment.setKeyboardVisible(false);
                passwordDialogFragment.cancel();
                passwordDialogFragment.invokeCallback();
                return;
            }
            // A wrong password leaves the dialog open with its input emptied.
            passwordDialogFragment.clearInput();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public final void onCancel() {
        this.presenter.getClass();
    }
}
