/*
 * Handles a portal menu choice by closing the menu, saving a copy of the current user with an
 * empty icon, then calling the listener with null; returns true.
 */
package com.calritor.tv.presenters.portal

class IconResetHandler(private val dialog: PortalMenuFragment) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        val item = p1 as PortalMenuAdapter.MenuItemData
        dialog.dismiss()
        val selectedUser = dialog.userViewModel.currentUser
        if (selectedUser != null) {
            val updated = selectedUser.copy()
            updated.icon = ""
            dialog.userViewModel.updateUser(updated)
        }
        dialog.listener?.onUsersImported(null)
        return true
    }

}
