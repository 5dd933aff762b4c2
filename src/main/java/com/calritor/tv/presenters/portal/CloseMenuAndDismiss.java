/*
 * A one-argument click callback for a portal menu item. It closes the menu fragment it holds, then
 * calls onNetworkLost on that fragment's listener when one is set, and returns TRUE whether or not
 * a listener exists. The item argument is cast but never read.
 */
package com.calritor.tv.presenters.portal;

import app.portal.PortalListener;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class CloseMenuAndDismiss extends Lambda implements Function1 {
    public final PortalMenuFragment dialog;

    public CloseMenuAndDismiss(PortalMenuFragment dialog2) {
        super(1);
        this.dialog = dialog2;
    }

    @Override
    public final Object invoke(Object obj) {
        PortalMenuAdapter.MenuItemData menuItemData = (PortalMenuAdapter.MenuItemData) obj;
        PortalMenuFragment portalMenuFragment = this.dialog;
        portalMenuFragment.dismiss();
        PortalListener portalListener = portalMenuFragment.listener;
        if (portalListener != null) {
            portalListener.onNetworkLost();
        }
        return Boolean.TRUE;
    }
}
