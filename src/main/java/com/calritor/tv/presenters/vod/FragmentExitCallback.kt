/*
 * Dialog confirm action that calls finishAllActivities on the App instance behind the fragment's
 * host activity.
 */
package com.calritor.tv.presenters.vod

import app.dialog.FullScreenDialog

import com.calritor.tv.room.di.androidinjector.App

class FragmentExitCallback(val fragment: VodFragment) : FullScreenDialog.ActionCallback {

    override fun onAction() {
        val app = fragment.requireActivity().application as App
        app.finishAllActivities()
    }
}
