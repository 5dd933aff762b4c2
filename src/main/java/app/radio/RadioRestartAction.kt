/*
 * Dialog action that calls finishAllActivities on the radio activity's application.
 */
package app.radio

import com.calritor.tv.presenters.radio.RadioActivity
import com.calritor.tv.room.di.androidinjector.App
import app.dialog.FullScreenDialog

class RadioRestartAction(private val activity: RadioActivity) : FullScreenDialog.ActionCallback {
    override fun onAction() {
        (activity.getApplication() as App).finishAllActivities()
    }
}
