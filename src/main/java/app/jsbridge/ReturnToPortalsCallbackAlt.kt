/*
 * Runs when the dialog action is chosen: each WebView in the activity is destroyed and the list
 * emptied before the loaded user decides where navigation goes.
 */
package app.jsbridge

import app.dialog.FullScreenDialog
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.presenters.webview.WebViewActivity
import com.calritor.tv.room.di.androidinjector.App

class ReturnToPortalsCallbackAlt(
        val activity: WebViewActivity
) : FullScreenDialog.ActionCallback {
    override fun onAction() {
        activity.webViews.forEach {
            activity.destroyWebView(it)
        }
        activity.webViews.clear()
        val loadUser = activity.viewModel.loadUser()
        // For an external user all activities are finished and the method returns, so the portals
        // screen is not started.
        if (loadUser.external) {
            (activity.application as App).finishAllActivities()
            return
        }
        PortalsActivity.Launcher.startActivity(activity)
        activity.finish()
    }
}
