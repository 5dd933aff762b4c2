/*
 * Handles keys and password results for a PasswordDialogFragment shown over a CyneRenFragment's
 * grid. D-pad up or down closes the dialog and moves the grid selection one row, wrapping at
 * either end. A completed password is checked by the guide fragment's view model, which either
 * closes the dialog and runs its callback or clears the input for another try. Both fields are set
 * once in the constructor and shared by the three callbacks.
 */
package app.livetv;

import android.view.KeyEvent;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PasswordDialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelListKeyListener implements PasswordDialogFragment.PasswordListener {
    public final CyneRenFragment guideFragment;
    public final PasswordDialogFragment controller;

    public ChannelListKeyListener(CyneRenFragment cyneRenFragment, PasswordDialogFragment passwordDialogFragment) {
        this.guideFragment = cyneRenFragment;
        this.controller = passwordDialogFragment;
    }

    @Override // app.dialog.PasswordDialogFragment.PasswordListener
    public final boolean onKey(int i, KeyEvent keyEvent) {
        if (keyEvent != null) {
            PasswordDialogFragment passwordDialogFragment = this.controller;
            CyneRenFragment cyneRenFragment = this.guideFragment;
            // 19 and 20 are KeyEvent.KEYCODE_DPAD_UP and KEYCODE_DPAD_DOWN, and action 0 is
            // ACTION_DOWN, so key-up events reach the return false below.
            if (i != 19 || keyEvent.getAction() != 0) {
                if (i != 20 || keyEvent.getAction() != 0) {
                    return false;
                }
                // Down hides the keyboard and cancels the dialog first, then steps the selection.
                passwordDialogFragment.setKeyboardVisible(false);
                passwordDialogFragment.cancel();
                RecyclerView.Adapter adapter = cyneRenFragment.getGridView().getAdapter();
                // Throws if the grid has no adapter.
                Intrinsics.checkNotNull(adapter);
                int itemCount = adapter.getItemCount();
                // With zero or one item the selection stays put, but the key still counts as
                // consumed. Example: 5 items with row 4 selected wraps to row 0, and row 2 goes to
                // row 3.
                if (itemCount > 1) {
                    if (cyneRenFragment.getGridView().getSelectedPosition() == itemCount - 1) {
                        cyneRenFragment.getGridView().setSelectedPosition(0);
                    } else {
                        BaseGridView gridView = cyneRenFragment.getGridView();
                        gridView.setSelectedPosition(gridView.getSelectedPosition() + 1);
                    }
                }
            } else {
                passwordDialogFragment.setKeyboardVisible(false);
                passwordDialogFragment.cancel();
                RecyclerView.Adapter adapter2 = cyneRenFragment.getGridView().getAdapter();
                Intrinsics.checkNotNull(adapter2);
                int itemCount2 = adapter2.getItemCount();
                if (itemCount2 > 1) {
                    // Up wraps the other way: with 5 items, row 0 goes to row 4 and row 3 goes to
                    // row 2.
                    if (cyneRenFragment.getGridView().getSelectedPosition() == 0) {
                        cyneRenFragment.getGridView().setSelectedPosition(itemCount2 - 1);
                    } else {
                        BaseGridView gridView2 = cyneRenFragment.getGridView();
                        gridView2.setSelectedPosition(gridView2.getSelectedPosition() - 1);
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override // app.dialog.PasswordDialogFragment.PasswordListener
    public final void onPasswordComplete(String str) {
        // updateParentalLock decides whether the entered text is accepted; on success the dialog
        // closes before invokeCallback runs.
        if (this.guideFragment.getViewModel().updateParentalLock(str)) {
            PasswordDialogFragment passwordDialogFragment = this.controller;
            passwordDialogFragment.setKeyboardVisible(false);
            passwordDialogFragment.cancel();
            passwordDialogFragment.invokeCallback();
            return;
        }
        // A rejected entry keeps the dialog open with its input emptied.
        this.controller.clearInput();
    }

    @Override // app.dialog.PasswordDialogFragment.PasswordListener
    public final void onCancel() {
    }
}
