package app.inject;

import com.calritor.tv.presenters.portal.PortalMenuFragment;

/**
 * Abstract type bound to PortalMenuFragment; it declares no members itself.
 */
public abstract class PortalPresenterScope extends i3.a_2.a_3<PortalMenuFragment> {}
