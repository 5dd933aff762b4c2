/*
 * Hosts the recordings screen. It builds three view models from an injected factory and shows the
 * PVR layout, and it refreshes the recording paths when it receives storage mount and removal
 * broadcasts while resumed. Key-up events go through a KeyRouter, which calls back into this
 * activity to ask which sections are available. Most answers are false. Live TV, series, VOD and
 * radio open that section through the app menu view model and then answer true. Pressing back when
 * this is the only activity left opens the portals screen, so the app is not left without a
 * screen.
 */
package com.calritor.tv.presenters.local

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.room.data.SettingDataSource
import com.calritor.tv.room.di.androidinjector.App
import javax.inject.Inject
import app.menu.AppMenuViewModel
import app.dialog.KeyRouter
import app.settings2.RecordingsViewModel
import app.settings2.SettingsViewModel

class PvrActivity : BaseActivity(), KeyRouter.KeyRouterListener {

    /**
     * Must be set before onCreate runs, because all three view models are built from it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onCreate, which runs before onResume registers the receiver that calls
     * refreshPaths on it.
     */
    lateinit var viewModel: RecordingsViewModel
    lateinit var settingViewModel: SettingsViewModel
    lateinit var appViewModel: AppMenuViewModel

    /**
     * Only receives broadcasts between onResume and onPause. Eject is only logged, while unmount,
     * removal, bad removal and mount each refresh the paths.
     */
    val mediaReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_MEDIA_EJECT -> {
                    Log.i("VodActivity", "onReceive: MEDIA_EJECT")
                }

                Intent.ACTION_MEDIA_UNMOUNTED -> {
                    Log.i("VodActivity", "onReceive: MEDIA_UNMOUNTED")
                    viewModel.refreshPaths()
                }

                Intent.ACTION_MEDIA_REMOVED -> {
                    Log.i("VodActivity", "onReceive: MEDIA_REMOVED")
                    viewModel.refreshPaths()
                }

                Intent.ACTION_MEDIA_BAD_REMOVAL -> {
                    Log.i("VodActivity", "onReceive: MEDIA_BAD_REMOVAL")
                    viewModel.refreshPaths()
                }

                Intent.ACTION_MEDIA_MOUNTED -> {
                    Log.i("VodActivity", "onReceive: MEDIA_MOUNTED")
                    viewModel.refreshPaths()
                }
            }
        }
    }

    /**
     * Takes this activity as its listener, so its routing decisions come from the is*Available and
     * getKeyAction answers below.
     */
    val keyHandler = KeyRouter(this)

    override fun isHomeAvailable(): Boolean {
        return false
    }


    override fun onBackPressed() {
        val app = application as App
        // For example, with one tracked activity the app finishes this one and starts
        // PortalsActivity. With two or more, the normal back handling applies.
        if (app.activities.size == 1) {
            finish()
            startActivity(Intent(this, PortalsActivity::class.java))
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All three come from the same store and factory, so they last as long as this activity's
        // view model store.
        viewModel =
            ViewModelProvider(viewModelStore, viewModelFactory)[RecordingsViewModel::class.java]
        appViewModel =
            ViewModelProvider(viewModelStore, viewModelFactory)[AppMenuViewModel::class.java]
        settingViewModel =
            ViewModelProvider(viewModelStore, viewModelFactory)[SettingsViewModel::class.java]
        setContentView(R.layout.activity_pvr)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Key-ups the router handles are consumed; any other key goes to the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?) =
        if (keyHandler.route(keyCode)) {
            true
        } else {
            super.onKeyUp(keyCode, event)
        }

    override fun getKeyAction(keyCode: Int): SettingDataSource.FastKeyFunc {
        // Asks the settings for the fast-key function mapped to this key code, with 0 as the
        // second argument.
        val fastKeyAction =
            settingViewModel.getFastKeyType(keyCode, 0)
        // Only the key functions with ordinals 1 to 4 are handled here
        return when (fastKeyAction.ordinal) {
            1, 2, 3, 4 -> fastKeyAction

            else -> SettingDataSource.FastKeyFunc.FAST_KEY_UNDEFINE
        }
    }

    override fun isMenuAvailable(): Boolean {
        return false
    }

    override fun openSection(sectionLabel: String): Boolean {
        return false
    }

    override fun isSearchAvailable() = false

    override fun isLiveAvailable(): Boolean {
        // Answering opens live TV at once as a side effect, before the router receives the true
        // result; series, VOD and radio below follow the same pattern.
        appViewModel.openLiveTv(this)
        return true
    }

    override fun isEpgAvailable() = false

    override fun isSeriesAvailable(): Boolean {
        appViewModel.openSeries(this)
        return true
    }

    override fun isVodAvailable(): Boolean {
        appViewModel.openVod(this)
        return true
    }

    override fun isPortalAvailable() = false

    override fun isAudioAvailable() = false

    override fun isRadioAvailable(): Boolean {
        appViewModel.openRadio(this)
        return true
    }

    override fun isFavoriteAvailable() = false

    override fun isInfoAvailable() = false

    override fun isGuideAvailable() = false

    override fun isBackAvailable() = false

    override fun isExitAvailable() = false
    override fun isSubtitleAvailable(): Boolean {
        return false
    }

    override fun isTimeshiftAvailable(): Boolean {
        return false
    }

    override fun isPlaybackAvailable(): Boolean {
        return false
    }

    override fun isRecordingAvailable(): Boolean {
        return false
    }

    override fun isRecentAvailable(): Boolean {
        return false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        // Undoes the registration made in onResume, so each pause and resume leaves exactly one
        // registration active while resumed.
        unregisterReceiver(mediaReceiver)
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        val intent = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_EJECT)
            addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            addAction(Intent.ACTION_MEDIA_REMOVED)
            addAction(Intent.ACTION_MEDIA_BAD_REMOVAL)
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            priority = IntentFilter.SYSTEM_HIGH_PRIORITY
            // Media broadcasts carry a file URI for the volume, and a filter with no data scheme
            // does not match intents that carry data, so without this the receiver would get none
            // of them.
            addDataScheme("file")
        }
        registerReceiver(mediaReceiver, intent)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
