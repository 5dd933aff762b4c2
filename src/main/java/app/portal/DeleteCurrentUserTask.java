/*
 * Dialog action that deletes the user currently selected in the portal menu's user view model.
 * When that user is the active one, it first clears the live cache, resets the repository cache,
 * clears radio data and unsets the active user. It then removes the user from the repository,
 * clears the selection and saves the user database, handing the resulting list to the menu's
 * listener. Each lateinit field is checked right before use, and an unset one throws
 * UninitializedPropertyAccessException.
 */
package app.portal;

import app.datasource.LiveDataSource;
import app.datasource.RadioDataSource;
import app.dialog.FullScreenDialog;
import app.settings2.UserViewModel;
import app.settings2.UserViewModel2;
import com.calritor.tv.presenters.portal.PortalMenuFragment;
import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.db.entity.UserEntity;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteCurrentUserTask implements FullScreenDialog.ActionCallback {
    /**
     * Menu fragment whose view models and listener are read when the action runs, not when the
     * task is built.
     */
    public final PortalMenuFragment presenter;

    public DeleteCurrentUserTask(PortalMenuFragment value) {
        this.presenter = value;
    }

    @Override
    public final void onAction() {
        final PortalMenuFragment presenter = this.presenter;
        UserViewModel2 userViewModel = presenter.userViewModel;
        if (userViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
            // Never reached, because the call above always throws.
            throw null;
        }
        UserEntity userEntity = userViewModel.currentUser;
        // With no selected user the action does nothing, and nothing is saved.
        if (userEntity != null) {
            // Deleting the active user also drops the cached data of its portal
            if (UserViewModel2.Companion.isCurrentUser(userEntity)) {
                UserViewModel portalViewModel = presenter.portalViewModel;
                if (portalViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("portalViewModel");
                    throw null;
                }
                DataRepository dataRepository = portalViewModel.repository;
                LiveDataSource liveDataSource = dataRepository.liveDataSource;
                if (liveDataSource == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveDataSource");
                    throw null;
                }
                liveDataSource.clearCache();
                dataRepository.resetCache();
                RadioDataSource radioDataSource = dataRepository.radioDataSource;
                if (radioDataSource == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
                    throw null;
                }
                radioDataSource.clearData();
                UserViewModel2 userViewModel4 = presenter.userViewModel;
                if (userViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
                // Unsets the repository's active user so it no longer refers to the user removed
                // below.
                userViewModel4.repository.activeUser = null;
            }
            UserViewModel2 userViewModel5 = presenter.userViewModel;
            if (userViewModel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                throw null;
            }
            // The user is removed whether or not it was the active one.
            userViewModel5.repository.removeUser(userEntity);
            UserViewModel2 userViewModel6 = presenter.userViewModel;
            if (userViewModel6 != null) {
                // The selection is cleared before the save starts.
                userViewModel6.currentUser = null;
                userViewModel6.saveUserDatabase(new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        // The save callback forwards its list to the listener; with no listener
                        // attached, the list is dropped.
                        List serverList = (List) value;
                        Intrinsics.checkNotNullParameter(serverList, "it");
                        PortalListener portalListener = presenter.listener;
                        if (portalListener != null) {
                            portalListener.onUsersImported(serverList);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
            throw null;
        }
    }
}
