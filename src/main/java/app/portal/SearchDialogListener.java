package app.portal;

import android.view.KeyEvent;
import android.view.View;
import app.dialog.PasswordDialogFragment;
import app.settings2.LoadPortalsFromServer;
import app.settings2.UserViewModel;
import com.calritor.tv.presenters.portal.PortalMenuFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for the code dialog on the portal menu. A completed entry starts loading portals and
 * shows the wait indicator.
 */
public final class SearchDialogListener implements PasswordDialogFragment.PasswordListener {
    public final PasswordDialogFragment dialog;
    public final PortalMenuFragment presenter;

    public SearchDialogListener(PasswordDialogFragment value, PortalMenuFragment value2) {
        this.dialog = value;
        this.presenter = value2;
    }

    @Override
    public final boolean onKey(int value, KeyEvent value2) {
        return false;
    }

    @Override
    public final void onPasswordComplete(String portal) {
        PasswordDialogFragment dialog = this.dialog;
        PortalMenuFragment presenter = this.presenter;
        dialog.setKeyboardVisible(false);
        PortalListener portalListener = presenter.listener;
        // Null when no listener is attached, and passed on as is.
        String userPortalId = portalListener != null ? portalListener.getPortalCode() : null;
        UserViewModel userViewModel = presenter.userViewModel;
        if (userViewModel != null) {
            // Load the portals for the entered code in the background
            androidx.appcompat.widget.l_2.P(androidx.lifecycle.z_2.g(kotlinx.coroutines.l0_2.b), null,
                    new LoadPortalsFromServer(userViewModel, portal, userPortalId, null), 3);
            // The load has already started here, so an unset pbWait throws with the load running
            // and the dialog still open.
            View view = presenter.pbWait;
            if (view != null) {
                // 0 is View.VISIBLE.
                view.setVisibility(0);
                dialog.dismiss();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("pbWait");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
        throw null;
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
