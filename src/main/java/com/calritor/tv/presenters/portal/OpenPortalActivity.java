/*
 * A menu callback that closes the portal menu, starts PortalContentActivity from the fragment's
 * context, and returns TRUE. It requires userViewModel to be set; otherwise it throws before any
 * activity is started, although the menu has already been dismissed.
 */
package com.calritor.tv.presenters.portal;

import android.content.Intent;

import java.util.Objects;

import app.settings2.UserViewModel2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class OpenPortalActivity extends Lambda implements Function1 {
    public final PortalMenuFragment dialog;

    public OpenPortalActivity(PortalMenuFragment dialog2) {
        super(1);
        this.dialog = dialog2;
    }

    @Override
    public final Object invoke(Object obj) {
        PortalMenuAdapter.MenuItemData menuItemData = (PortalMenuAdapter.MenuItemData) obj;
        PortalMenuFragment portalMenuFragment = this.dialog;
        portalMenuFragment.dismiss();
        UserViewModel2 userViewModel2 = portalMenuFragment.userViewModel;
        if (userViewModel2 != null) {
            Objects.toString(userViewModel2.currentUser);
            portalMenuFragment.startActivity(new Intent(portalMenuFragment.getContext(), PortalContentActivity.class));
            return Boolean.TRUE;
        }
        // An unset userViewModel ends here in an uninitialized-property exception.
        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
        throw null;
    }
}
