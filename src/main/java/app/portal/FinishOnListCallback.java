/*
 * Callback for a list result on the settings screen that closes the activity hosting the fragment
 * once the list arrives; the list itself is only checked for null.
 */
package app.portal;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FinishOnListCallback extends Lambda implements Function1 {
    public final PortalSettingsFragment fragment;

    public FinishOnListCallback(PortalSettingsFragment portalSettingsFragment) {
        super(1);
        this.fragment = portalSettingsFragment;
    }

    @Override
    public final Object invoke(Object value) {
        List serverList = (List) value;
        Intrinsics.checkNotNullParameter(serverList, "it");
        // requireActivity throws IllegalStateException when the fragment is no longer attached.
        fragment.requireActivity().finish();
        return Unit.INSTANCE;
    }
}
