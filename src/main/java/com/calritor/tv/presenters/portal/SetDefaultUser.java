/*
 * Makes the current user the only default portal. It closes the menu and walks the stored users,
 * setting the default flag on the current one and clearing it on the others. Each changed user is
 * flagged for update, and the list is then saved through userViewModel with a
 * PortalRefreshCallback for the fragment.
 */
package com.calritor.tv.presenters.portal;

import com.calritor.tv.room.db.entity.UserEntity;

import app.portal.PortalRefreshCallback;
import app.settings2.UserViewModel2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class SetDefaultUser extends Lambda implements Function1 {
    public final PortalMenuFragment dialog;

    public SetDefaultUser(PortalMenuFragment dialog2) {
        super(1);
        this.dialog = dialog2;
    }

    @Override
    public final Object invoke(Object obj) {
        PortalMenuAdapter.MenuItemData menuItemData = (PortalMenuAdapter.MenuItemData) obj;
        PortalMenuFragment portalMenuFragment = this.dialog;
        portalMenuFragment.dismiss();
        UserViewModel2 userViewModel2 = portalMenuFragment.userViewModel;
        if (userViewModel2 != null) {
            UserEntity userEntity = userViewModel2.currentUser;
            // With no current user nothing is changed, yet the save below still runs.
            if (userEntity != null) {
                // Only the current user stays default; changed entries are flagged for saving
                for (UserEntity userEntity2 : userViewModel2.repository.userDataSource.getUsers()) {
                    // Users match by id. With ids 1 (default), 2 and 3 and current user 2, user 1
                    // is cleared and user 2 is set, both are flagged, and user 3 is left
                    // untouched.
                    if (userEntity2.getId() == userEntity.getId()) {
                        if (userEntity2.getDef()) {
                            continue;
                        }
                        userEntity2.setDef(true);
                    } else {
                        if (!userEntity2.getDef()) {
                            continue;
                        }
                        userEntity2.setDef(false);
                    }
                    userEntity2.setUpdateFlag(true);
                }
            }
            UserViewModel2 userViewModel22 = portalMenuFragment.userViewModel;
            if (userViewModel22 != null) {
                userViewModel22.saveUserDatabase(new PortalRefreshCallback(portalMenuFragment));
                return Boolean.TRUE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
        throw null;
    }
}
