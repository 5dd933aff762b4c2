/*
 * Reacts to a list of user modification states reported for a PortalsActivity. It picks the first
 * added entry, or else the first updated one, and makes the matching user the activity view
 * model's current user. Then, if a portals fragment is present, it counts that fragment's visible
 * users whose id is at least 2^30. With exactly one such user it opens that portal, otherwise it
 * refreshes the list.
 */
package com.calritor.tv.presenters.portal;

import app.portal.PortalsFragment;
import app.settings2.UserViewModel2;

import com.calritor.tv.room.db.entity.UserEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The 1 passed to Lambda is the arity, matching the single list argument of invoke.
 */
public final class PortalUsersObserver extends Lambda<Unit> implements Function1<List<UserEntity.ModifyState>, Unit> {
    public final PortalsActivity activity;
    public PortalUsersObserver(PortalsActivity activity) {
        super(1);
        this.activity = activity;
    }
    @Override
    public final Unit invoke(List<UserEntity.ModifyState> states) {
        List<UserEntity.ModifyState> list = states;
        PortalsActivity portalsActivity = this.activity;
        // A null list skips the selection, but the fragment step below still runs.
        if (list != null) {
            // Prefer the first added entry, else the first updated one
            UserEntity.ModifyState modifyState = null;
            Iterator it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    Object item = it.next();
                    if (((UserEntity.ModifyState) item).getAdd()) {
                        modifyState = (UserEntity.ModifyState) item;
                        break;
                    }
                } else {
                    break;
                }
            }
            UserEntity.ModifyState modifyState2 = modifyState;
            // Example: for [update A, add B] the first loop returns B; for [update A, update C] it
            // finds nothing, and this second loop returns A.
            if (modifyState2 == null) {
                Iterator it2 = list.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        Object item2 = it2.next();
                        if (((UserEntity.ModifyState) item2).getUpdate()) {
                            modifyState = (UserEntity.ModifyState) item2;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                modifyState2 = modifyState;
            }
            if (modifyState2 != null) {
                UserViewModel2 userViewModel = portalsActivity.userViewModel;
                if (userViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
                // If no user has that id, currentUser is left as it was.
                UserEntity findUserById = userViewModel.findUserById(modifyState2.getId());
                if (findUserById != null) {
                    UserViewModel2 userViewModel2 = portalsActivity.userViewModel;
                    if (userViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                        throw null;
                    }
                    userViewModel2.currentUser = findUserById;
                }
            }
        }
        // Without a portals fragment, only the selection above takes effect.
        PortalsFragment portalsFragment = portalsActivity.getPortalsListFragment();
        if (portalsFragment != null) {
            UserViewModel2 userViewModel3 = portalsFragment.userViewModel;
            if (userViewModel3 != null) {
                ArrayList<UserEntity> visibleUsers = userViewModel3.getVisibleUsers();
                ArrayList arrayList = new ArrayList();
                Iterator<UserEntity> it3 = visibleUsers.iterator();
                while (it3.hasNext()) {
                    Object next = it3.next();
                    // 1073741824 is 2^30, so id 1073741824 counts and id 1073741823 does not.
                    if (((UserEntity) next).getId() >= ((long) 1073741824)) {
                        arrayList.add(next);
                    }
                }
                // Zero or two or more matching users both lead to a refresh instead of opening a
                // portal.
                if (arrayList.size() == 1) {
                    portalsFragment.openPortal((UserEntity) arrayList.get(0));
                } else {
                    portalsFragment.refreshList();
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
