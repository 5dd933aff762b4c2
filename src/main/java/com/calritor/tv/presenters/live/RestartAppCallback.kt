/*
 * On confirm, calls finishAllActivities on the App and then throws NullPointerException out of
 * onAction, so the call never returns normally.
 */
package com.calritor.tv.presenters.live

import com.calritor.tv.room.di.androidinjector.App
import app.dialog.FullScreenDialog

class RestartAppCallback(private val activity: LiveActivity) : FullScreenDialog.ActionCallback {
    override fun onAction() {
        val app = activity.application as App
        app.finishAllActivities()
        throw NullPointerException()
    }
}
