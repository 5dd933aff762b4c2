/*
 * Closes the app when the full-screen dialog's action fires, by calling finishAllActivities on
 * App.
 */
package app.main.listeners

import app.dialog.FullScreenDialog
import com.calritor.tv.MainActivity
import com.calritor.tv.room.di.androidinjector.App

class ExitDialogListener(val activity: MainActivity) : FullScreenDialog.ActionCallback {
    override fun onAction() {
        (activity.application as App).finishAllActivities()
    }
}
