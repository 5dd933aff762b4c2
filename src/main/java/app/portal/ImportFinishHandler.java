/*
 * Callback that checks its list argument is non-null and then finishes the activity hosting the
 * fragment; requireActivity throws if the fragment is not attached.
 */
package app.portal;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImportFinishHandler extends Lambda
implements Function1 {
    public final PortalsFragment fragment;

    public ImportFinishHandler(PortalsFragment portalsFragment) {
        super(1);
        this.fragment = portalsFragment;
    }

    @Override
    public final Object invoke(Object object) {
        Intrinsics.checkNotNullParameter((List)object, "it");
        this.fragment.requireActivity().finish();
        return Unit.INSTANCE;
    }
}
