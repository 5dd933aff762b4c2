/*
 * Abstract Dagger AndroidInjector builder whose injected type is PortalSettingsFragment.
 */
package app.inject;

import app.portal.PortalSettingsFragment;

public abstract class MainPresenterScope extends dagger.android.AndroidInjector.Builder<PortalSettingsFragment> {}
