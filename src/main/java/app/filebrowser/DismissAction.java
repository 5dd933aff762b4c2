/*
 * Zero-argument callback that dismisses the given ChangeIconFragment; it is handed to the user
 * image update so the dialog can close when the update is done.
 */
package app.filebrowser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda implements Function0 {

    public final ChangeIconFragment fragment;

    public DismissAction(ChangeIconFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        this.fragment.dismiss();
        return Unit.INSTANCE;
    }
}
