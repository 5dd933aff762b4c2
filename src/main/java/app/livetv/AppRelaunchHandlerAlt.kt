/*
 * Dialog action callback bound to a LiveActivity: the dialog's action casts the activity's
 * application to App and finishes every activity it tracks.
 */
package app.livetv

import app.dialog.FullScreenDialog
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tv.room.di.androidinjector.App

internal class AppRelaunchHandlerAlt(private val act: LiveActivity) : FullScreenDialog.ActionCallback {
    override fun onAction() {
        (act.getApplication() as App).finishAllActivities()
        throw NullPointerException()
    }
}
