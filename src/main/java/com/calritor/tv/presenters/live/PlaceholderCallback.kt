/*
 * Dialog action callback with an empty onAction, so firing the action has no effect.
 */
package com.calritor.tv.presenters.live

import app.dialog.FullScreenDialog

class PlaceholderCallback : FullScreenDialog.ActionCallback {
    override fun onAction() {
    }
}
