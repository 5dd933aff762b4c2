/*
 * Dialog action callback whose onAction does nothing when the action fires.
 */
package com.calritor.tv.presenters.live

import app.dialog.FullScreenDialog

class NoOpCallback : FullScreenDialog.ActionCallback {
    override fun onAction() {
        // Empty implementation
    }
}
