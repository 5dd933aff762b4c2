/*
 * Hosts the live TV screen: it owns the IjkVideoView player, routes remote-control keys and
 * switches between the play modes held in LiveViewModel.playMode (1 for the plain channel, 2 which
 * showActionDialog leaves after its exit_epg_play prompt, 3 for time shift, 4 when recordChannel
 * records or the channel has a recordManager player, and 5, handled alongside 4). The lifecycle
 * callbacks drive the data flow. onCreate binds the views, view models and login observers.
 * onResume starts the live source or, once it is READY, shows the overlay and reconnects, and
 * playLink in the companion turns a ChannelListState into headers and player options and opens the
 * stream. Channel changes go through the view model's updateStatus, saveStatus and saveAndPublish
 * and then refreshPlayback, which shows the overlay fragment that fits the mode; delayed work
 * (typed channel number, reconnect, refresh after resume) runs through one main-thread Handler
 * keyed by message id and is cleared in onPause.
 */
package com.calritor.tv.presenters.live

import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.menu.AppMenuViewModel
import app.activity.BaseActivity
import app.glide.AppConfig
import app.glide.ProtocolUtils
import app.datasource.GenreChannelPosition
import app.datasource.LoadState
import app.datasource.PlaybackMessage
import app.livetv.ActionRunnable
import app.livetv.DismissHandler
import app.livetv.FavoriteSelectListener
import app.livetv.PlaybackMessageHandler
import app.livetv.LiveInfoFragment
import app.livetv.LivePlayerListener
import app.livetv.LiveStatusObserver
import app.livetv.LiveTvFragment
import app.livetv.PlayerPreparedListener
import app.livetv.CyneRenFragment
import app.livetv.RefreshLambda
import app.livetv.TaggedObserver
import app.livetv.TimeShiftInfoFragment
import app.player.PlayerHost
import app.player.PlayerParams
import app.player.PlayerRunnable
import scanview.ScanStartRunnable
import timeshift.ChannelListState
import timeshift.TimeShiftManager
import app.dialog.ActionFragment
import app.dialog.FullScreenDialog
import app.dialog.KeyRouter
import app.dialog.OverlayController
import app.dialog.PasswordDialogFragment
import app.dialog.PopListFragment
import app.settings2.LiveViewModel
import app.settings2.LoginViewModel
import app.settings2.SettingsViewModel
import app.adapter.DpadEditKeyListener
import app.adapter.EditBoxAdapter

import com.calritor.onlinetv1.R
import com.calritor.scanview.library.ScanningLinearLayout
import com.calritor.tv.common.StrokeTextView
import com.calritor.tv.player.IjkVideoView
import com.calritor.tv.presenters.app.AppFragment
import com.calritor.tv.presenters.portal.PortalContentActivity
import com.calritor.tv.presenters.portal.PortalMenuAdapter
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.SettingDataSource
import com.calritor.tv.room.di.androidinjector.App
import com.calritor.tv.room.network.HttpLive
import com.calritor.tv.room.network.HttpUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.util.Calendar
import java.util.HashMap
import java.util.Objects
import java.util.regex.Pattern
import android.os.Environment
import com.calritor.tv.player.PlayerRegistry
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * LiveTV 피쳐의 액티비티.
 */
class LiveActivity : BaseActivity(), OverlayController, RecallListFragment.RecallSelectListener,
    SearchFragment.Refreshable, KeyRouter.KeyRouterListener, AppFragment.Listener, PlayerHost {
    /**
     * Read in onCreate to build all four view models, so it must be assigned before onCreate runs.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: LiveViewModel
    lateinit var loginViewModel: LoginViewModel
    lateinit var settingViewModel: SettingsViewModel
    lateinit var appViewModel: AppMenuViewModel
    /**
     * Guards the liveData observer so LiveStatusObserver is attached at most once per instance.
     */
    var observerRegistered = false
    @JvmField
    var pendingFlag = false
    /**
     * Once-only guard for the login observers attached in observeLoginEvents.
     */
    var loginObserversAttached = false

    /**
     * Layout params of the player as they stood right after setContentView in onCreate.
     */
    var playerLayoutParams: ConstraintLayout.LayoutParams? = null

    /**
     * Set by onStop and cleared at the end of onResume; if still true when onResume finds the live
     * data READY, a reconnect is scheduled after 10 ms. onStart clears it when resumeLock was set,
     * so that path republishes the channel instead of reconnecting.
     */
    var needsReconnect = false
    @JvmField
    var lastEventTime = 0L

    @JvmField
    var currentDialog: Dialog? = null

    lateinit var mChNumber: TextView
    lateinit var mLiveLoading: ProgressBar
    lateinit var mLoadingHelp: TextView
    lateinit var mScanningProgress: ScanningLinearLayout
    lateinit var playNextView: ConstraintLayout
    lateinit var playNextTitleView: TextView
    lateinit var playNextTextView: StrokeTextView
    lateinit var playNextProgressBar: ProgressBar
    lateinit var recordMarkView: ImageView
    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper(), PlaybackMessageHandler(0, this))

    lateinit var player: IjkVideoView
    @JvmField
    var reconnectDelaySeconds = 3
    /**
     * Attempts counted against the limit of five in scheduleReconnect; reset by onResume, by a
     * 3000 ms request and after giving up.
     */
    var reconnectCount: Int = 0
    /**
     * Incremented by each playLink call that opens a stream; used only in the log line.
     */
    var playCallCount: Int = 0

    @JvmField
    var pendingSave: Boolean = false
    /** Set in onStop for a live or counted channel: onStart then saves the channel in play. */
    var resumeLock = false
    /** When the last programme play (mode 2) was left for the live channel. */
    var playOffsetSync = 0L
    @JvmField
    val stateListeners = ArrayList<OverlayController.OverlayCallback>()

    /**
     * Gets the first look at every key-up in onKeyUp; keys it reports as handled go no further.
     */
    val keyEventHelper = KeyRouter(this)

    /**
     * Called when the delayed message 6 fires or when OK is pressed while the number shows. With
     * LCN support the number is matched as a channel number, and nothing happens unless something
     * is playing; otherwise it is taken as a position, e.g. 00012 becomes getStatusAt(12). Either
     * way the overlay is shown last.
     */
    fun switchToTypedChannel() {
        val channelIndex: Int = Integer.parseInt(mChNumber.text.toString())
        mChNumber.visibility = View.INVISIBLE
        // A zero entry only hides the number and leaves the channel unchanged.
        if (channelIndex <= 0) return
        if (settingViewModel.isLcnSupported()) {
            if (!viewModel.isPlaying()) {
                FullScreenDialog.factory.showInfo(this, getString(R.string.Info))
                return
            } else {
                // In the LCN branch the play mode is left as it was.
                viewModel.getStatusByChannel(channelIndex)?.also { epgStatus ->
                    viewModel.updateStatus(epgStatus)
                    viewModel.repository.saveStatus(epgStatus)
                    viewModel.addStatusHistory(epgStatus)
                    viewModel.saveAndPublish(epgStatus)
                }
            }
        } else {
            System.currentTimeMillis()
            viewModel.getStatusAt(channelIndex)?.also { changedStatus ->
                viewModel.updateStatus(changedStatus)
                viewModel.run {
                    saveStatus(changedStatus)
                    if (changedStatus.chnId.isNotEmpty()) {
                        addStatusHistory(changedStatus)
                    }
                    // The typed channel is published as a pick in the list, so it plays.
                    saveAndPublish(changedStatus)
                }
            }
            // After the switch, a channel with a recordManager player moves the screen to mode 4
            // (mode 5 is kept), and a channel without one drops modes 4 and 5 back to 1.
            if (hasChannelInfo(viewModel.getCurrentChannelId())) {
                if (viewModel.playMode != 5) {
                    viewModel.playMode = 4
                }
            } else {
                if (viewModel.playMode == 5 || viewModel.playMode == 4) {
                    viewModel.playMode = 1
                }
            }
        }
        refreshPlayback()
    }

    /**
     * Queues action under actionId after delayMillis. Any earlier message with the same id is
     * removed first, so only the latest request per id fires; each typed digit re-posts id 6 and
     * so pushes the channel switch back.
     */
    fun postDelayedAction(actionId: Int, delayMillis: Long, action: (() -> Unit)?) {
        val msg: Message = Message.obtain()
        msg.what = actionId
        msg.obj = action
        handler.removeMessages(actionId)
        handler.sendMessageDelayed(msg, delayMillis)
    }

    /**
     * A channel that is live or has a positive count sets resumeLock, so onStart republishes the
     * current channel and skips the reconnect; any other channel leaves needsReconnect set, so
     * onResume reconnects.
     */
    override fun onStop() {
        val channel = viewModel.getChannelById(viewModel.getCurrentChannelId())

        resumeLock = (channel != null && channel.isLive) || ((channel?.count ?: 0) > 0)

        Log.i("LiveActivity", "onStop. resumeLock=${resumeLock}")
        // Play position, skipLock and the selected genre are reset on every stop.
        viewModel.playPosition = 0L
        viewModel.skipLock = false
        viewModel.selectedGenre = null
        super.onStop()
        // The source is cleared and playback stopped on each stop; needsReconnect records that the
        // stream must be opened again.
        player.clearSource().also { player.stopPlayback() }
        needsReconnect = true
    }

    override fun onDestroy() {
        Log.i("LiveActivity", "onDestroy.")
        // Stops the player and the live data source, then dismisses any held dialog before the
        // base class tears down.
        player.clearSource().also { player.stopPlayback() }
        viewModel.repository.liveDataSource.stop2()
        currentDialog?.also { dialog -> dialog.dismiss() }
        super.onDestroy()
    }

    override fun finish() {
        // Stops the live data source whenever the screen finishes, including the logout paths in
        // onKeyUp and onBackPressed that call finish.
        viewModel.repository.liveDataSource.stop2()
        super.finish()
    }

    override fun getVideoView(): IjkVideoView = player

    override fun setApps(apps: (() -> List<PortalMenuAdapter.MenuItemData>)?) {
        // Shows the app menu only while live data is READY and the mode is 1; apps, when given,
        // supplies the menu items (the locked-device paths pass a single search entry). In any
        // other state a not-supported toast shows.
        if (viewModel.liveData.value == LoadState.READY && viewModel.playMode == 1) {
            AppFragment.Factory.newInstance(apps).show(supportFragmentManager, "AppFragment")
            return
        }
        Toast.makeText(this, getString(R.string.dont_support_operate), Toast.LENGTH_SHORT).show()
    }

    override fun setPosition(dimension: Int) {
        // Sets the player's loading bar left margin to dimension pixels (0 clears it), keeps the
        // bar centred and raises it above its siblings.
        player.loadingBar?.run {
            (layoutParams as FrameLayout.LayoutParams).also { params ->
                if (dimension != 0) {
                    params.setMargins(dimension, 0, 0, 0)
                } else {
                    params.setMargins(0, 0, 0, 0)
                }
                params.gravity = Gravity.CENTER
                bringToFront()
            }
        }
    }

    override fun openSection(section: String): Boolean = false

    /**
     * Returns false only when live data is READY and the mode is 1; every other state returns
     * true.
     */
    override fun isInfoAvailable(): Boolean {
        var showState = true
        if (viewModel.liveData.value == LoadState.READY) {
            showState = when (viewModel.playMode) {
                1 -> false
                else -> true
            }
        }
        return showState
    }

    override fun isExitAvailable(): Boolean {
        // Outside modes 4 and 5 opens the channel list with focus params "group"; returns true in
        // every mode.
        if (viewModel.playMode != 4 && viewModel.playMode != 5) {
            viewModel.focusParams = LiveViewModel.TvFocusParams("group", null)
            showLiveFragment()
        }
        return true
    }

    override fun isAudioAvailable(): Boolean {
        // Opens the action list tagged Audio_List and always returns true.
        showActionFragment("Audio_List")
        return true
    }

    override fun isSubtitleAvailable(): Boolean {
        return false
    }

    override fun isMenuAvailable(): Boolean {
        // Opens the action list tagged Aspect_List.
        showActionFragment("Aspect_List")
        return true
    }

    /**
     * Exposes the player's playFailState LiveData.
     */
    override fun getVisibilityState(): LiveData<Int> = player.playFailState

    override fun isTimeshiftAvailable(): Boolean {
        return false
    }

    override fun isSearchAvailable(): Boolean {
        // Opens the recall list or shows its empty-list toast.
        showRecallList()
        return true
    }

    override fun isSeriesAvailable(): Boolean {
        // Outside modes 4 and 5 opens series through the app menu view model, but only once live
        // data is READY or ERROR; while it is still loading nothing happens. Returns true in every
        // case.
        if (viewModel.playMode != 4 && viewModel.playMode != 5) {
            if (viewModel.liveData.value != LoadState.READY && viewModel.liveData.value != LoadState.ERROR) {
                return true
            } else {
                appViewModel.openSeries(this)
                return true
            }
        }
        return true
    }

    override fun isBackAvailable(): Boolean {
        return false
    }

    override fun isRadioAvailable(): Boolean {
        if (viewModel.playMode != 4 && viewModel.playMode != 5) {
            // Outside modes 4 and 5 shows CyneRenFragment under tag i2.e, unless a fragment with
            // that tag is already shown.
            if (supportFragmentManager.findFragmentByTag("i2.e") == null) {
                CyneRenFragment().show(supportFragmentManager, "i2.e")
            }
        }
        return true
    }

    override fun isRecordingAvailable(): Boolean {
        // Same gating as isSeriesAvailable, but it opens radio.
        if (viewModel.playMode != 4 && viewModel.playMode != 5) {
            if (viewModel.liveData.value != LoadState.READY && viewModel.liveData.value != LoadState.ERROR) {
                return true
            } else {
                appViewModel.openRadio(this)
                return true
            }
        }
        return true
    }

    override fun isFavoriteAvailable(): Boolean {
        // Opens the action list tagged Resolution_List.
        showActionFragment("Resolution_List")
        return true
    }

    override fun isGuideAvailable(): Boolean {
        // Same gating as isSeriesAvailable, but it opens VOD.
        if (viewModel.playMode != 4 && viewModel.playMode != 5) {
            if (viewModel.liveData.value != LoadState.READY && viewModel.liveData.value != LoadState.ERROR) {
                return true
            } else {
                appViewModel.openVod(this)
                return true
            }
        }
        return true
    }

    override fun isHomeAvailable(): Boolean {
        // Same gating as isSeriesAvailable, but it opens live TV.
        if (viewModel.playMode != 4 && viewModel.playMode != 5) {
            if (viewModel.liveData.value != LoadState.READY && viewModel.liveData.value != LoadState.ERROR) {
                return true
            } else {
                appViewModel.openLiveTv(this)
                return true
            }
        }
        return true
    }

    override fun isPortalAvailable(): Boolean {
        return false
    }

    override fun isEpgAvailable(): Boolean {
        // Opens the action list tagged Subtitle_List.
        showActionFragment("Subtitle_List")
        return true
    }

    override fun isPlaybackAvailable(): Boolean {
        // Builds one list item per favourite genre, with its name, deepId and the favourite icon.
        // Outside modes 4 and 5 these items show in a pop-up only in mode 1; with no items, or in
        // mode 2 or 3, the no_fav_group toast shows.
        if (viewModel.playMode != 4 && viewModel.playMode != 5) {

            val favoriteGroups = viewModel.repository.liveDataSource.getFavoriteGenres()
                .map { EditBoxAdapter.ItemData(it.genreName, it.deepId, R.drawable.ic_fav, -1, true, false, false, 0) }
                .toCollection(ArrayList<EditBoxAdapter.ItemData>())

            // An empty list becomes null, which sends the call on to the toast below.
            val groups = if (favoriteGroups.size <= 0) null else favoriteGroups
            if (groups != null && viewModel.playMode == 1) {
                // Pop-up at the fixed rectangle (30,50)-(320,480); a pick goes to
                // FavoriteSelectListener.
                PopListFragment(getString(R.string.fav_group), groups, Rect(30, 50, 320, 480), FavoriteSelectListener(this))
                    .show(supportFragmentManager, "PopListFragment")
                return true
            }
            Toast.makeText(this, getString(R.string.no_fav_group), Toast.LENGTH_SHORT).show()
            return true
        }
        return true
    }

    override fun isPortalEnabled(): Boolean {
        // Opens the portal only outside modes 4 and 5 and with live data READY.
        if (viewModel.playMode != 4 && viewModel.playMode != 5
            && viewModel.liveData.value == LoadState.READY) {
            openPortal()
        }
        return true
    }

    override fun isVodAvailable(): Boolean {
        return false
    }

    override fun addLayoutListener(params: ConstraintLayout.LayoutParams?) {
        // Hands params to a PlayerRunnable that runs on the UI thread.
        runOnUiThread(PlayerRunnable(1, this, params))
    }

    override fun isShowing(): Boolean {
        // True while the player is showing its message.
        return player.isMessageShowing()
    }

    override fun setCallback(listener: OverlayController.OverlayCallback) {
        stateListeners.add(listener)
    }

    override fun isLiveAvailable(): Boolean {
        return false
    }

    override fun isRecentAvailable(): Boolean {
        return false
    }

    /** 팝업 박스 [OK/CANCEL] 동작을 위한 콜백 함수 */
    fun showActionDialog(chooseIndex: Int, callback: (() -> Unit)?) {
        // Asks to leave mode 2. On OK the mode becomes 1 and the position in previousStatus is
        // restored, and the rest depends on the caller. A callback (a digit typed in
        // inputChannelDigit) runs after saving. chooseIndex 1 (menu key) opens the app menu, which
        // now passes the mode check in setApps. Otherwise epgOperateMode decides between reopening
        // the channel list and refreshing the overlay.
        FullScreenDialog.factory
            .show(
                this,
                getString(R.string.Info),
                getString(R.string.exit_epg_play),
                getString(R.string.ok),
                getString(R.string.cancel),
                object : FullScreenDialog.ActionCallback {
                    override fun onAction() {
                        viewModel.playMode = 1
                        // Only the position, genre and channel id are carried over from
                        // previousStatus.
                        val epgStatus: GenreChannelPosition = viewModel.previousStatus.run {
                            GenreChannelPosition(chPos, genreId, chnId)
                        }
                        Log.i("LiveActivity", "epgPlayStatus=$epgStatus")
                        viewModel.updateStatus(epgStatus)
                        // Saving the status, clearing the last status and stamping playOffsetSync
                        // happen before the callback runs, so it sees mode 1 and the restored
                        // channel.
                        if (callback != null) {
                            viewModel.saveStatus(epgStatus)
                            viewModel.setLastStatus(null)
                            playOffsetSync = System.currentTimeMillis()
                            callback()
                        } else if (chooseIndex == 1) {
                            viewModel.saveStatus(epgStatus)
                            viewModel.setLastStatus(null)
                            playOffsetSync = System.currentTimeMillis()
                            setApps(null)
                        } else {
                            // With epgOperateMode 2, the previous channel is republished when
                            // canPlay accepts it, or the player is reset if it does not; either
                            // way the channel list opens with its epg focus. This path neither
                            // saves the status nor stamps playOffsetSync.
                            when (viewModel.settingDataSource.epgOperateMode) {
                                2 -> {
                                    if (!viewModel.canPlay(viewModel.previousStatus)) {
                                        resetPlayer()
                                    } else {
                                        viewModel.saveAndPublish(epgStatus)
                                        viewModel.selectedGenre = epgStatus.genreId
                                    }
                                    viewModel.focusParams = LiveViewModel.TvFocusParams("epg", null)
                                    showLiveFragment()
                                }

                                else -> {
                                    viewModel.saveStatus(epgStatus)
                                    viewModel.setLastStatus(null)
                                    playOffsetSync = System.currentTimeMillis()
                                    refreshPlayback()
                                }
                            }
                        }
                    }
                },
                null,
                null,
                5
            )
    }

    fun openRecordBlockedTip() {
        val noActionCallback: FullScreenDialog.ActionCallback = object : FullScreenDialog.ActionCallback {
            override fun onAction() {
            }
        }
        // Informs the user that the action is blocked; the same no-op callback fills both callback
        // slots, so the dialog only closes.
        FullScreenDialog.factory.show(this, getString(R.string.Info), getString(R.string.record_block_tips), getString(R.string.ok), null, noActionCallback, null, noActionCallback, 5)
    }

    fun openPortal() {
        // Starts PortalContentActivity when ProtocolUtils.enabled is set and PortalsActivity
        // otherwise, then sets isRunning on the live data source, as onPause does; onResume clears
        // it again.
        startActivity(if (ProtocolUtils.enabled) {
            Intent(this, PortalContentActivity::class.java)
        } else {
            Intent(this, PortalsActivity::class.java)
        })
        viewModel.repository.liveDataSource.isRunning = true
    }

    fun stopCurrentPlayback() {
        // The stop and back keys route here. Mode 2 asks to leave it, mode 3 asks to leave time
        // shift, and modes 4 and 5 ask to end the recording only when the current channel is
        // cached (otherwise nothing happens). Other modes get a not-supported toast.
        when (viewModel.playMode) {
            2 -> showActionDialog(0, null)
            3 -> confirmExitTimeShift(null)
            4 -> {
                if (!LiveViewModel.isChannelCached(viewModel.getCurrentChannelId())) return
                // noLocalChannel is false, so the confirm dialog always shows; on success the
                // overlay refreshes.
                exitMfePlayback(viewModel.getCurrentChannelId(), false, true) {
                    refreshPlayback()
                }
            }

            5 -> {
                if (!LiveViewModel.isChannelCached(viewModel.getCurrentChannelId())) return
                exitMfePlayback(viewModel.getCurrentChannelId(), false, true) {
                    refreshPlayback()
                }
            }

            else -> Toast.makeText(this, "Stop don't support", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Adds one digit to the on-screen number. The edit runs at once in mode 1, after the exit
     * dialog in mode 2 or 3, in mode 4 only for a channel with a recordManager player, and never
     * in mode 5.
     */
    fun inputChannelDigit(digit: Int) {
        mChNumber.bringToFront()
        // Example: with 00012 showing, digit 3 gives 123, shown as 00123, and the switch waits
        // 2000 ms; from 01234, digit 5 gives 12345 and waits only 500 ms; after 12345, digit 6
        // starts over at 00006.
        val updatedNumber: () -> Unit = {
            var channel = 0
            if (mChNumber.visibility == View.VISIBLE) {
                // A hidden number or unreadable text starts from 0.
                channel = try {
                    Integer.parseInt(mChNumber.text.toString())
                } catch (e: Exception) {
                    0
                }
            }
            // Keep at most five digits: a full number starts a new one
            val number = (if (channel >= 10000) 0 else channel) * 10 + digit
            mChNumber.text = String.format("%05d", number)
            mChNumber.visibility = View.VISIBLE
            postDelayedAction(6, if (number >= 10000) 500L else 2000L) { switchToTypedChannel() }
        }

        when (viewModel.playMode) {
            2 -> showActionDialog(0, updatedNumber)
            3 -> confirmExitTimeShift(updatedNumber)
            4 -> {
                if (hasChannelInfo(viewModel.getCurrentChannelId())) {
                    updatedNumber()
                } else {
                    openRecordBlockedTip()
                }
            }

            5 -> openRecordBlockedTip()
            else -> updatedNumber()
        }
    }

    fun showRecallList() {
        val recallSize: Int = viewModel.statusHistory.size
        // The toast appears outside mode 1, when the list is empty, or when its only entry is the
        // channel now playing.
        if (viewModel.playMode != 1 || recallSize == 0
            || recallSize == 0x1 && viewModel.statusHistory.get(0).chnId == viewModel.getCurrentChannelId()) {
            Toast.makeText(this, getString(R.string.recall_list_not_exist), Toast.LENGTH_LONG).show()
            return
        }
        // Opens the recall list only when neither it, the app menu nor the channel list is already
        // shown.
        if (supportFragmentManager.findFragmentByTag("RecallListFragment") == null &&
            supportFragmentManager.findFragmentByTag("AppFragment") == null) {
            if (supportFragmentManager.findFragmentByTag("LiveFragment") == null) {
                RecallListFragment().show(supportFragmentManager, "RecallListFragment")
            }
        }
    }

    fun openSearch() {
        // Shows SearchFragment under the tag LiveSearchFragment.
        SearchFragment()
            .show(supportFragmentManager, "LiveSearchFragment")
    }

    fun showLiveFragment() {
        Log.i("LiveActivity", "showLiveTvFragment")
        // Shows the channel list at most once; callers set viewModel.focusParams first, and
        // DismissHandler becomes its dismiss listener.
        if (supportFragmentManager.findFragmentByTag("LiveFragment") == null) {
            val liveTvFragment: LiveTvFragment = LiveTvFragment()
            liveTvFragment.show(supportFragmentManager, "LiveFragment")
            liveTvFragment.dismissListener = DismissHandler(0, this)
        }
    }

    fun confirmExitTimeShift(callback: (() -> Unit)?) {
        // On OK, switches time shift off with offset 0, republishes its state, then applies,
        // publishes and saves the statusLive position in mode 1; statusLive must hold a value
        // here, or the call throws. A given callback (a typed digit) runs instead of the overlay
        // refresh.
        FullScreenDialog.factory
            .show(
                this,
                getString(R.string.info),
                "Exit TimeShift ?",
                getString(R.string.ok),
                getString(R.string.cancel),
                object : FullScreenDialog.ActionCallback {
                    override fun onAction() {
                        viewModel.playMode = 1
                        val timeShiftManager: TimeShiftManager = viewModel.timeShift
                        timeShiftManager.timeShiftEnabled = false
                        timeShiftManager.timeShiftOffset = 0
                        timeShiftManager.publishStatus()
                        val timeShiftStatus: GenreChannelPosition? = viewModel.statusLive.value
                        Log.i("LiveActivity", "timeShift playStatus=$timeShiftStatus")
                        viewModel.updateStatus(timeShiftStatus!!)
                        viewModel.saveAndPublish(timeShiftStatus)
                        viewModel.saveStatus(timeShiftStatus)
                        if (callback != null) {
                            callback()
                        } else {
                            refreshPlayback()
                        }
                    }
                },
                null,
                null,
                5
            )
    }

    /**
     * Play/pause action that depends on the mode. In mode 1 it tries to enter time shift on the
     * current channel; in modes 2, 4 and 5 it pauses or resumes the player; in mode 3 it starts or
     * toggles the shifted stream. Nothing happens when there is no channel at the current index.
     */
    fun toggleTimeShift() {
        val genreId = viewModel.getCurrentGenreId()
        val channelInfo = viewModel.getChannelAt(viewModel.getCurrentIndex(), genreId) ?: return

        var timeShiftValid = false
        when (viewModel.playMode) {
            1 -> {
                val repository = viewModel.repository
                // pageIndex is raised on each attempt and becomes programId, so every time-shift
                // request gets a new id.
                val playPosition = ++repository.liveDataSource.pageIndex
                val timeShift = viewModel.timeShift

                // A channel qualifies for time shift if any archive, catch-up, time shift or
                // playback flag is set, or its archive hours (index) are positive.
                if (channelInfo.index > 0 || channelInfo.isSelected || channelInfo.isPaid
                    || channelInfo.isNew || channelInfo.dvrRange || channelInfo.wowzaDvr || channelInfo.startDateQuery) {
                    timeShift.channel = channelInfo

                    val calendar = Calendar.getInstance()
                    TimeShiftManager.truncateToDay(calendar)
                    calendar.toString()

                    // The manager is reset for a new session: commandSent, programs, url and both
                    // flags are cleared, baseTime is now passed through
                    // TimeShiftManager.truncateToDay, and referenceTime is now.
                    timeShift.commandSent = false
                    timeShift.timeShiftEnabled = true
                    timeShift.programs = null
                    timeShift.url = null
                    timeShift.availableFlag = false
                    timeShift.programStatusFlag = false
                    timeShift.baseTime = calendar
                    val referenceTime = Calendar.getInstance()
                    timeShift.referenceTime = referenceTime
                    // The offset is the portal's zone against the device's, in seconds, as the EPG requests take it.
                    timeShift.timeShiftOffset = repository.timeZoneOffsetForEpgRequest
                    Objects.toString(timeShift.referenceTime.time)
                    timeShift.channel?.run {
                        // The channel id used by the EPG request is resolved through the live data
                        // source from the channel's own id.
                        timeShift.channelId = repository.liveDataSource.resolveChannelId(this.channelId)
                    }
                    val epgDataSource = repository.epgDataSource
                    // Only one time shift EPG request runs at a time
                    if (epgDataSource.timeShiftJob?.isActive == true) {
                        epgDataSource.timeShiftJob!!.cancel(null)
                    }
                    // The request's id is set before it starts: its answers are kept only under this id.
                    timeShift.programId = playPosition
                    // The fetch runs in the EPG data source's scope; the job is kept so that the
                    // next attempt can cancel it.
                    epgDataSource.timeShiftJob = epgDataSource.scope.launch {
                        epgDataSource.fetchTimeShiftPrograms(timeShift)
                    }
                    timeShift.publishStatus()
                    timeShiftValid = true
                }
                // Once the session is set up, the current player is released, the mode becomes 3
                // and the time-shift overlay shows.
                if (timeShiftValid) {
                    player.releasePlayer()
                    viewModel.playMode = 3
                    refreshPlayback()
                } else {
                    if (viewModel.playMode != 5) {
                        Toast.makeText(this, "${channelInfo.name} 's timeShift isn't supported !", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            2, 4, 5 -> {
                // Pausing also shows the overlay; resuming only starts the player again.
                if (player.isPlaying) {
                    player.pause()
                    refreshPlayback()
                } else {
                    player.startPlayback()
                }
            }

            3 -> {
                val timeShift = viewModel.timeShift
                // Mode 3 reacts only when timeShiftEnabled and commandSent are both set;
                // commandSent starts false in the mode 1 setup above.
                if (!timeShift.timeShiftEnabled) {
                    Toast.makeText(this, "TimeShift Status Error!", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!timeShift.commandSent) {
                    Toast.makeText(this, "Please Wait timeShift Ready!", Toast.LENGTH_SHORT).show()
                    return
                }
                // A player without a media player, or with playStatus -1 or 0, counts as not
                // started, so the current channel is asked to play; otherwise pause and resume
                // toggle only while isInPlaybackState holds.
                val inPlaybackState = player.mediaPlayer != null
                        && player.playStatus != -1 && player.playStatus != 0
                if (!inPlaybackState) {
                    viewModel.playCurrent()
                } else if (player.isInPlaybackState) {
                    if (player.isPlaying) {
                        player.pause()
                        refreshPlayback()
                    } else {
                        player.startPlayback()
                    }
                }
            }
        }
    }

    fun showPasswordDialog(title: String, callback: ((String) -> Boolean)?) {
        // Shows a password dialog titled title; PasswordInputCallback gets both the callback and
        // the dialog.
        val inputDialog = PasswordDialogFragment(0, 0, false, title)
        inputDialog.listener = PasswordInputCallback(callback, inputDialog)
        inputDialog.showDialog()
        inputDialog.show(supportFragmentManager, "CustomPasswordDialog")
    }

    fun showActionFragment(actionId: String) {
        ActionFragment(actionId)
            .show(supportFragmentManager, "LiveActionFragmentTag")
    }

    fun showRecordInfo() {
        // Shows RecordInfoDialog at most once, with FOCUS_ID_KEY -1 in its arguments.
        if (supportFragmentManager.findFragmentByTag("RecordInfoFragment") == null) {
            RecordInfoDialog().apply { arguments = Bundle().apply { putInt("FOCUS_ID_KEY", -1) } }
                .show(supportFragmentManager, "RecordInfoFragment")
        }
    }

    override fun getKeyAction(keyCode: Int): SettingDataSource.FastKeyFunc {
        // Maps a key to the fast-key function set for it in settings. A function whose enum
        // ordinal is outside the listed set comes back as FAST_KEY_UNDEFINE, so only those
        // functions can be bound here.
        val funcToUndefine = settingViewModel.getFastKeyType(keyCode, 0).also { it.toString() }
        // Functions outside these ordinals are reported as undefined
        return when (funcToUndefine.ordinal) {
            1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 21 -> funcToUndefine
            else -> SettingDataSource.FastKeyFunc.FAST_KEY_UNDEFINE
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun playLink(activity: LiveActivity, channelState: ChannelListState) {
            // Turns a channel-state answer into PlayerParams and opens it. Nothing plays when the
            // url is null or empty, or when a non-negative status comes with a requestId other
            // than viewModel.playIndex, so only the answer to the current request starts playback;
            // a negative status skips that check.
            val playLink = channelState.url

            val entry = if (playLink.isNullOrEmpty()) {
                null
            } else if (channelState.status >= 0 && channelState.requestId != activity.viewModel.playIndex) {
                Log.e("LiveActivity", "skip livePlayLink: time=${System.currentTimeMillis()}")
                null
            } else {
                val addHeaders = channelState.headers
                // Headers start as a copy of the state's headers; if none of them is named
                // user-agent in any letter case, the repository's user agent is added as
                // User-Agent.
                val headers: HashMap<String, String> = HashMap<String, String>().apply { addHeaders?.let { putAll(it) } }
                val userAgent = headers.entries.filter { (key, _) ->
                    key.equals("user-agent", ignoreCase = true)
                }.associate { it.key to it.value }
                if (userAgent.isEmpty()) headers["User-Agent"] = activity.settingViewModel.repository.userAgent
                val options = HashMap<String, Any>()
                // mfe_mode_playback is false for a link starting with "/"; otherwise it follows
                // whether the current channel is cached.
                if (!((options["mfe_mode_playback"] as? Boolean?) ?: false)) {
                    options["mfe_mode_playback"] = if (playLink.startsWith("/")) false
                    else LiveViewModel.isChannelCached(activity.viewModel.getCurrentChannelId())
                }
                // Outside mode 1, the start offset comes from pendingPosition when that is
                // non-zero. In mode 3 without one, it is read from the position:<seconds> part of
                // the time-shift url, e.g. position:90 gives seek_to 90000, and a url without that
                // part gives 0.
                if (!options.containsKey("seek_to") || ((options["seek_to"] as? Int?) ?: 0) == 0) {
                    if (activity.viewModel.playMode > 1) {
                        if (activity.viewModel.pendingPosition != 0L) {
                            options["seek_to"] = activity.viewModel.pendingPosition.toInt()
                        } else {
                            if (activity.viewModel.playMode == 3) {
                                val url = activity.viewModel.timeShift.url!!
                                val pattern = Pattern.compile("position:(\\d*)")
                                val matcher = pattern.matcher(url)
                                val offsetSec = if (matcher.find()) {
                                    matcher.group(1)?.toInt() ?: 0
                                } else {
                                    0
                                }
                                options["seek_to"] = offsetSec * 1000
                            }
                        }
                    }
                }
                // For an .m3u8 link in time shift with an offset, live_start_index 0 and
                // check_first_timestamp 1 are added.
                if (activity.viewModel.playMode == 3 && options.containsKey("seek_to") && playLink.indexOf(".m3u8") != -1) {
                    options["live_start_index"] = 0
                    options["check_first_timestamp"] = 1
                }
                // Non-empty subtitles become one comma-separated key=value string, e.g.
                // en=a.srt,fr=b.srt.
                channelState.subtitles?.takeIf { it.isNotEmpty() }?.entries
                    ?.joinToString(",") { (key, value) -> "$key=$value" }?.let { options["subtitle"] = it }

                // Extra headers may be embedded in the link as header="<url-encoded json>"
                val pattern = Pattern.compile("header=\\\"(\\S*)\\\"")
                // A header value that decodes to {"Referer":"r"} adds or replaces Referer: r, and
                // null values are skipped. Any decode or parse failure is caught, and the headers
                // stay as built above.
                val matcher = pattern.matcher(playLink)
                if (matcher.find()) {
                    val headerString = matcher.group(1)
                    if (headerString?.isEmpty() == false) {
                        try {
                            val decodedHeader = URLDecoder.decode(headerString, "UTF-8")
                            val typeToken = object : TypeToken<HashMap<String, String>>() {}.type
                            Gson().fromJson<HashMap<String, String>>(decodedHeader, typeToken).let {
                                for (entry in it.entries) {
                                    if (entry.value != null)
                                        headers[entry.key] = entry.value!!
                                }
                            }
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                }
                // Only the text before the first space becomes the URI, so a trailing header=...
                // part never reaches the player.
                PlayerParams(Uri.parse(playLink.split(" ").get(0).trim()), headers, options)
            }

            entry?.let { params ->
                activity.playCallCount++
                activity.player.setReconnectFlag(activity.viewModel.isRelinking)
                activity.player.setPlayerIsLive(true)
                Log.i("LiveActivity", "=====================play call : ${activity.playCallCount} ${activity.viewModel.isRelinking}==========================")
                activity.player.setLoading(true)
                activity.player.openVideo(params.uri, params.headers, params.options)
                activity.player.startPlayback()
            }
        }

        @JvmStatic
        fun showLiveInfo(activity: LiveActivity, channelNumber: Int = -1, currentFragment: String = "") {
            Log.i("LiveActivity", "showLiveInfoFragment ")
            // Shows LiveInfoFragment unless an info panel, the app menu or the channel list is
            // already shown. currentFragment names one fragment whose presence does not block,
            // e.g. "LiveFragment" when the channel list calls this while it is still up. Callers
            // here pass -1 or R.id.ch_seekBar as channelNumber.
            if ((currentFragment == "LiveInfoFragment" || activity.getSupportFragmentManager().findFragmentByTag("LiveInfoFragment") == null) &&
                (currentFragment == "AppFragment" || activity.getSupportFragmentManager().findFragmentByTag("AppFragment") == null) &&
                (currentFragment == "LiveFragment" || activity.getSupportFragmentManager().findFragmentByTag("LiveFragment") == null)
            ) {
                LiveInfoFragment(channelNumber).show(activity.getSupportFragmentManager(), "LiveInfoFragment")
            }
        }
    }

    fun exitMfePlayback(
        mfeId: String,
        noLocalChannel: Boolean,
        fallbackToRecord: Boolean,
        success: () -> Unit
    ) {
        // With noLocalChannel, an ActionRunnable for mfeId runs on the UI thread at once and no
        // dialog shows. Otherwise a confirmation shows, worded for recording in mode 4 and for
        // time shift in any other mode, and ChannelSwitchCallback gets fallbackToRecord, mfeId and
        // success for its OK action.
        if (noLocalChannel) {
            runOnUiThread(ActionRunnable(this, mfeId, success, 0))
            return
        }

        val messageResId =
            if (viewModel.playMode == 4) R.string.exit_recording
            else R.string.exit_time_shift

        FullScreenDialog.factory.show(
            this,
            getString(R.string.information),
            getString(messageResId),
            getString(R.string.ok),
            getString(R.string.cancel),
            ChannelSwitchCallback(
                fallbackToRecord,
                this,
                mfeId,
                success
            ),
            null,
            null,
            5
        )
    }

    override fun removeCallback(listener: OverlayController.OverlayCallback) {
        stateListeners.remove(listener)
    }

    override fun refreshChannelState() {
        // Re-derives the mode from the current channel: a recordManager player gives mode 4 (mode
        // 5 is kept), and none drops mode 4 to 1. Unlike switchToTypedChannel, this leaves mode 5
        // unchanged when the channel has no player.
        if (hasChannelInfo(viewModel.getCurrentChannelId())) {
            if (viewModel.playMode != 5) {
                viewModel.playMode = 4
            }
        } else if (viewModel.playMode == 4) {
            viewModel.playMode = 1
        }
        refreshPlayback()
    }

    override fun onRecallSelected(status: GenreChannelPosition?) {
        // status must not be null. Picking the channel already in play only refreshes the overlay;
        // otherwise the status is applied, saved and published, and the mode follows the same
        // recordManager rule as refreshChannelState.
        val chnId: String = status!!.chnId
        if (chnId == viewModel.getCurrentChannelId()) {
            refreshPlayback(); return
        }

        viewModel.updateStatus(status)
        viewModel.saveStatus(status)
        viewModel.saveAndPublish(status)

        if (hasChannelInfo(viewModel.getCurrentChannelId())) {
            if (viewModel.playMode != 4 && viewModel.playMode != 5) {
                viewModel.playMode = 4
            }
        } else {
            if (viewModel.playMode == 4) {
                viewModel.playMode = 1
            }
        }

        refreshPlayback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("LiveActivity", "onCreate, taskId=$taskId")
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The content view is set before any findViewById, and all four view models come from the
        // same store and factory.
        setContentView(R.layout.activity_live)
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(LiveViewModel::class.java)
        loginViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(LoginViewModel::class.java)
        settingViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(SettingsViewModel::class.java)
        appViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(AppMenuViewModel::class.java)

        // 뷰 초기화
        player = findViewById(R.id.video_view)
        mChNumber = findViewById(R.id.ch_number)
        mLiveLoading = findViewById(R.id.live_loading)
        mLoadingHelp = findViewById(R.id.loading_help)
        mScanningProgress = findViewById(R.id.scanning_progress)
        playNextView = findViewById(R.id.play_next_view)
        playNextTitleView = findViewById(R.id.play_next_title)
        playNextTextView = findViewById(R.id.play_next_text)
        playNextProgressBar = findViewById(R.id.pg_play_next)
        recordMarkView = findViewById(R.id.iv_record_mark)
        val loadingBar: ProgressBar = findViewById(R.id.load_progressBar)
        playerLayoutParams = player.layoutParams as ConstraintLayout.LayoutParams
        WeakReference<IjkVideoView>(player)
        // Auto-login starts when login has not finished; login events are observed either way.
        val loginFinished = RequestBuild.getParamBoolean("isLoginFinish")
        if (!loginFinished) {
            loginViewModel.tryAutoLogin()
        }
        observeLoginEvents()

        if (!observerRegistered) {
            observerRegistered = true
            viewModel.liveData.observe(this, LiveStatusObserver(this))
        }

        // 화면 유지 설정
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStart() {
        super.onStart()
        Log.i("LiveActivity", "onStart")
        // Loads the native ijk libraries; as the name says, they are loaded only on the first
        // call.
        IjkMediaPlayer.loadLibrariesOnce(null)
        player.renderStarted = false

        // Listeners are bound again on every start: PlayerPreparedListener handles prepare and
        // seek complete, and separate LivePlayerListener instances handle error, info and
        // completion.
        player.setOnPreparedListener(PlayerPreparedListener(this))
        player.setOnErrorListener(LivePlayerListener(this))
        player.setOnKeyListener(DpadEditKeyListener(1))
        player.setOnInfoListener(LivePlayerListener(this))
        player.setOnSeekCompleteListener(PlayerPreparedListener(this))
        player.setOnCompletionListener(LivePlayerListener(this))

        // After a stop on a live or counted channel, the current position is republished here, and
        // the reconnect in onResume is cancelled.
        if (resumeLock) {
            resumeLock = false
            needsReconnect = false
            val genreId = viewModel.getCurrentGenreId()
            val chnId = viewModel.getCurrentChannelId()
            viewModel.saveAndPublish(GenreChannelPosition(viewModel.getCurrentIndex(), genreId, chnId))
        }
    }

    override fun onResume() {
        // The player is released and cleared unless the user is logged in and live data is already
        // READY; the reconnect counters reset on every resume.
        viewModel.repository.liveDataSource.isRunning = false
        val loginState = RequestBuild.getParamBoolean("isLoginFinish")

        Log.i("LiveActivity", "onResume, loginState=$loginState")

        if (loginState) {
            if (viewModel.liveData.value != LoadState.READY) {
                player.releasePlayer()
                player.clearSource()
            }
        } else {
            player.releasePlayer()
            player.clearSource()
        }

        super.onResume()
        reconnectDelaySeconds = 3
        reconnectCount = 0

        // Logged in but not yet READY: progress shows at 80 and the live source starts. READY: it
        // reconnects after 10 ms if onStop asked for it, hides loading, restarts the source, sets
        // HttpUtils.mode to 2, shows the overlay, posts RefreshLambda as message 8 in 10 s, and
        // requests the full channel list when nothing is playing.
        if (loginState) {
            if (viewModel.liveData.value != LoadState.READY) {
                showLoadingProgress(4)
                viewModel.startLiveSource()
            } else {
                if (needsReconnect) {
                    scheduleReconnect(10L)
                }
                showLoadingProgress(-1)
                viewModel.repository.liveDataSource.onStart()
                HttpUtils.mode = 2
                refreshPlayback()
                postDelayedAction(8, 10000L, RefreshLambda(this))
                if (!viewModel.isPlaying()) {
                    val request = HttpLive.LiveChannelRequest()
                    request.type = HttpLive.RequestType2.REQ_ALL
                    request.update = false
                    viewModel.repository.liveDataSource.requestChannels(request)
                }
            }
        } else {
            // Without login, only the login data is cleared.
            Log.i("LiveActivity", "onResume, loginState=loginViewModel.login")
            loginViewModel.clearLoginData()
        }
        // Cleared last, so only a new stop can make the next resume reconnect.
        needsReconnect = false
    }

    /**
     * Posts message 1 after delayMs and shows loading. A 3000 ms request restarts the count; once
     * reconnectCount reaches 5, the player shows a failure message instead and both counters
     * reset. For one AppConfig.channel value the message is blank and the toast is skipped.
     */
    fun scheduleReconnect(delayMs: Long) {
        if (delayMs == 3000L) {
            reconnectCount = 0
        }
        if (reconnectCount >= 5) {
            player.showMessage(if (AppConfig.channel == "2715") " " else getString(R.string.sorry_play_video_fail))
            reconnectCount = 0
            reconnectDelaySeconds = 3
            return
        }
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, delayMs)
        player.setLoading(true)
        // The toast appears only for delays over one second, e.g. 3000 ms with count 0 reports 3
        // seconds and attempt 1.
        if (delayMs > 1000L && AppConfig.channel != "2715") {
            Toast.makeText(this, getString(R.string.playback_error_reconnects_in_3s_1_5, delayMs / 1000, reconnectCount + 1), Toast.LENGTH_LONG).show()
        }
    }

    fun resetPlayer() {
        // Releases the player and clears its source without touching the play mode.
        player.releasePlayer()
        player.clearSource()
    }

    /** The play/pause key of the record and time-shift bars: as the info bar's, it starts the shifted stream or pauses and resumes. */
    fun togglePause() = toggleTimeShift()

    override fun onPause() {
        Log.i("LiveActivity", "onPause.")
        super.onPause()
        // All pending handler messages are dropped, so a typed number, a reconnect or the refresh
        // after resume never fires after a pause.
        handler.removeCallbacksAndMessages(null)
        if (pendingSave) {
            viewModel.saveStatus(viewModel.repository.getSavedStatus())
            pendingSave = false
        }
        // Sets isRunning on the live data source; onResume clears it.
        viewModel.repository.liveDataSource.isRunning = true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.i("LiveActivity", "onNewIntent, taskId=$taskId")
        // Brought back for another account (picked in the portal list), the screen takes its sources.
        viewModel.repository.selectActiveAccount()
    }

    /**
     * Handles channel stepping and digits on key down; every other key goes to the base class.
     * Channel keys are ignored until live data is READY.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Log.i("LiveActivity", "onKeyDown keyCode=$keyCode")

        when (keyCode) {
            // Page up, channel up and D-pad up step to the previous channel.
            92, 166, 19 -> {
                if (viewModel.liveData.value != LoadState.READY) return false
                when (viewModel.playMode) {
                    // In mode 1 a step enters mode 4 when the new channel has a recordManager
                    // player. In mode 4 a step is allowed only from such a channel and drops to
                    // mode 1 when the new channel has none. Mode 5 blocks the step, and modes 2
                    // and 3 do not step at all and only refresh the overlay.
                    1 -> {
                        viewModel.previousChannel()
                        if (hasChannelInfo(viewModel.getCurrentChannelId())) {
                            viewModel.playMode = 4
                        }
                    }
                    4 -> {
                        if (!hasChannelInfo(viewModel.getCurrentChannelId())) {
                            openRecordBlockedTip()
                            return false
                        }
                        viewModel.previousChannel()
                        if (!hasChannelInfo(viewModel.getCurrentChannelId())) {
                            viewModel.playMode = 1
                        }
                    }
                    5 -> {
                        openRecordBlockedTip()
                        return false
                    }
                }
            }

            // Page down, channel down and D-pad down step to the next channel by the same rules.
            93, 167, 20 -> {
                if (viewModel.liveData.value != LoadState.READY) return false
                when (viewModel.playMode) {
                    1 -> {
                        viewModel.nextChannel()
                        if (hasChannelInfo(viewModel.getCurrentChannelId())) {
                            viewModel.playMode = 4
                        }
                    }
                    4 -> {
                        if (!hasChannelInfo(viewModel.getCurrentChannelId())) {
                            openRecordBlockedTip()
                            return false
                        }
                        viewModel.nextChannel()
                        if (!hasChannelInfo(viewModel.getCurrentChannelId())) {
                            viewModel.playMode = 1
                        }
                    }
                    5 -> {
                        openRecordBlockedTip()
                        return false
                    }
                }
            }

            // Digit keys 0-9
            in 7..16 -> {
                // Typed digits count only in mode 1; in other modes they are consumed with a
                // toast.
                if (viewModel.playMode == 1) {
                    inputChannelDigit(keyCode - 7)
                } else {
                    Toast.makeText(this, "UnSupport Input !", Toast.LENGTH_SHORT).show()
                }
                return true
            }

            else -> {
                return super.onKeyDown(keyCode, event)
            }
        }

        // Channel keys end here: the overlay shows and false is returned.
        refreshPlayback()
        return false
    }

    /**
     * Most actions happen on key up, after keyEventHelper has had first claim. Handled keys return
     * true; unlisted keys go to the base class.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        Log.i("LiveActivity", "onKeyUp keyCode=$keyCode")

        val handled = keyEventHelper.route(keyCode)
        if (handled) {
            return true
        }
        when (keyCode) {
            // Enter and D-pad centre. Mode 2 shows the info panel when epgOperateMode is 2 and
            // otherwise opens the channel list with epg focus. Mode 3 shows the overlay, and modes
            // 4 and 5 open the channel list for a channel with a recordManager player. In other
            // modes a number being typed is applied at once, with its delayed switch removed;
            // otherwise the channel list opens.
            66, 23 -> {
                if (viewModel.liveData.value != LoadState.READY) return true
                when (viewModel.playMode) {
                    2 -> {
                        if (viewModel.settingDataSource.epgOperateMode == 2) {
                            showLiveInfo(this)
                            return true
                        }
                        viewModel.focusParams = LiveViewModel.TvFocusParams("epg", null)
                        showLiveFragment()
                    }
                    3 -> refreshPlayback()
                    4, 5 -> {
                        if (hasChannelInfo(viewModel.getCurrentChannelId())) {
                            showLiveFragment()
                        } else {
                            refreshPlayback()
                        }
                    }
                    else -> {
                        if (mChNumber.visibility == View.VISIBLE) {
                            handler.removeMessages(6)
                            switchToTypedChannel()
                        } else {
                            showLiveFragment()
                        }
                    }
                }
            }

            // Delete and F5 open the recall list.
            67, 135 -> showRecallList()

            // Menu key. Before READY it logs out and returns to the portal, and the profile
            // observers are removed first so that this screen stops receiving profile updates
            // before logout.
            82 -> {
                if (viewModel.liveData.value != LoadState.READY) {
                    loginViewModel.profileLiveData.removeObservers(this)
                    finish()
                    loginViewModel.logout()
                    viewModel.repository.liveDataSource.stop2()
                    LoginViewModel.resetLoginFinish()
                    openPortal()
                    return true
                }
                when (viewModel.playMode) {
                    1 -> {
                        // A locked device gets an app menu that holds only a search entry.
                        if (!settingViewModel.isDeviceLocked()) {
                            setApps(null)
                        } else {
                            setApps {
                                listOf(PortalMenuAdapter.MenuItemData(1, getString(R.string.search),
                                    R.drawable.ic_search, 0, false, 0, null, { _: PortalMenuAdapter.MenuItemData? -> openSearch(); false }, 16 or 32 or 128))
                            }
                        }
                    }
                    4, 5 -> openRecordBlockedTip()
                    else -> showActionDialog(1, null)
                }
            }

            // D-pad up and down were handled on key down; key up only consumes them.
            19, 20 -> {
            }

            // RECORD starts recording the channel in play, or stops the recording of this channel.
            130 -> if (hasChannelInfo(viewModel.getCurrentChannelId())) stopCurrentPlayback() else recordChannel()

            // Info, rewind, fast forward and D-pad right show the info panel in mode 2, focused on
            // the seek bar for D-pad right; other modes only refresh the overlay.
            165, 89, 90, 22 -> {
                if (viewModel.liveData.value != LoadState.READY) return true
                if (viewModel.playMode != 2) {
                    refreshPlayback()
                    return true
                }
                showLiveInfo(this, if (keyCode == 22) R.id.ch_seekBar else -1)
            }

            // The guide key opens CyneRenFragment through isRadioAvailable.
            172 -> isRadioAvailable()

            // The bookmark key offers the favourite groups through isPlaybackAvailable.
            174 -> isPlaybackAvailable()

            // Media play/pause keys are only logged and consumed.
            85, 126, 127 -> {
                Log.i("LiveActivity", "keyCode = ".plus(when (keyCode) {
                    85 -> "KEYCODE_MEDIA_PLAY_PAUSE"
                    126 -> "KEYCODE_MEDIA_PLAY"
                    else -> "KEYCODE_MEDIA_PAUSE"
                }))
            }

            // Media stop ends the current playback mode like the back key does.
            86 -> stopCurrentPlayback()

            // D-pad left shows the seek-bar info in mode 2 and the overlay in modes 3 to 5. In
            // mode 1 it gives the search-only app menu on a locked device, opens search once
            // something plays, and otherwise shows a wait-for-channels toast.
            21 -> {
                if (viewModel.liveData.value == LoadState.READY) {
                    when (viewModel.playMode) {
                        2 -> showLiveInfo(this, R.id.ch_seekBar)
                        3, 4, 5 -> refreshPlayback()
                        else -> {
                            if (settingViewModel.isDeviceLocked()) {
                                setApps {
                                    listOf(PortalMenuAdapter.MenuItemData(1, getString(R.string.search),
                                        R.drawable.ic_search, 0, false, 0, null, { _: PortalMenuAdapter.MenuItemData? -> openSearch(); false }, 16 or 32 or 128))
                                }
                            } else if (viewModel.isPlaying()) {
                                openSearch()
                            } else {
                                Toast.makeText(this,
                                    getString(R.string.dont_support_wait_channels, getString(R.string.search)),
                                    Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }

            else -> return super.onKeyUp(keyCode, event)
        }
        return true
    }

    /**
     * Attaches the profile and loading observers once. Loading messages with the action send_msg,
     * cut_off or reload_portal each open an info dialog with their own text, button and callback,
     * and that callback fills both callback slots; other actions and null messages are ignored.
     */
    fun observeLoginEvents() {
        if (!loginObserversAttached) {
            loginObserversAttached = true
            loginViewModel.profileLiveData.observe(this, TaggedObserver(0, this))
            loginViewModel.loadingLiveData.observe(this, Observer<PlaybackMessage?> { message ->
                val type = message?.action ?: return@Observer
                val callback: FullScreenDialog.ActionCallback
                val title: String
                val content: String?
                val buttonText: String
                when (type) {
                    "send_msg" -> {
                        callback = PlaceholderCallback()
                        title = getString(R.string.Info)
                        buttonText = getString(R.string.ok)
                        content = message.message
                    }
                    "cut_off" -> {
                        callback = RestartAppCallback(this)
                        title = getString(R.string.Info)
                        content = getString(R.string.cut_off_msg)
                        buttonText = getString(R.string.exit)
                    }
                    "reload_portal" -> {
                        callback = LoginCallback(this)
                        title = getString(R.string.Info)
                        buttonText = getString(R.string.ok)
                        content = "Need Reload Portal"
                    }
                    else -> return@Observer
                }
                FullScreenDialog.factory.show(this, title, content, buttonText, null, callback, null, callback, 5)
            })
        }
    }

    override fun onEvent(event: Any?) {
    }

    /**
     * State -1 hides the spinner, help text and scan animation and resets the animation. Any other
     * state shows them if hidden, restarts the scan animation and sets the progress in steps of
     * 20: 0 to 0, 1 to 20, 2 to 40, 3 to 60 and 4 to 80, while 5 gives 100 and makes the player
     * visible. Other values keep the current progress; onResume uses 4 while the live source
     * starts.
     */
    fun showLoadingProgress(state: Int) {
        mLiveLoading.visibility
        mLoadingHelp.visibility
        when (state) {
            -1 -> {
                mLiveLoading.visibility = View.INVISIBLE
                mLoadingHelp.visibility = View.INVISIBLE
                mScanningProgress.visibility = View.INVISIBLE
                mScanningProgress.resetAnimation()
                return
            }
        }
        if (mLiveLoading.visibility != View.VISIBLE) {
            mLiveLoading.visibility = View.VISIBLE
            mLoadingHelp.visibility = View.VISIBLE
            mLiveLoading.bringToFront()
            mLoadingHelp.bringToFront()
            mScanningProgress.visibility = View.VISIBLE
            mScanningProgress.bringToFront()
        }
        mScanningProgress.post(ScanStartRunnable(mScanningProgress))
        mLiveLoading.setProgress(when (state) {
            0 -> 0
            1 -> 20
            2 -> 40
            3 -> 60
            4 -> 80
            5 -> {
                player.visibility = View.VISIBLE
                100
            }

            else -> mLiveLoading.progress
        })
    }

    override fun onBackPressed() {
        // With live data READY, back in mode 1 asks to exit and on OK finishes every activity
        // through App, while in modes 2 to 5 it ends the current playback mode. Before READY it
        // finishes, stops the source, logs out, resets the login flag and opens the portal.
        if (viewModel.liveData.value == LoadState.READY) {
            when (viewModel.playMode) {
                1 -> FullScreenDialog.factory.showExitConfirm(
                    this,
                    object : FullScreenDialog.ActionCallback {
                        override fun onAction() {
                            (application as App).finishAllActivities()
                        }
                    }
                )
                2,
                3,
                4,
                5 -> {
                    stopCurrentPlayback()
                }
            }
        } else {
            finish()
            viewModel.repository.liveDataSource.stop2()
            loginViewModel.logout()
            LoginViewModel.resetLoginFinish()
            openPortal()
        }
    }

    fun hasChannelInfo(chnId: String): Boolean {
        // True when the player's recordManager holds a player for chnId; every mode 4 decision
        // here goes through this check.
        return player.recordManager.getPlayer(chnId) != null
    }

    /**
     * Records the channel in play (mode 1, with local PVR allowed for the account) into its own
     * folder under Recordings beside the app's folder on the removable disk: the player re-opens
     * the channel with the "recordConfig" option, and the screen goes to mode 4.
     */
    fun recordChannel() {
        val channel = viewModel.getChannelAt(viewModel.getCurrentIndex(), viewModel.getCurrentGenreId())
        // Refuses unless the mode is 1, a channel sits at the current index, the player has a URI
        // and the account has PVR support.
        if (viewModel.playMode != 1 || channel == null || player.uri == null || !viewModel.hasPvrSupport()) {
            Toast.makeText(this, "Record don't support", Toast.LENGTH_SHORT).show()
            return
        }
        // Uses the first external files directory on removable storage; when there is none, the
        // user is asked to insert a disk.
        val disk = getExternalFilesDirs(null).firstOrNull { it != null && Environment.isExternalStorageRemovable(it) }
        if (disk == null) {
            Toast.makeText(this, getString(R.string.please_insert_removable_disk), Toast.LENGTH_LONG).show()
            return
        }
        // The local time as yyyyMMdd_HHmmss names both the folder and the playlist:
        // Recordings/<name>/<name>.m3u8 under the parent of that files directory.
        val name = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val folder = File(disk.parentFile, "Recordings/$name").apply { mkdirs() }
        val chnId = viewModel.getCurrentChannelId()
        // The recordConfig entry is set before prepare is called.
        player.playerOptions["recordConfig"] = PlayerRegistry.RecordParams(chnId, true, false, File(folder, "$name.m3u8").path, 0, 10, channel.name)
        player.prepare()
        // Mode 4 and the record mark follow, then the record info overlay shows.
        viewModel.playMode = 4
        recordMarkView.visibility = View.VISIBLE
        refreshPlayback()
    }

    fun refreshPlayback() {
        // Shows the overlay for the current mode and does not touch the player: the time-shift
        // panel once in mode 3, record info in modes 4 and 5, and the live info panel otherwise.
        when (viewModel.playMode) {
            3 -> {
                if (supportFragmentManager.findFragmentByTag("TimeShiftInfoFragment") == null) {
                    TimeShiftInfoFragment()
                        .show(supportFragmentManager, "TimeShiftInfoFragment")
                }
            }
            4, 5 -> showRecordInfo()

            else -> showLiveInfo(this)
        }
    }
}
