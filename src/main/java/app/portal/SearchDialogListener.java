/*
 * Listener for a password-style entry dialog opened from the portal menu. When entry completes, it
 * hides the keyboard, reads the listener's portal code, starts loading portals for the entered
 * text on an IO coroutine, shows the wait indicator and dismisses the dialog. Cancel only
 * dismisses the dialog. Key events are never consumed.
 */
package app.portal;

import android.view.KeyEvent;
import android.view.View;
import app.dialog.PasswordDialogFragment;
import app.settings2.LoadPortalsFromServerKt;
import app.settings2.UserViewModel2;
import com.calritor.tv.presenters.portal.PortalMenuFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SearchDialogListener implements PasswordDialogFragment.PasswordListener {
    public final PasswordDialogFragment dialog;
    public final PortalMenuFragment presenter;

    public SearchDialogListener(PasswordDialogFragment value, PortalMenuFragment value2) {
        this.dialog = value;
        this.presenter = value2;
    }

    @Override
    public final boolean onKey(int value, KeyEvent value2) {
        // Returning false leaves every key event to default handling.
        return false;
    }

    @Override
    public final void onPasswordComplete(String portal) {
        PasswordDialogFragment dialog = this.dialog;
        PortalMenuFragment presenter = this.presenter;
        dialog.setKeyboardVisible(false);
        PortalListener portalListener = presenter.listener;
        // Without a listener, the loader receives a null portal code.
        String userPortalId = portalListener != null ? portalListener.getPortalCode() : null;
        UserViewModel2 userViewModel = presenter.userViewModel;
        if (userViewModel != null) {
            // Load the portals for the entered code in the background
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> LoadPortalsFromServerKt.loadPortalsFromServer(userViewModel, portal, userPortalId, continuation));
            // The load runs in a scope created for this call and is not awaited, so the indicator
            // shows while it is still in progress.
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
        // Cancelling starts no load and leaves the wait indicator as it was.
        this.dialog.dismiss();
    }
}
