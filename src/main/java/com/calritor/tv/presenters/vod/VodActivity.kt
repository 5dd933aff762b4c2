/*
 * Hosts the VOD screen and answers its key, back and app-menu callbacks. onCreate pulls four view
 * models from the injected factory, so the lateinit fields are usable only after it runs. Key-ups
 * go to KeyRouter first and then to Menu handling. Back, Menu and the section callbacks branch on
 * the VodViewModel load state: READY keeps the user here or jumps to another section, while other
 * states reset and return to a portal screen. Live, radio, VOD and series open through
 * AppMenuViewModel only in READY or ERROR.
 */
package com.calritor.tv.presenters.vod

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.activity.BaseActivity
import app.datasource.LoadState
import app.dialog.KeyRouter
import app.dialog.FullScreenDialog
import app.glide.ProtocolUtils
import app.menu.AppMenuViewModel
import app.programs.VodInfo2
import app.settings2.LoginViewModel
import app.settings2.SettingsViewModel
import app.settings2.VodViewModel
import app.vod.FragmentNavigator
import app.vod.VodPlaySwitchFilmInterface

import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.app.AppFragment
import com.calritor.tv.presenters.portal.PortalContentActivity
import com.calritor.tv.presenters.portal.PortalMenuAdapter
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.room.data.SettingDataSource
import com.calritor.tv.room.di.androidinjector.App

import javax.inject.Inject

class VodActivity : BaseActivity(), KeyRouter.KeyRouterListener,
    FragmentNavigator, VodPlaySwitchFilmInterface, AppFragment.Listener {

    /**
     * Must be injected before onCreate builds the view models, or the lateinit read throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onCreate and read by the key, back and listener callbacks, so none of those may
     * run earlier.
     */
    lateinit var viewModel: VodViewModel
    lateinit var loginViewModel : LoginViewModel
    lateinit var settingViewModel : SettingsViewModel
    lateinit var appViewModel : AppMenuViewModel
    /**
     * Built with this activity as listener; it asks getKeyAction how to map keys and gets the
     * first chance at every key-up.
     */
    val keyHandler = KeyRouter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All four lookups use this activity's viewModelStore, so repeated lookups here return the
        // same instances.
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory)[VodViewModel::class.java]
        loginViewModel = ViewModelProvider(viewModelStore, viewModelFactory)[LoginViewModel::class.java]
        appViewModel = ViewModelProvider(viewModelStore, viewModelFactory)[AppMenuViewModel::class.java]
        settingViewModel = ViewModelProvider(viewModelStore, viewModelFactory)[SettingsViewModel::class.java]

        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.density
        setContentView(R.layout.activity_vod)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun getKeyAction(keyCode: Int): SettingDataSource.FastKeyFunc {
        // Only the fast keys bound to a function are passed on.
        return settingViewModel.getFastKeyType(keyCode, 0).let {
            // Example: a result with ordinal 3 comes back unchanged, while one with ordinal 0 or 6
            // becomes FAST_KEY_UNDEFINE.
            when(it.ordinal) {
                1, 2, 3, 4, 5 -> it
                else -> SettingDataSource.FastKeyFunc.FAST_KEY_UNDEFINE
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?) : Boolean {

        // A key the router consumes reaches neither the Menu branch nor the base class.
        if (keyHandler.route(keyCode)) {
            return true
        }

        return when (keyCode) {
            KeyEvent.KEYCODE_MENU -> {
                // In READY, Menu opens the apps sheet with no item provider. Otherwise login state
                // is cleared, and reset, portal launch and finish are passed as the block to
                // saveData, so they run only when saveData invokes it.
                if (viewModel.state.value == LoadState.READY) {
                    setApps(null)
                } else {
                    loginViewModel.resetLoginSource()
                    LoginViewModel.resetLoginFinish()
                    viewModel.saveData {
                        viewModel.reset()
                        openPortalActivity()
                        finish()
                    }
                }
                // Menu is always reported as handled.
                true
                }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Chooses the portal screen by ProtocolUtils.enabled and marks the portal active. It does
     * not finish this activity; callers do.
     */
    private fun openPortalActivity()
    {
        if (ProtocolUtils.enabled) {
            startActivity(Intent(this, PortalContentActivity::class.java))
        } else {
             startActivity(Intent(this, PortalsActivity::class.java))
        }

        // On the Menu path resetLoginFinish was already called before saveData, so there it runs
        // twice.
        LoginViewModel.resetLoginFinish()
        viewModel.setPortalActive(true)
    }

    override fun onBackPressed() {
        // In READY, font size 0 shows the exit confirm, whose action saves and then ends all
        // activities; any other size jumps to live TV. In other states the activity leaves for the
        // portal without saveData, unlike the Menu path.
        if (viewModel.state.value == LoadState.READY) {
            if (settingViewModel.getFontSize() == 0) {
                FullScreenDialog.factory.showExitConfirm(this, object : FullScreenDialog.ActionCallback {
                    override fun onAction() {
                        viewModel.saveData {
                            (application as App).finishAllActivities()
                        }
                    }
                })
            } else {
                isLiveAvailable()
            }
        } else {
            loginViewModel.resetLoginSource()
            viewModel.reset()
            openPortalActivity()
            finish()
        }
    }

    /**
     * Every finish resets the view model, including the Menu and back paths that have just reset
     * it, so reset runs twice there.
     */
    override fun finish() {
        viewModel.reset()
        super.finish()
    }

    override fun onDestroy() {
        // Reset runs again here after any finish.
        viewModel.reset()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun isAudioAvailable(): Boolean {
        return false
    }

    override fun isHomeAvailable(): Boolean {
        return false
    }

    override fun isLiveAvailable(): Boolean {

        // Live TV opens only in READY or ERROR; true is returned in both branches.
        return if (viewModel.state.value == LoadState.READY || viewModel.state.value == LoadState.ERROR) {
            appViewModel.openLiveTv(this)
            true
        } else {
            true
        }
    }

    override fun isEpgAvailable(): Boolean {
        return false
    }

    override fun isRecordingAvailable(): Boolean {
        return false
    }

    override fun isPortalAvailable(): Boolean {
        // Marks the portal active before launching, the reverse of openPortalActivity, and neither
        // clears login finish nor finishes this activity.
        viewModel.setPortalActive(true)
        if (ProtocolUtils.enabled) {
             startActivity(Intent(this, PortalContentActivity::class.java))
        } else {
             startActivity(Intent(this, PortalsActivity::class.java))
        }
        return true
    }

    override fun isPortalEnabled(): Boolean {
        // False only for READY with font size 0. READY with any other size opens live TV as a side
        // effect and returns true; every other state returns true.
        return if (viewModel.state.value == LoadState.READY) {
            if (settingViewModel.getFontSize() == 0) {
                false
            } else {
                isLiveAvailable()
            }
        } else {
            true
        }
    }

    override fun isMenuAvailable(): Boolean {
        return false
    }

    override fun isInfoAvailable(): Boolean {
        return false
    }

    override fun isRadioAvailable(): Boolean {
        // Same pattern as isLiveAvailable: radio opens only in READY or ERROR, and true is
        // returned either way.
        return if (viewModel.state.value == LoadState.READY || viewModel.state.value == LoadState.ERROR) {
            appViewModel.openRadio(this)
            true
        } else {
            true
        }
    }

    override fun isSubtitleAvailable(): Boolean {
        return false
    }

    override fun isPlaybackAvailable(): Boolean {
        return false
    }

    override fun isTimeshiftAvailable(): Boolean {
        return false
    }

    override fun isFavoriteAvailable(): Boolean {
        return false
    }

    override fun isBackAvailable(): Boolean {
        return false
    }

    override fun isRecentAvailable(): Boolean {
        return false
    }

    override fun isVodAvailable(): Boolean {
        // VOD opens only in READY or ERROR; true is returned either way.
        return if (viewModel.state.value == LoadState.READY || viewModel.state.value == LoadState.ERROR) {
            appViewModel.openVod(this)
            true
        } else {
            true
        }
    }

    override fun isSeriesAvailable(): Boolean {
        // Series open only in READY or ERROR; true is returned either way.
        return if (viewModel.state.value == LoadState.READY || viewModel.state.value == LoadState.ERROR) {
            appViewModel.openSeries(this)
            true
        } else {
            true
        }
    }

    override fun isSearchAvailable(): Boolean {
        return false
    }

    override fun isGuideAvailable(): Boolean {
        return false
    }

    override fun isExitAvailable(): Boolean {
        return false
    }

    override fun openSection(section: String?): Boolean {
        return false
    }

    override fun setApps(getApps: (() -> List<PortalMenuAdapter.MenuItemData>)?) {
        // The apps sheet is shown under tag "Apps" from inside the saveData block, so it appears
        // only when saveData invokes that block.
        viewModel.saveData {
            AppFragment.Factory.newInstance(getApps).show(supportFragmentManager, "Apps")
        }
    }

    /**
     * Both arguments are ignored.
     */
    override fun navigate(fragment: Fragment?, tag: String) {
        // Pops the top entry and re-attaches the fragment below it.
        val entries = supportFragmentManager.backStackEntryCount
        if (entries > 1) {
            // With 3 entries this reads the name at index 1, the entry just below the top, and
            // finds the fragment tagged with it; the !! throws when no fragment has that tag.
            val name = supportFragmentManager.getBackStackEntryAt(entries - 2).name
            val currentFragment = supportFragmentManager.findFragmentByTag(name)!!
            // popBackStack with a null name and flags 0 pops only the top entry; the attach is
            // committed as a separate transaction after that pop is queued.
            supportFragmentManager.popBackStack(null, 0)
            supportFragmentManager.beginTransaction().attach(currentFragment).commit()
        } else if (entries == 1) {
            // With a single entry it is popped and nothing is re-attached; with none, nothing
            // happens.
            supportFragmentManager.popBackStack(null, 0)
        }
    }

    override fun getSwitchFilmState(): VodInfo2
    {
        // Every call throws an Exception with an empty message, so no VodInfo2 is ever returned.
        throw Exception("")
    }


}
