/*
 * Zero-argument function that reports whether the given OverlayController is showing. It calls
 * isShowing on every call, so the answer reflects the state at call time, not at construction.
 */
package app.livetv;

import app.dialog.OverlayController;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class PlayerDelegateAction extends Lambda<Boolean> implements Function0<Boolean> {
    public final OverlayController playerController;

    public PlayerDelegateAction(OverlayController overlayController) {
        super(0);
        this.playerController = overlayController;
    }

    @Override // app.kotlin.functions.Function0
    public final Boolean invoke() {
        return this.playerController.isShowing();
    }
}
