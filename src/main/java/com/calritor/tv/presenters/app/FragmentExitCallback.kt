/*
 * Exit-dialog action for an AppFragment: on confirmation it calls finishAllActivities on the host
 * activity's App application.
 */
package com.calritor.tv.presenters.app

import com.calritor.tv.room.di.androidinjector.App
import app.dialog.FullScreenDialog

class FragmentExitCallback(private val fragment: AppFragment) : FullScreenDialog.ActionCallback {

    override fun onAction() {
        val application = fragment.requireActivity().application as App
        application.finishAllActivities()
    }
}
