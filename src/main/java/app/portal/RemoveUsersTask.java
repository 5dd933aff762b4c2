/*
 * Dialog action that removes a batch of users picked in the portal menu. For each user that counts
 * as the active one, it first clears the live, repository and radio caches and unsets the active
 * user. It then removes that user from the repository. Afterwards it clears the selected user and
 * saves the user database, handing the resulting list to the menu's listener. The save runs even
 * when the list is null, so a missing list still clears the selection and notifies the listener.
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveUsersTask implements FullScreenDialog.ActionCallback {
    /**
     * Users to remove; the list is stored as passed, so changes the caller makes before the action
     * runs are seen.
     */
    public final List<UserEntity> users;
    public final PortalMenuFragment presenter;

    public RemoveUsersTask(ArrayList value, PortalMenuFragment value2) {
        this.users = value;
        this.presenter = value2;
    }

    @Override
    public final void onAction() {
        List<UserEntity> userList = this.users;
        final PortalMenuFragment presenter = this.presenter;
        if (userList != null) {
            Iterator<UserEntity> it = userList.iterator();
            while (it.hasNext()) {
                UserEntity user = it.next();
                // An unset view model throws on the first user, before anything is removed.
                if (presenter.userViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
                // Removing the active user also drops the cached data of its portal
                if (UserViewModel2.Companion.isCurrentUser(user)) {
                    UserViewModel portalViewModel = presenter.portalViewModel;
                    if (portalViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("portalViewModel");
                        throw null;
                    }
                    // This clearing runs once for each listed user that counts as current.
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
                    UserViewModel2 userViewModel3 = presenter.userViewModel;
                    if (userViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                        throw null;
                    }
                    userViewModel3.repository.activeUser = null;
                }
                UserViewModel2 userViewModel4 = presenter.userViewModel;
                if (userViewModel4 != null) {
                    // If a later step throws, users earlier in the list stay removed.
                    userViewModel4.repository.removeUser(user);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
            }
        }
        UserViewModel2 userViewModel5 = presenter.userViewModel;
        if (userViewModel5 != null) {
            // The selection is cleared after the loop, whether or not the selected user was in the
            // list.
            userViewModel5.currentUser = null;
            userViewModel5.saveUserDatabase(new Function1() {
                @Override
                public Object invoke(Object value) {
                    // The save result reaches the listener through onUsersImported, the same as
                    // after a single deletion.
                    List it2 = (List) value;
                    Intrinsics.checkNotNullParameter(it2, "it");
                    PortalListener portalListener = presenter.listener;
                    if (portalListener != null) {
                        portalListener.onUsersImported(it2);
                    }
                    return Unit.INSTANCE;
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
            throw null;
        }
    }
}
