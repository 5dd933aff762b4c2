/*
 * Callback for a saved server list. It checks that the list is non-null and passes it to the
 * fragment's PortalListener host as onUsersImported.
 */
package app.portal;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserListHandler extends Lambda
implements Function1 {
    public final PortalsFragment fragment;

    public UserListHandler(PortalsFragment portalsFragment) {
        super(1);
        this.fragment = portalsFragment;
    }

    @Override
    public final Object invoke(Object object) {
        List list = (List)object;
        Intrinsics.checkNotNullParameter(list, "it");
        // host is read when the callback runs, and a null host simply drops the result.
        PortalListener host = this.fragment.host;
        if (host != null) {
            host.onUsersImported(list);
        }
        return Unit.INSTANCE;
    }
}
