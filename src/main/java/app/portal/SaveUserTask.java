/*
 * Dialog action on the portal settings screen that commits the edited user. It calls
 * recoveryUserData on the user, writes it with updateUser, makes it the current user and saves the
 * user database. The hosting activity closes when the save callback runs. The fragment's
 * userEntityData and userViewModel are read again and checked before each use, and an unset one
 * throws UninitializedPropertyAccessException.
 */
package app.portal;

import app.dialog.FullScreenDialog;
import app.settings2.UserViewModel2;
import com.calritor.tv.room.db.entity.UserEntity;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SaveUserTask implements FullScreenDialog.ActionCallback {
    public final PortalSettingsFragment fragment;

    public SaveUserTask(PortalSettingsFragment portalSettingsFragment) {
        this.fragment = portalSettingsFragment;
    }

    @Override
    public final void onAction() {
        UserEntity userEntity = fragment.userEntityData;
        if (userEntity != null) {
            // The entity is changed in place, so the following updateUser gets it after recovery.
            userEntity.recoveryUserData();
            UserViewModel2 userViewModel = fragment.userViewModel;
            if (userViewModel != null) {
                UserEntity userEntity2 = fragment.userEntityData;
                if (userEntity2 != null) {
                    // The field is read again below; if it were reset in between, the next check
                    // would throw instead of saving a stale entity.
                    userViewModel.updateUser(userEntity2);
                    UserEntity userEntity3 = fragment.userEntityData;
                    if (userEntity3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
                        throw null;
                    }
                    userEntity3.getUpdateFlag();
                    UserViewModel2 userViewModel2 = fragment.userViewModel;
                    if (userViewModel2 != null) {
                        UserEntity userEntity4 = fragment.userEntityData;
                        if (userEntity4 != null) {
                            // The current user is set before the save starts.
                            userViewModel2.currentUser = userEntity4;
                            final PortalSettingsFragment portalSettingsFragment = fragment;
                            userViewModel2.saveUserDatabase(new Function1() {
                                @Override
                                public Object invoke(Object value) {
                                    Intrinsics.checkNotNullParameter((List) value, "it");
                                    // The callback's list is only checked for null, and closing
                                    // the activity ends the settings screen.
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
        // With no user loaded, the action throws before changing anything.
        Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
        throw null;
    }
}
