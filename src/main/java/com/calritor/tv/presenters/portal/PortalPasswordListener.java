/*
 * Reacts to the password dialog shown by PortalContentActivity. Cancelling closes the dialog and
 * sends the activity back. A completed entry is compared with the stored portal edit password: a
 * match opens the content fragment, and a mismatch clears the input. Key events are never
 * consumed.
 */
package com.calritor.tv.presenters.portal;

import android.view.KeyEvent;

import com.calritor.tv.room.db.entity.UserEntity;

import app.dialog.PasswordDialogFragment;
import app.settings2.UserViewModel;
import app.settings2.UserViewModel2;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PortalPasswordListener implements PasswordDialogFragment.PasswordListener {
    public final PortalContentActivity activity;
    public final PasswordDialogFragment dialog;

    public PortalPasswordListener(PortalContentActivity portalActivity, PasswordDialogFragment dialogFragment) {
        this.activity = portalActivity;
        this.dialog = dialogFragment;
    }

    @Override
    public final boolean onKey(int keyCode, KeyEvent keyEvent) {
        // false marks every key as not handled here.
        return false;
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
        this.activity.onBackPressed();
    }

    @Override
    public final void onPasswordComplete(String password) {
        PortalContentActivity portalActivity = this.activity;
        UserViewModel2 userViewModel2 = portalActivity.userViewModel;
        if (userViewModel2 != null) {
            UserEntity userEntity = userViewModel2.currentUser;
            Objects.toString(userEntity);
            UserViewModel userViewModel = portalActivity.contentViewModel;
            if (userViewModel != null) {
                // The comparison is exact and null-safe; a wrong entry clears the field so the
                // user can type again while the dialog stays open.
                if (Intrinsics.areEqual(userViewModel.repository.settingDataSource.getPortalEditPasswordDef(), password)) {
                    this.dialog.setKeyboardVisible(false);
                    this.dialog.dismiss();
                    PortalContentActivity.showContentFragment(this.activity);
                    return;
                }
                this.dialog.clearInput();
                return;
            }
            // contentViewModel is checked only after userViewModel, and either one being unset
            // throws.
            Intrinsics.throwUninitializedPropertyAccessException("contentViewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
        throw null;
    }
}
