/*
 * Shows one text value passed in through the launching Intent and turns the back key into an exit
 * confirmation. Launcher.start writes the value under the "AppActivity" extra, which onCreate
 * reads back into the app_info view. Back opens FullScreenDialog with an ExitCallback, whose
 * onAction calls finishAllActivities on the application; the default back handling is never
 * called.
 */
package com.calritor.tv.presenters.app

import app.activity.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.portal.PortalMenuAdapter
import com.calritor.tv.room.di.androidinjector.App
import app.dialog.FullScreenDialog

class AppActivity : BaseActivity(), AppFragment.Listener {

    override fun setApps(apps: (() -> List<PortalMenuAdapter.MenuItemData>)?) {
    }

    override fun isPortalEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app)

        // Null when the extra is absent, for example when Launcher.start gets null data; the
        // TextView then shows empty text.
        val info = intent.getStringExtra("AppActivity")
        val infoView = findViewById<TextView>(R.id.app_info)
        infoView.text = info
    }

    override fun onBackPressed() {
        val application = application as App
        FullScreenDialog.showExitConfirm(this, ExitCallback(application))

    }

    companion object {
        @JvmField val DEFAULT_FLAG = 0
    }

    class ExitCallback(private val app: App) : FullScreenDialog.ActionCallback {

        override fun onAction() {
            app.finishAllActivities()
        }
    }

    class Launcher {
        companion object {
            @JvmStatic fun start(context: FragmentActivity, data: String?) {
                val starter = Intent(context, AppActivity::class.java)
                starter.putExtra("AppActivity", data)
                context.startActivity(starter)
            }
        }
    }
}
