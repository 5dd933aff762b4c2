/*
 * Handles a menu choice that deletes every portal sharing the current user's server group. It
 * closes the menu and reads the group from the current user's server. It then gathers each stored
 * user whose server has an equal group. If any match, it shows a confirmation dialog that lists
 * their server names and carries a RemoveUsersTask built for them. The callback returns TRUE
 * whenever userViewModel is set, even when nothing is shown.
 */
package com.calritor.tv.presenters.portal;

import com.calritor.onlinetv1.R;
import com.calritor.tv.room.db.entity.ServerEntity;
import com.calritor.tv.room.db.entity.UserEntity;

import java.util.ArrayList;
import java.util.Iterator;

import app.dialog.FullScreenDialog;
import app.portal.RemoveUsersTask;
import app.settings2.UserViewModel2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ConfirmDeleteGroup extends Lambda implements Function1 {
    public final PortalMenuFragment dialog;

    public ConfirmDeleteGroup(PortalMenuFragment dialog2) {
        super(1);
        this.dialog = dialog2;
    }

    @Override
    public final Object invoke(Object obj) {
        PortalMenuAdapter.MenuItemData menuItemData = (PortalMenuAdapter.MenuItemData) obj;
        PortalMenuFragment portalMenuFragment = this.dialog;
        portalMenuFragment.dismiss();
        UserViewModel2 userViewModel2 = portalMenuFragment.userViewModel;
        CharSequence charSequence = null;
        if (userViewModel2 != null) {
            UserEntity userEntity = userViewModel2.currentUser;
            if (userEntity != null) {
                ServerEntity serverEntity = userEntity.getServerEntity();
                String group = serverEntity != null ? serverEntity.getGroup() : null;
                // With no current user, no server or a null group, the method skips straight to
                // returning TRUE without showing a dialog.
                if (group != null) {
                    UserViewModel2 userViewModel22 = portalMenuFragment.userViewModel;
                    if (userViewModel22 != null) {
                        ArrayList<UserEntity> users = userViewModel22.repository.userDataSource.getUsers();
                        ArrayList arrayList = new ArrayList();
                        for (UserEntity next : users) {
                            ServerEntity serverEntity2 = ((UserEntity) next).getServerEntity();
                            // areEqual is null-safe, and group is non-null here, so users without
                            // a server or without a group never match.
                            if (Intrinsics.areEqual(serverEntity2 != null ? serverEntity2.getGroup() : null, group)) {
                                arrayList.add(next);
                            }
                        }
                        // When no stored user matches, no dialog is shown at all.
                        if (!arrayList.isEmpty()) {
                            RemoveUsersTask removeUsersTask = new RemoveUsersTask(arrayList, portalMenuFragment);
                            // The names are joined with commas and no spaces, so servers named A
                            // and B give A,B, which is later wrapped in double quotes.
                            String str = "";
                            Iterator it = arrayList.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                UserEntity userEntity2 = (UserEntity) it.next();
                                if (!(str.length() == 0)) {
                                    str = str.concat(",");
                                }
                                StringBuilder h = new StringBuilder(str);
                                String serverName = userEntity2.getServerName();
                                // Fall back to the server's own name when the user has none
                                if (serverName.length() == 0) {
                                    ServerEntity serverEntity3 = userEntity2.getServerEntity();
                                    // Every matched user had a non-null server entity when its
                                    // group was read above.
                                    Intrinsics.checkNotNull(serverEntity3);
                                    serverName = serverEntity3.getServerName();
                                }
                                h.append((Object) serverName);
                                str = h.toString();
                            }
                            // str stays empty only when every collected name is empty, and then
                            // the text falls back to "the portal".
                            if (!(str.length() == 0)) {
                                charSequence = '\"' + str + '\"';
                            }
                            if (charSequence == null) {
                                charSequence = "the portal";
                            }
                            // The quoted list is placed after a <br> inside the sure_delete_code
                            // string, and removeUsersTask goes to the dialog as its action.
                            FullScreenDialog.FullScreenDialogHelper.showDefault(FullScreenDialog.factory, portalMenuFragment.requireContext(), portalMenuFragment.getString(R.string.Info), portalMenuFragment.getString(R.string.sure_delete_code, "<br>" + charSequence), portalMenuFragment.getString(R.string.ok), portalMenuFragment.getString(R.string.cancel), removeUsersTask, null, null, 0, 384);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                        throw null;
                    }
                }
            }
            return Boolean.TRUE;
        }
        // An unset userViewModel raises an uninitialized-property exception; the throw null after
        // it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
        throw null;
    }
}
