/*
 * Callback run after a server list is saved from the portal menu. It forwards the resulting list
 * to the menu's listener through onUsersImported, and does nothing when no listener is attached.
 */
package app.portal;

import com.calritor.tv.presenters.portal.PortalMenuFragment;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortalListRefresher extends Lambda implements Function1 {
    public final PortalMenuFragment fragment;

    public PortalListRefresher(PortalMenuFragment portalMenuFragment) {
        super(1);
        this.fragment = portalMenuFragment;
    }

    @Override
    public final Object invoke(Object value) {
        List serverList = (List) value;
        // A null list throws here and never reaches the listener.
        Intrinsics.checkNotNullParameter(serverList, "it");
        PortalListener portalListener = fragment.listener;
        if (portalListener != null) {
            portalListener.onUsersImported(serverList);
        }
        return Unit.INSTANCE;
    }
}
