/*
 * On confirm, resets the live player first and then logs out through the login view model.
 */
package com.calritor.tv.presenters.live

import app.dialog.FullScreenDialog

class LoginCallback(private val activity: LiveActivity) : FullScreenDialog.ActionCallback {
    override fun onAction() {
        activity.resetPlayer()
        activity.loginViewModel.logout()
    }
}
