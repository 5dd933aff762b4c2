/*
 * Dialog action on the portal settings screen that only saves the user database through the view
 * model, then closes the hosting activity once the save callback gets its list. Unlike the save
 * and recover tasks, it changes no user entity and sets no current user.
 */
package app.portal;

import app.dialog.FullScreenDialog;
import app.settings2.UserViewModel2;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ReloadUserListTask implements FullScreenDialog.ActionCallback {
    public final PortalSettingsFragment fragment;

    public ReloadUserListTask(PortalSettingsFragment portalSettingsFragment) {
        this.fragment = portalSettingsFragment;
    }

    @Override
    public final void onAction() {
        UserViewModel2 userViewModel = fragment.userViewModel;
        if (userViewModel != null) {
            final PortalSettingsFragment portalSettingsFragment = fragment;
            userViewModel.saveUserDatabase(new Function1() {
                @Override
                public Object invoke(Object value) {
                    Intrinsics.checkNotNullParameter((List) value, "it");
                    // Finishing waits for the callback, and an unattached fragment makes
                    // requireActivity throw.
                    portalSettingsFragment.requireActivity().finish();
                    return Unit.INSTANCE;
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
            throw null;
        }
    }
}
