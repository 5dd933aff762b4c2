/*
 * Hosts the portal list fragment and answers its callbacks as PortalListener and QrHost. Imports,
 * result code 5555, loaded portals and empty states all end in refreshList on that one fragment.
 * Imports first move the current user to the first added entry, otherwise the first updated one.
 * QR data is served from UserViewModel2 live data, with polling started and stopped through its
 * repository. Back and key presses choose between exiting after saving the user database,
 * finishing, or opening the app picker and the portal menu.
 */
package com.calritor.tv.presenters.portal

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.activity.BaseActivity
import app.dialog.FullScreenDialog
import app.filebrowser.ChangeIconFragment
import app.filebrowser.AccountFileImportDialog
import app.glide.ProtocolUtils
import app.portal.PortalListener
import app.portal.PortalsFragment
import app.portal.QrCodeDialogFragment
import app.portal.QrHost
import app.settings2.UserViewModel
import app.settings2.UserViewModel2
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.DataRepository
import com.calritor.tv.room.data.model.QrServerData
import com.calritor.tv.room.di.androidinjector.App
import com.google.gson.JsonParser
import java.io.File
import java.io.FileInputStream
import javax.inject.Inject
import com.calritor.onlinetv1.R

class PortalsActivity : BaseActivity(), com.calritor.tv.presenters.app.AppFragment.Listener, PortalListener,
    QrHost {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var userViewModel: UserViewModel2
    /**
     * Null before onCreate; after recreation it is looked up from the container and stays null if
     * another fragment type is there.
     */
    var portalsListFragment: PortalsFragment? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.data.toString()
        // Only request 5555 with RESULT_OK forces a fresh load; initialLoad is set before
        // refreshList so the refresh treats it as one.
        if(resultCode == RESULT_OK && requestCode == 5555) {
            portalsListFragment?.initialLoad = true
            portalsListFragment?.refreshList()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        taskId.toString()
        setContentView(R.layout.activity_portals)
        userViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(UserViewModel2::class.java)
        val userViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(UserViewModel::class.java
        )
                // On recreation the fragment manager has already restored the fragment, so adding
                // a new one would duplicate it.
                if (savedInstanceState == null) {
                    portalsListFragment = PortalsFragment()
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.portals_list_container, portalsListFragment!!)
                        .commitNow()
                } else {
                    portalsListFragment = supportFragmentManager.findFragmentById(R.id.portals_list_container) as? PortalsFragment
                }

    }
    object Launcher {
        fun startActivity(packageContext: FragmentActivity) {
           packageContext.startActivity( Intent(packageContext, PortalsActivity::class.java))
        }
    }
    override fun onBackPressed() {
        val app = (this.application as App)
        // Exit is confirmed when login has not finished or this is the last activity. Both paths
        // save the user database first and close only in its callback, so the save comes before
        // the activities end.
        if (!RequestBuild.getParamBoolean("isLoginFinish") || app.activities.size <= 1) {
            FullScreenDialog.factory.showExitConfirm(this, object : FullScreenDialog.ActionCallback {
                override fun onAction() {
                    userViewModel.saveUserDatabase {
                        app.finishAllActivities()
                    }
                }
            })
        } else {
            userViewModel.saveUserDatabase {
                finish()
            }
        }
    }
    /**
     * Example: [update id 5, add id 7] selects 7; with no adds, the first update is used. An id
     * that findUserById does not resolve leaves the current user unchanged, and the list is
     * refreshed even for null input.
     */
    override fun onUsersImported(importedUsers: List<com.calritor.tv.room.db.entity.UserEntity.ModifyState>?) {
        if (importedUsers != null) {
            // Prefer a newly added user, otherwise an updated one
            val firstId = importedUsers.firstOrNull { it.add }
                ?: importedUsers.firstOrNull { it.update }
            if (firstId != null) {
                val resolved = userViewModel.findUserById(firstId.id)
                if (resolved != null) {
                    userViewModel.currentUser = resolved
                }
            }
        }
        portalsListFragment?.refreshList()
    }

    override fun onImportStarted() {
        // Applies the same add-then-update choice as onUsersImported to the states returned by the
        // import dialog.
        val directoryFragment = AccountFileImportDialog() { modifyStates ->
            val firstId = modifyStates.firstOrNull { it.add }
                ?: modifyStates.firstOrNull { it.update }
            if (firstId != null) {
                val resolved = userViewModel.findUserById(firstId.id)
                if (resolved != null) {
                    userViewModel.currentUser = resolved
                }
            }
            portalsListFragment?.refreshList()
        }
        directoryFragment.show(supportFragmentManager, "DirectoryFragment")
    }
    override fun requestQrRefresh() {
        val repository = userViewModel.repository
        // Differs from stopQrPolling only in the first flag passed to loadAllUserQrCodes.
        repository.loadAllUserQrCodes(true, false)
    }
    override fun stopQrPolling() {
        val repository = userViewModel.repository
        repository.loadAllUserQrCodes(false, false)
    }

    override fun getQrDataLive(): MutableLiveData<QrServerData?> {
        return userViewModel.qrServerData
    }

    override fun getFallbackDataLive(): MutableLiveData<QrServerData?> {
        return userViewModel.qrLoginData
    }

    override fun getQrContent(): String {
        userViewModel.repository
        return DataRepository.buildServerUrl("set_accounts", false)
    }

    override fun getMacAddress(): String {
        userViewModel.repository
        return ProtocolUtils.defaultMac
    }

    /**
     * Looks for a "fastcode_addon" JSON file at the root of each removable volume and returns the
     * first non-empty "url" value found, or null. The root is the path before "/Android/", e.g.
     * "/storage/X/Android/data/p/files" gives "/storage/X".
     */
    override fun getPortalCode(): String? {
        val idPortalsFound = ArrayList<String>()
        getExternalFilesDirs(null).filterNotNull().mapNotNull {
            if (Environment.isExternalStorageRemovable(it)) {
                it
            } else {
                null
            }
        }.forEach{

            // Root of the removable storage
            val name = it.absolutePath.substringBefore("/Android/")
            it.absoluteFile.toString()
            idPortalsFound.add(name)
        }
        idPortalsFound.forEach { portalId ->
            val f1 = File(portalId + "/fastcode_addon")
            if (f1.exists() && f1.isFile) {
                val fileIn = FileInputStream(f1)
                var url: String? = null
                try {
                    val jsonOBjectText =
                        fileIn.reader().readText()
                    // Malformed JSON, a non-object root or a non-string url throws and is caught
                    // below, leaving url null so the next volume is tried.
                    val jsonObject = JsonParser.parseString(jsonOBjectText).asJsonObject
                    for ((key, value) in jsonObject.entrySet()) {
                        if (key == "url") {
                            url = value.asString
                        }
                    }
                } catch (e: Exception) {
                    Log.getStackTraceString(e)
                } finally {
                    // Closes the stream even when parsing fails.
                    fileIn.close()
                }
                f1.absoluteFile.toString()
                if (!url.isNullOrEmpty()) {
                    return url
                }
            }

        }
        return null
    }

    /**
     * Always opens the app picker, whatever is passed.
     */
    override fun setApps(onResult: (() -> List<PortalMenuAdapter.MenuItemData>)?) {
        com.calritor.tv.presenters.app.AppFragment.Factory.newInstance(null).show(supportFragmentManager,"Apps")
    }
    override fun isPortalEnabled(): Boolean {
       // Always reports the portal as disabled for this host.
       return false
    }
    override fun prepareQr() {
        // Only requires the view model to be initialized
        userViewModel
    }
    override fun onKeyUp(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_MENU -> {
                setApps(null)
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Right on the D-pad opens the portal menu whose items include the icon reset.
                PortalMenuFragment().show(supportFragmentManager,"PortalMenu")
               true
           }
            else -> super.onKeyUp(keyCode, keyEvent)
        }
    }

    override fun onPortalsLoaded() {
        portalsListFragment?.refreshList()
    }

    override fun showEmptyState() {
        portalsListFragment?.initialLoad = true
        portalsListFragment?.refreshList()
    }
    override fun onNetworkLost() {
        QrCodeDialogFragment().apply {
            // The visible user matched by this fixed id has its QR server entity cleared before
            // the dialog opens; qrData is the live value at this moment, not a live binding.
            val activeUsers = userViewModel.getVisibleUsers().firstOrNull { it.id == 1073741824L }
            activeUsers?.qrServerEntity = null
            qrData = userViewModel.qrServerData.value
            onResult = { data, error ->
                userViewModel.loadQrServer(data,error,PortalUsersObserver(this@PortalsActivity))
            }
        }.show(supportFragmentManager, "QrCodeFragment")

    }

    override fun hideProgress() {
        val directoryFragment = ChangeIconFragment()
        directoryFragment.show(supportFragmentManager, "ChangeIcoFragment")
    }

    override fun getChipId(): String {
        userViewModel.repository
        // Falls back to an empty string when the "cId" parameter is absent.
        val chipId = RequestBuild.getParam("cId")
        return chipId ?: ""
    }

    companion object {
        const val defaultCode = 0

    }
}
