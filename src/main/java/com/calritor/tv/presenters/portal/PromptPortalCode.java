/*
 * Menu callback that asks for a portal code in a PasswordDialogFragment. The third constructor
 * flag is false only when AppConfig.channel equals 2714. Entry handling is delegated to a
 * SearchDialogListener holding both the dialog and the menu fragment. Unlike the other menu
 * callbacks, it leaves the menu open.
 */
package com.calritor.tv.presenters.portal;

import android.content.Context;

import com.calritor.onlinetv1.R;

import app.dialog.PasswordDialogFragment;
import app.glide.AppConfig;
import app.portal.SearchDialogListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class PromptPortalCode extends Lambda implements Function1 {
    public final PortalMenuFragment dialog;

    public PromptPortalCode(PortalMenuFragment dialog2) {
        super(1);
        this.dialog = dialog2;
    }

    @Override
    public final Object invoke(Object obj) {
        final PortalMenuAdapter.MenuItemData menuItemData = (PortalMenuAdapter.MenuItemData) obj;
        final PortalMenuFragment portalMenuFragment = this.dialog;
        Context requireContext = portalMenuFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        PasswordDialogFragment passwordDialogFragment = new PasswordDialogFragment(0, 0, !Intrinsics.areEqual(AppConfig.channel, "2714"), portalMenuFragment.getString(R.string.please_input_portal_code));
        passwordDialogFragment.setListener(new SearchDialogListener(passwordDialogFragment, portalMenuFragment));
        // requireActivity throws if the fragment is not attached; the dialog is shown under the
        // CustomPasswordDialog tag.
        passwordDialogFragment.show(portalMenuFragment.requireActivity().getSupportFragmentManager(), "CustomPasswordDialog");
        return Boolean.TRUE;
    }
}
