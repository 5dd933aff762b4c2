/*
 * Abstract Dagger AndroidInjector builder whose injected type is PortalsFragment.
 */
package app.inject;

import app.portal.PortalsFragment;

public abstract class DetailPresenterScope extends dagger.android.AndroidInjector.Builder<PortalsFragment> {}
