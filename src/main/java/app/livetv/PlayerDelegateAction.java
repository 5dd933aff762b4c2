package app.livetv;

import app.dialog.OverlayController;
import app.kotlin.Lambda;
import app.kotlin.functions.DelayedAction;

/**
 * Zero-argument check that reports whether the overlay is showing at the moment it is called.
 */
public final class PlayerDelegateAction extends Lambda implements DelayedAction<Boolean> {
    public final OverlayController playerController;

    public PlayerDelegateAction(OverlayController overlayController) {
        super(0);
        this.playerController = overlayController;
    }

    @Override // app.kotlin.functions.DelayedAction
    public final Boolean invoke() {
        return this.playerController.isShowing();
    }
}
