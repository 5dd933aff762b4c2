/*
 * Dialog action that casts the fragment's activity's application to App and calls
 * finishAllActivities on it.
 */
package app.vod

import app.dialog.FullScreenDialog.ActionCallback
import com.calritor.tv.presenters.vod.VodFragment
import com.calritor.tv.room.di.androidinjector.App

internal class AppRestartCallback(private val f: VodFragment) : ActionCallback {
    override fun onAction() {
        (f.requireActivity().application as App).finishAllActivities()
    }
}
