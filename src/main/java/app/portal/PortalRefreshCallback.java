/*
 * Callback for a loaded list on the portal menu that tells the menu's listener that portals are
 * loaded; the list is only checked for null and is not passed on.
 */
package app.portal;

import com.calritor.tv.presenters.portal.PortalMenuFragment;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortalRefreshCallback extends Lambda implements Function1 {
    public final PortalMenuFragment fragment;

    public PortalRefreshCallback(PortalMenuFragment portalMenuFragment) {
        super(1);
        this.fragment = portalMenuFragment;
    }

    @Override
    public final Object invoke(Object value) {
        List it = (List) value;
        Intrinsics.checkNotNullParameter(it, "it");
        PortalListener listener = fragment.listener;
        if (listener != null) {
            // Skipped when no listener is attached.
            listener.onPortalsLoaded();
        }
        return Unit.INSTANCE;
    }
}
