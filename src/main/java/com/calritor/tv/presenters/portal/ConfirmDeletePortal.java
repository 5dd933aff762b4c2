/*
 * Handles the menu choice that deletes the current portal. It closes the menu and builds a
 * DeleteCurrentUserTask for the fragment. It then shows a confirmation dialog naming the current
 * user's real server name in double quotes, or "the portal" when that name is missing or empty.
 */
package com.calritor.tv.presenters.portal;

import com.calritor.onlinetv1.R;
import com.calritor.tv.room.db.entity.UserEntity;

import app.dialog.FullScreenDialog;
import app.portal.DeleteCurrentUserTask;
import app.settings2.UserViewModel2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ConfirmDeletePortal extends Lambda implements Function1 {
    public final PortalMenuFragment dialog;

    public ConfirmDeletePortal(PortalMenuFragment dialog2) {
        super(1);
        this.dialog = dialog2;
    }

    @Override
    public final Object invoke(Object obj) {
        PortalMenuAdapter.MenuItemData menuItemData = (PortalMenuAdapter.MenuItemData) obj;
        PortalMenuFragment portalMenuFragment = this.dialog;
        portalMenuFragment.dismiss();
        DeleteCurrentUserTask deleteCurrentUserTask = new DeleteCurrentUserTask(portalMenuFragment);
        UserViewModel2 userViewModel2 = portalMenuFragment.userViewModel;
        // z means no usable name was found; it turns false only for a non-null, non-empty server
        // name.
        boolean z = true;
        String serverName = null;
        if (userViewModel2 != null) {
            UserEntity userEntity2 = userViewModel2.currentUser;
            UserEntity realUserData = userEntity2 != null ? userEntity2.getRealUserData() : null;
            if (realUserData != null) {
                serverName = realUserData.getServerName();
            }
            if (serverName != null && serverName.length() != 0) {
                z = false;
            }
            String string;
            if (z) {
                string = "the portal";
            } else {
                // A non-empty name can only have come from realUserData, so it is non-null in this
                // branch.
                Intrinsics.checkNotNull(realUserData);
                string = '\"' + realUserData.getServerName() + '\"';
            }
            // deleteCurrentUserTask is handed to the dialog as its action, and the callback
            // returns TRUE right after the dialog is requested.
            FullScreenDialog.FullScreenDialogHelper.showDefault(FullScreenDialog.factory, portalMenuFragment.requireContext(), portalMenuFragment.getString(R.string.Info), portalMenuFragment.getString(R.string.sure_delete_portal, string), portalMenuFragment.getString(R.string.ok), portalMenuFragment.getString(R.string.cancel), deleteCurrentUserTask, null, null, 0, 384);
            return Boolean.TRUE;
        }
        // Reached only when userViewModel was never set.
        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
        throw null;
    }
}
