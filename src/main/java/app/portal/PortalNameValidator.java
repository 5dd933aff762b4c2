package app.portal;

import app.viewmodel.PortalViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Predicate for a portal server address. It returns true only for a non-null string that
 * PortalViewModel.isValidServerUrl accepts.
 */
public final class PortalNameValidator extends Lambda implements Function1 {
    public final PortalSettingsFragment fragment;

    public PortalNameValidator(PortalSettingsFragment portalSettingsFragment) {
        super(1);
        this.fragment = portalSettingsFragment;
    }

    @Override
    public final Object invoke(Object value) {
        boolean valid = false;
        String portal = (String) value;
        if (portal != null) {
            // The fragment's portalViewModel must be set; if it is not, this throws before any
            // check.
            if (fragment.portalViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("portalViewModel");
                throw null;
            }
            if (PortalViewModel.isValidServerUrl(portal)) {
                valid = true;
            }
        }
        return valid;
    }
}
