/*
 * Predicate that returns true for any non-null string, including an empty one, and false for null.
 * For non-null input it first requires the fragment's portalViewModel to be initialised, and
 * throws if it is not.
 */
package app.portal;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NonEmptyFilter extends Lambda<Boolean>
implements Function1<String, Boolean> {
    public final PortalSettingsFragment fragment;

    public NonEmptyFilter(PortalSettingsFragment portalSettingsFragment) {
        super(1);
        this.fragment = portalSettingsFragment;
    }

    @Override
    public final Boolean invoke(String object) {
        boolean present;
        if ((String)object != null) {
            // The view model is only checked for initialisation, never read, so the string's
            // content has no effect on the result.
            if (this.fragment.portalViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("portalViewModel");
                throw null;
            }
            present = true;
        } else {
            present = false;
        }
        return present;
    }
}
