/*
 * Validation predicate for a server URL: null passes, and any other string is judged by
 * UserViewModel.isValidServerUrl.
 */
package app.portal;

import app.settings2.UserViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortalFilter extends Lambda<Boolean>
implements Function1<String, Boolean> {
    public final PortalSettingsFragment fragment;

    public PortalFilter(PortalSettingsFragment portalSettingsFragment) {
        super(1);
        this.fragment = portalSettingsFragment;
    }

    @Override
    public final Boolean invoke(String object) {
        String url = (String)object;
        boolean valid;
        if (url != null) {
            // For non-null input the fragment's portalViewModel must already be initialised, even
            // though the static check does not use it; otherwise this throws.
            if (this.fragment.portalViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("portalViewModel");
                throw null;
            }
            valid = UserViewModel.isValidServerUrl(url);
        } else {
            // Null passes without reaching the URL check.
            valid = true;
        }
        return valid;
    }
}
