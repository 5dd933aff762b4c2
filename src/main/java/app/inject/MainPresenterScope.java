package app.inject;

import app.portal.PortalSettingsFragment;

/**
 * Abstract type bound to PortalSettingsFragment; it declares no members itself.
 */
public abstract class MainPresenterScope extends i3.a_2.a_3<PortalSettingsFragment> {}
