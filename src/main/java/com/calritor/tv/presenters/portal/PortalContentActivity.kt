/*
 * Shows the portal settings screen, optionally for a portal chosen by an "id" query in the
 * launching URI. The work waits for the login state observer to report at least one try left. It
 * then picks the current user and either asks for the edit password, for server-bound portals, or
 * shows the settings fragment directly. The isLinkEntry and hasLinkData flags set there later
 * decide how the back and menu keys behave. finish hands the current user's id back as the
 * "result" extra.
 */
package com.calritor.tv.presenters.portal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.dialog.FullScreenDialog
import app.dialog.PasswordDialogFragment
import app.glide.ProtocolUtils
import app.main.listeners.PortalScreenEventObserver
import app.portal.PortalSettingsFragment
import app.settings2.UserViewModel
import app.settings2.UserViewModel2
import com.calritor.onlinetv1.R
import com.calritor.tv.requestBuild.RequestBuild
import javax.inject.Inject

class PortalContentActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var userViewModel: UserViewModel2
    /**
     * True when this launch carried a URI, or when ProtocolUtils.enabled was already set by an
     * earlier link launch.
     */
    var isLinkEntry: Boolean = false
    /**
     * True only when this launch itself carried a URI; makes the back key close every activity
     * first.
     */
    var hasLinkData: Boolean = false
    lateinit var contentViewModel: UserViewModel

    override fun finish() {
        val returnIntent = intent
        // With no current user, the safe-call chain yields null, so the extra becomes the string
        // "null".
        returnIntent.putExtra("result", userViewModel.currentUser?.id.toString())
        userViewModel.currentUser?.id
        setResult(RESULT_OK, returnIntent)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent1: Intent? = intent
        val data: Uri? = if (intent1 != null) intent1.data else null
        setContentView(R.layout.activity_portal_content)
        userViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(UserViewModel2::class.java)
        contentViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(UserViewModel::class.java
        )
        val waitResults = userViewModel.loginState
        // The observer's value is cast to Int; below 1 nothing is shown at all.
        waitResults.observe(this, PortalScreenEventObserver(9, {triesLeft ->
            if ((triesLeft as Int) >= 1) {
                if (data != null) {
                    // Opened from a link: pick the portal whose id is given in the query
                    hasLinkData = true
                    isLinkEntry = true
                    // Example: "?id=42" gives 42; a missing, empty, literal "null" or non-numeric
                    // id such as "?id=abc" gives 0, which selects no portal.
                    val longId = if(data.queryParameterNames.contains("id")){
                        val id = data.getQueryParameter("id")
                        if (id.isNullOrEmpty() || id == "null"){
                            0L
                        } else {
                            id.toLongOrNull() ?: 0L
                        }
                    }else{
                        0L
                    }
                    // Cleared before matching so an unknown id leaves no user selected; if several
                    // users share the id, the last match wins.
                    userViewModel.currentUser = null
                    if(longId != 0L) {
                        val portalSetItems = userViewModel.repository.userDataSource.users
                        portalSetItems.size
                        portalSetItems.forEach {
                            it.id
                            if (it.id == longId) {
                                userViewModel.currentUser = it
                            }
                        }
                    }
                    // Left set so later launches without a URI still count as link entries (see
                    // the else branch).
                    ProtocolUtils.enabled = true
                } else {
                    isLinkEntry = ProtocolUtils.enabled
                    hasLinkData = false
                }
                userViewModel.currentUser.toString()
                // Portals bound to a server ask for the edit password first
                if(userViewModel.currentUser != null && userViewModel.currentUser?.serverId != 0) {
                    val dialog = PasswordDialogFragment(
                        0, 0,
                        true, getString(R.string.please_input_portal_edit_password)
                    )
                    // PortalPasswordListener gets both this activity and the dialog to act on the
                    // entered password.
                    dialog.listener = PortalPasswordListener(this, dialog)

                    dialog.show(supportFragmentManager, "CustomPasswordDialog")
                    dialog.clearInput()
                } else{
                    showContentFragment(this)
                }
            }
        }))
    }

    companion object {
        const val defaultCode: Int = 0
        /**
         * Uses commitNow so the fragment is attached before this returns; isLinkEntry must already
         * be final, since it is copied into isExternal once.
         */
        @JvmStatic fun showContentFragment(appCompatActivity: PortalContentActivity) {
            val portalFragment = PortalSettingsFragment()
            portalFragment.isExternal = appCompatActivity.isLinkEntry
            appCompatActivity.supportFragmentManager.beginTransaction()
                .replace(
                    R.id.activity_portal_container,
                    portalFragment
                )
                .commitNow()
        }

    }

    override fun onBackPressed() {
        val app = (this.application as com.calritor.tv.room.di.androidinjector.App)
        // Runs before the finish-or-confirm choice below, so that choice is still evaluated
        // afterwards.
        if (hasLinkData) {
            app.finishAllActivities()
        }

        // Reads as !isLinkEntry || (login finished && more than one activity). Example: a link
        // entry with a finished login and two activities just finishes; a link entry with one
        // activity asks to confirm exit.
        if (!isLinkEntry || RequestBuild.getParamBoolean("isLoginFinish") && app.activities.size > 1) {
            finish()
        } else {
            FullScreenDialog.factory.showExitConfirm(this, object : FullScreenDialog.ActionCallback {
                override fun onAction() {
                    app.finishAllActivities()

                }
            })
        }
    }
    override fun onKeyUp(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // The app picker opens on MENU only in link mode when this launch had no URI; otherwise
        // the default handling applies.
        if (isLinkEntry && !hasLinkData && keyCode == KeyEvent.KEYCODE_MENU) {
            com.calritor.tv.presenters.app.AppFragment.Factory.newInstance(null).show(supportFragmentManager,"Apps")
            return true
        }
        return (super.onKeyUp(keyCode, keyEvent))
    }
}
