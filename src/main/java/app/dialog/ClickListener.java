/*
 * Routes a button click to one of three fragments according to the kind chosen at construction,
 * casting the stored fragment to the matching type. The first two kinds just forward the click as
 * a confirmation to the dialog's listener. The remaining kind runs the save flow of the portal
 * settings screen. It refuses to go past one hundred stored users, then either asks through a
 * FullScreenDialog before changing account or converting an M3U link, or saves the edited
 * UserEntity straight away. Labeled blocks let the question branches fill one shared set of dialog
 * arguments and jump to a single show call.
 */
package app.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.portal.FinishOnListCallback;
import app.portal.PortalSettingsFragment;
import app.portal.ReloadUserListTask;
import app.portal.RecoverUserTask;
import app.portal.SaveUserTask;
import app.portal.XtreamUrlImportTask;
import app.settings2.UserViewModel2;

import com.calritor.onlinetv1.R;
import com.calritor.tv.room.db.entity.UserEntity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click handler: kind 0 confirms an ActiveCodeDialog, 1 confirms a PasswordDialog,
 * and any other value saves the portal user being edited.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; the stored fragment must be of the type that branch casts to,
     * or the cast throws ClassCastException.
     */
    public final int kind;
    public final Fragment fragment;

    public ClickListener(Fragment passwordDialog, int i) {
        this.kind = i;
        this.fragment = passwordDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActiveCodeDialog activeCodeDialog = (ActiveCodeDialog) this.fragment;
                Intrinsics.checkNotNullParameter(activeCodeDialog, "this$0");
                activeCodeDialog.listener.onConfirm(activeCodeDialog);
                return;
            case 1:
                PasswordDialog exitDialogFragment = (PasswordDialog) this.fragment;
                int i = PasswordDialog.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(exitDialogFragment, "this$0");
                exitDialogFragment.listener.onConfirm(exitDialogFragment);
                return;
            default:
                PortalSettingsFragment portalSettingsFragment = (PortalSettingsFragment) this.fragment;
                int i2 = PortalSettingsFragment.NO_INDEX;
                Intrinsics.checkNotNullParameter(portalSettingsFragment, "this$0");
                UserViewModel2 userViewModel2 = portalSettingsFragment.userViewModel;
                String str = "userViewModel";
                // Each throwUninitializedPropertyAccessException call throws, so the following
                // throw null is never reached; the fragment's userViewModel and userEntityData
                // must be set before any click.
                if (userViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(str);
                    throw null;
                }
                // The capacity check counts stored users: with 99 the flow continues, with 100 or
                // more it only shows a toast and returns.
                if (userViewModel2.repository.userDataSource.getUsers().size() >= 100) {
                    Toast.makeText(portalSettingsFragment.getActivity(), "Too many users, it beyonds the capacity.", 0).show();
                    return;
                }
                UserViewModel2 userViewModel22 = portalSettingsFragment.userViewModel;
                if (userViewModel22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(str);
                    throw null;
                }
                // currentUser is compared below with the fragment's userEntityData, the entity
                // that the direct save path writes.
                UserEntity currentUser = userViewModel22.currentUser;
                FullScreenDialog.FullScreenDialogHelper fullScreenDialogHelper = FullScreenDialog.factory;
                Context requireContext;
                String string;
                String string2;
                String string3;
                String string4;
                FullScreenDialog.ActionCallback firstCallback;
                FullScreenDialog.ActionCallback secondCallback;
                // Falling out of this block reaches the direct save; break showDialog skips to the
                // single FullScreenDialog call at the end, using the arguments assigned inside.
                showDialog:
                {
                    // Leaving this block, by break or because currentUser is null, leads to the
                    // M3U conversion check.
                    checkM3u:
                    {
                        if (currentUser != null) {
                            String serverUrl = currentUser.getServerUrl();
                            UserEntity userEntity = portalSettingsFragment.userEntityData;
                            if (userEntity == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
                                throw null;
                            }
                            // Intrinsics.areEqual treats two null URLs as equal, so an account
                            // with no URL on both sides counts as the same server.
                            if (Intrinsics.areEqual(serverUrl, userEntity.getServerUrl())) {
                                UserViewModel2 userViewModel23 = portalSettingsFragment.userViewModel;
                                if (userViewModel23 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException(str);
                                    throw null;
                                }
                                UserEntity storedUser = userViewModel23.currentUser;
                                Intrinsics.checkNotNull(storedUser);
                                String protocol = storedUser.getProtocol();
                                UserEntity userEntity1 = portalSettingsFragment.userEntityData;
                                if (userEntity1 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
                                    throw null;
                                }
                                // Same server URL and same protocol means no account switch, so
                                // the confirmation is skipped.
                                if (Intrinsics.areEqual(protocol, userEntity1.getProtocol())) {
                                    break checkM3u;
                                }
                            }
                            // Server or protocol differs from the current account: ask before switching
                            requireContext = portalSettingsFragment.requireContext();
                            string = portalSettingsFragment.getString(R.string.Info);
                            string2 = portalSettingsFragment.getString(R.string.sure_change_account);
                            string3 = portalSettingsFragment.getString(R.string.ok);
                            string4 = portalSettingsFragment.getString(R.string.cancel);
                            // RecoverUserTask becomes the first button's action and
                            // ReloadUserListTask the second button's.
                            firstCallback = new RecoverUserTask(portalSettingsFragment);
                            secondCallback = new ReloadUserListTask(portalSettingsFragment);
                            break showDialog;
                        }
                    }
                    UserViewModel2 userViewModel24 = portalSettingsFragment.userViewModel;
                    if (userViewModel24 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(str);
                        throw null;
                    }
                    // Conversion is offered only when no account is current yet and the edited
                    // entry uses protocol m3u; an existing account with the same server and
                    // protocol goes straight to saving.
                    if (userViewModel24.currentUser == null) {
                        UserEntity userEntity2 = portalSettingsFragment.userEntityData;
                        if (userEntity2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
                            throw null;
                        }
                        if (Intrinsics.areEqual(userEntity2.getProtocol(), "m3u")) {
                            if (portalSettingsFragment.portalViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("portalViewModel");
                                throw null;
                            }
                            UserEntity userEntity3 = portalSettingsFragment.userEntityData;
                            if (userEntity3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
                                throw null;
                            }
                            String serverUrl2 = userEntity3.getServerUrl();
                            boolean z = false;
                            if (serverUrl2 != null) {
                                Uri parse = Uri.parse(serverUrl2);
                                // Both username and password must appear as query parameter names;
                                // a link with only username leaves z false and the entry is saved
                                // directly without a question.
                                if (parse.getQueryParameterNames().containsAll(Arrays.asList("username", "password"))) {
                                    z = true;
                                }
                            }
                            if (z) {
                                // The M3U link carries login credentials: offer the conversion
                                requireContext = portalSettingsFragment.requireContext();
                                string = portalSettingsFragment.getString(R.string.convert_m3u_to_xtream);
                                string2 = portalSettingsFragment.getString(R.string.convert_m3u_to_xtream_detail);
                                string3 = portalSettingsFragment.getString(R.string.ok);
                                string4 = portalSettingsFragment.getString(R.string.cancel);
                                // Accepting runs XtreamUrlImportTask; declining runs SaveUserTask
                                // instead.
                                firstCallback = new XtreamUrlImportTask(portalSettingsFragment);
                                secondCallback = new SaveUserTask(portalSettingsFragment);
                                break showDialog;
                            }
                        }
                    }
                    UserEntity userEntity4 = portalSettingsFragment.userEntityData;
                    if (userEntity4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
                        throw null;
                    }
                    // Direct save: the entity goes through recoveryUserData, then updateUser, then
                    // becomes the current user, and only then is the database save requested.
                    userEntity4.recoveryUserData();
                    UserViewModel2 userViewModel25 = portalSettingsFragment.userViewModel;
                    if (userViewModel25 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(str);
                        throw null;
                    }
                    UserEntity userEntity5 = portalSettingsFragment.userEntityData;
                    if (userEntity5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
                        throw null;
                    }
                    userViewModel25.updateUser(userEntity5);
                    UserEntity userEntity6 = portalSettingsFragment.userEntityData;
                    if (userEntity6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
                        throw null;
                    }
                    userEntity6.getUpdateFlag();
                    UserViewModel2 userViewModel26 = portalSettingsFragment.userViewModel;
                    if (userViewModel26 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(str);
                        throw null;
                    }
                    UserEntity userEntity7 = portalSettingsFragment.userEntityData;
                    if (userEntity7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userEntityData");
                        throw null;
                    }
                    // Assigned before saveUserDatabase, so the save is requested with the edited
                    // entity already current; FinishOnListCallback is built around the fragment
                    // and passed to the save.
                    userViewModel26.currentUser = userEntity7;
                    userViewModel26.saveUserDatabase(new FinishOnListCallback(portalSettingsFragment));
                    return;
                }
                // Mask 384 is 128 plus 256, so showDefault replaces the passed dismiss callback
                // and timeout with null and zero, and the question has no auto-dismiss timer.
                FullScreenDialog.FullScreenDialogHelper.showDefault(fullScreenDialogHelper, requireContext, string, string2, string3, string4, firstCallback, secondCallback, null, 0, 384);
                return;
        }
    }
}
