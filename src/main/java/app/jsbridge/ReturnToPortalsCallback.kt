/*
 * Handles the dialog's action by destroying every WebView the activity holds and emptying its
 * list, then leaving the web screen in a way that depends on the loaded user.
 */
package app.jsbridge

import app.dialog.FullScreenDialog
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.presenters.webview.WebViewActivity
import com.calritor.tv.room.di.androidinjector.App

class ReturnToPortalsCallback(
        val activity: WebViewActivity
) : FullScreenDialog.ActionCallback {
    override fun onAction() {
        activity.webViews.forEach {
            activity.destroyWebView(it)
        }
        activity.webViews.clear()
        val loadUser = activity.viewModel.loadUser()
        // External users get every activity closed through App instead of being sent to the
        // portals screen.
        if (loadUser.external) {
            (activity.application as App).finishAllActivities()
            return
        }
        PortalsActivity.Launcher.startActivity(activity)
        activity.finish()
    }
}
