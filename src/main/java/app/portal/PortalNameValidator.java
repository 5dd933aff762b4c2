/*
 * Settings-side check of a server address that delegates to a static URL test. The held fragment
 * matters only because its portal view model must be set, or the call throws.
 */
package app.portal;

import app.settings2.UserViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Predicate for a portal server address. It returns true only for a non-null string that
 * UserViewModel.isValidServerUrl accepts.
 */
public final class PortalNameValidator extends Lambda<Boolean> implements Function1<String, Boolean> {
    public final PortalSettingsFragment fragment;

    public PortalNameValidator(PortalSettingsFragment portalSettingsFragment) {
        super(1);
        this.fragment = portalSettingsFragment;
    }

    @Override
    public final Boolean invoke(String value) {
        boolean valid = false;
        String portal = (String) value;
        // Null input returns false without touching the fragment.
        if (portal != null) {
            // The view model is not used by the check, but an unset one still throws before
            // validation.
            if (fragment.portalViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("portalViewModel");
                throw null;
            }
            if (UserViewModel.isValidServerUrl(portal)) {
                valid = true;
            }
        }
        return valid;
    }
}
