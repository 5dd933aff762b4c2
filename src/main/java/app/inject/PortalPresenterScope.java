/*
 * Abstract Dagger AndroidInjector builder whose injected type is PortalMenuFragment.
 */
package app.inject;

import com.calritor.tv.presenters.portal.PortalMenuFragment;

public abstract class PortalPresenterScope extends dagger.android.AndroidInjector.Builder<PortalMenuFragment> {}
