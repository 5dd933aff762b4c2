/*
 * Dialog action on the portal settings screen that calls recoveryUserData on the edited user,
 * writes it through the view model with updateUser, makes it the current user and saves the user
 * database. The hosting activity closes once the save callback runs. Each fragment field is read
 * again and checked at every step, and an unset one throws UninitializedPropertyAccessException.
 */
package app.portal;

import app.dialog.FullScreenDialog;
import app.settings2.UserViewModel2;
import com.calritor.tv.room.db.entity.UserEntity;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RecoverUserTask implements FullScreenDialog.ActionCallback {
    public final PortalSettingsFragment fragment;

    public RecoverUserTask(PortalSettingsFragment portalSettingsFragment) {
        this.fragment = portalSettingsFragment;
    }

    @Override
    public final void onAction() {
        UserEntity userEntity = fragment.userEntityData;
        if (userEntity != null) {
            // The entity is changed in place before updateUser, so the update carries the
            // recovered data.
            userEntity.recoveryUserData();
            UserViewModel2 userViewModel = fragment.userViewModel;
            if (userViewModel != null) {
                UserEntity userEntity2 = fragment.userEntityData;
                if (userEntity2 != null) {
                    userViewModel.updateUser(userEntity2);
                    UserViewModel2 userViewModel2 = fragment.userViewModel;
                    if (userViewModel2 != null) {
                        UserEntity userEntity3 = fragment.userEntityData;
                        if (userEntity3 != null) {
                            // The current user is set before the save begins.
                            userViewModel2.currentUser = userEntity3;
                            final PortalSettingsFragment portalSettingsFragment = fragment;
                            userViewModel2.saveUserDatabase(new Function1() {
                                @Override
                                public Object invoke(Object value) {
                                    Intrinsics.checkNotNullParameter((List) value, "it");
                                    // The activity closes only when the save callback runs, not
                                    // when onAction returns.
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
        // A null userEntityData at the start throws before anything is changed.
        Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
        throw null;
    }
}
