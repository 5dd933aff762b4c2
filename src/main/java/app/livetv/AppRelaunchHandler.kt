/*
 * Dialog action callback bound to a LiveActivity: when the dialog's action fires, it casts the
 * activity's application to App and finishes all its activities.
 */
package app.livetv

import app.dialog.FullScreenDialog
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tv.room.di.androidinjector.App

internal class AppRelaunchHandler(private val act: LiveActivity) : FullScreenDialog.ActionCallback {
    override fun onAction() {
        (act.getApplication() as App).finishAllActivities()
        throw NullPointerException()
    }
}
