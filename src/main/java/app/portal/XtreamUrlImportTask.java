/*
 * Dialog action on the portal settings screen that turns a full link stored on the edited user
 * into separate Xtream fields: server address, protocol, user name and password. It then runs the
 * same save steps as the other settings tasks: recoveryUserData, updateUser, set as current user
 * and save the user database. The activity closes in the save callback. The portal view model must
 * be set, although only its presence is checked.
 */
package app.portal;

import android.net.Uri;
import app.dialog.FullScreenDialog;
import app.settings2.UserViewModel2;
import com.calritor.tv.room.db.entity.UserEntity;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class XtreamUrlImportTask implements FullScreenDialog.ActionCallback {
    public final PortalSettingsFragment fragment;

    public XtreamUrlImportTask(PortalSettingsFragment portalSettingsFragment) {
        this.fragment = portalSettingsFragment;
    }

    @Override
    public final void onAction() {
        if (fragment.portalViewModel != null) {
            UserEntity userEntity = fragment.userEntityData;
            if (userEntity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
                throw null;
            }
            // Split the Xtream link into server address, user name and password
            Uri parse = Uri.parse(userEntity.getServerUrl());
            // A missing query parameter gives null, which is then stored as the user name or
            // password.
            String queryParameter = parse.getQueryParameter("username");
            String queryParameter2 = parse.getQueryParameter("password");
            // Default or missing ports are left out of the server address
            String str = (parse.getPort() == 80 && "http".equalsIgnoreCase(parse.getScheme())) ? "" : (parse.getPort() == 443 && "https".equalsIgnoreCase(parse.getScheme())) ? "" : (parse.getPort() == -1 || parse.getPort() == 0) ? "" : ":" + parse.getPort();
            String serverUrl = parse.getScheme() + "://" + parse.getHost() + str + "/";
            // The link is overwritten in place, so after this the entity no longer holds the
            // original link.
            userEntity.setServerUrl(serverUrl);
            userEntity.setProtocol("xtream");
            userEntity.setUser(queryParameter);
            userEntity.setPsw(queryParameter2);
            UserEntity userEntity3 = fragment.userEntityData;
            if (userEntity3 != null) {
                // Recovery runs after the split fields are set, so it works on the new values.
                userEntity3.recoveryUserData();
                UserViewModel2 userViewModel2 = fragment.userViewModel;
                if (userViewModel2 != null) {
                    UserEntity userEntity4 = fragment.userEntityData;
                    if (userEntity4 != null) {
                        userViewModel2.updateUser(userEntity4);
                        UserViewModel2 userViewModel3 = fragment.userViewModel;
                        if (userViewModel3 != null) {
                            UserEntity userEntity5 = fragment.userEntityData;
                            if (userEntity5 != null) {
                                // The current user is set before the save begins.
                                userViewModel3.currentUser = userEntity5;
                                final PortalSettingsFragment portalSettingsFragment = fragment;
                                userViewModel3.saveUserDatabase(new Function1() {
                                    @Override
                                    public Object invoke(Object value) {
                                        Intrinsics.checkNotNullParameter((List) value, "it");
                                        // The activity closes only when the save callback runs.
                                        portalSettingsFragment.requireActivity().finish();
                                        return Unit.INSTANCE;
                                    }
                                });
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("portalViewModel");
        // Reached when the portal view model is unset, before the link is touched.
        throw null;
    }
}
