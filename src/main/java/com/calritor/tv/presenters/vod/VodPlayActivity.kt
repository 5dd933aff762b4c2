/*
 * Runs full-screen VOD playback of one film and switches between the film (playMode 0), a trailer
 * (playMode 1) and a paused image state (playMode 2) held on the shared VodViewModel. onCreate
 * resolves the film from the view model's category and film ids and opens the detail fragment.
 * onStart re-registers LiveData observers and asks the view model to play the film node, and each
 * link that arrives on currentLink goes to startPlayback, which configures and opens the
 * IjkVideoView. Subtitle search and download results come back through LiveData and are matched
 * against request ids stored on the view model. Menu actions and onPause save the playback
 * position through savePlayStatusThen, and onStop stops and clears the player so the next onStart
 * starts playback again.
 */
package com.calritor.tv.presenters.vod

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.app.BackgroundManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.livetv.ActivityUpdateObserver
import app.livetv.PlaybackMessageHandler
import callbacks.ActivityStateObserver
import app.player.PlayerHost
import app.programs.VodInfo2
import app.vod.FragmentNavigator
import app.vod.VodPlaySwitchFilmInterface
import app.vod.VodView
import app.dialog.FullScreenDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calritor.onlinetv1.R
import com.calritor.tv.player.IjkVideoView
import com.calritor.tv.room.data.SettingDataSource
import com.calritor.tv.room.data.model.vod.Video
import com.calritor.tv.room.di.androidinjector.App
import com.calritor.tv.room.network.HttpVod
import com.google.gson.Gson
import app.glide.AppConfig
import config.DisplayHelper
import app.vod.VideoDetailFragment
import app.vod.VodPlayerCallbacks
import app.vod.VodPlayerEventListener
import app.dialog.ActionFragment
import app.dialog.KeyRouter
import app.dialog.OverlayController
import timeshift.ChannelListState
import pvr.listeners.PlayerInfoListener
import app.menu.AppMenuViewModel
import menu.MenuKeyListener
import subtitle.ExtSubtitleItem
import subtitle.OpenSubtitleSearchItem
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import app.settings2.LoginViewModel
import app.settings2.SettingsViewModel
import app.settings2.VodViewModel
import java.util.regex.Pattern

class VodPlayActivity : BaseActivity(), OverlayController, KeyRouter.KeyRouterListener,
    VodPlayControlsFragment.PanelListener, PlayerHost, FragmentNavigator, VodView, VodPlaySwitchFilmInterface {

    companion object {
        /**
         * Zero value written to viewModel.lastIndex and selectedIndex when the activity starts and
         * when Back leaves a film that has no children.
         */
        const val DEFAULT_FLAG = 0

        /**
         * Debounces play requests: any queued message 3 is removed before a new message 3 carrying
         * Pair(data, index) is sent 300 ms later, so of several quick calls only the last reaches
         * the handler.
         */
        @JvmStatic
        fun postDelayedPlay(activity: VodPlayActivity, data: Any, index: Int) {
            val handler = activity.handler
            handler.removeMessages(3)
            val msg = Message.obtain().apply {
                what = 3
                obj = Pair(data, index)
            }
            handler.sendMessageDelayed(msg, 300L)
        }
    }

    /**
     * Set by startPlayback to whether findNeighbor for the current node returned a non-null second
     * value.
     */
    @JvmField var hasSubtitle = false
    /**
     * When true, the next mode-0 link starts at 0 instead of the saved position; startPlayback
     * clears it again on every call.
     */
    var seekReset = false
    /**
     * Last non-pending link that has not been played yet. onStart resets it, the mode-0 branch of
     * the currentLink observer clears it once played, and showContent resumes from it.
     */
    var pendingLink: ChannelListState? = null
    lateinit var player: IjkVideoView
    lateinit var backgroundManager: BackgroundManager
    lateinit var defaultBackground: Drawable
    @JvmField var autoPlay: Boolean = true
    /**
     * Retry counter checked by scheduleReconnect; at 5 or more it shows the failure message and is
     * reset to 0.
     */
    var reconnectCount = 0
    lateinit var playNextView: ConstraintLayout
    lateinit var playNextText: TextView
    lateinit var playNextProgress: ProgressBar
    lateinit var playNextTitle: TextView
    lateinit var backImage: ImageView
    /**
     * Overlay callbacks added through setCallback and removed through removeCallback.
     */
    @JvmField val listeners = ArrayList<OverlayController.OverlayCallback>()

    /**
     * Shows the VOD info panel unless it is already shown.
     */
    fun showVodInfo(actionId: Int) {
        // The tag check keeps a single info panel open; repeated key presses do not stack new
        // ones.
        if (supportFragmentManager.findFragmentByTag("VodInfoFragment") == null) {
            VodPlayControlsFragment(actionId).show(supportFragmentManager, "VodInfoFragment")
        }
    }

    /**
     * Intercepts Key Down events to detect specific control keys.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Android key codes: 19 and 20 are DPAD up and down, 165 is INFO, and 21 and 22 are DPAD
        // left and right, which open the panel focused on the seek bar. These cases return false
        // without calling super.onKeyDown.
        when (keyCode) {
            19, 20, 165 -> {
                showVodInfo(-1)
                return false
            }
            21, 22 -> {
                // Logic for Right/Left keys
                showVodInfo(R.id.ch_seekBar)
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Router built with this activity as its listener; getKeyAction below limits which configured
     * actions it may return.
     */
    val keyHandler = KeyRouter(this)
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Use the Router first to handle configured action items
        if (keyHandler.route(keyCode)) {
            return true
        }
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Records where the detail screen should return to. Example: a trailer playing
                // (playMode 1) gives 2, a film with children gives 1, any other film gives 0.
                // showVideoDetail adds the detail fragment only if it is not already present.
                viewModel.lastIndex = if (viewModel.playMode == 1) 2 else if (VodViewModel.hasChildren(film)) 1 else DEFAULT_FLAG
                showVideoDetail(false)
                return false
            }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                showVodInfo(R.id.btn_pause)
                return false
            }
            KeyEvent.KEYCODE_MEDIA_REWIND,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                showVodInfo(-1)
                return false
            }
            KeyEvent.KEYCODE_MEDIA_STOP -> {
                finish()
                return false
            }
            KeyEvent.KEYCODE_DPAD_CENTER ->{
                // When the play-next view is on screen, Center also advances to the next video
                // before the info panel opens.
                if(playNextView.visibility == View.VISIBLE){
                    viewModel.nextVideo()
                }
                showVodInfo(-1)
                return false
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Main-looper handler. postDelayedPlay sends message 3 and scheduleReconnect sends message 1,
     * and onPause and onStop drop all queued messages.
     */
    @JvmField val handler = Handler(Looper.getMainLooper(), PlaybackMessageHandler(5, this))
    /**
     * Must be assigned before onCreate, which reads it to build all four view models; an
     * unassigned lateinit throws on access.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: VodViewModel
    lateinit var loginViewModel: LoginViewModel
    lateinit var appViewModel: AppMenuViewModel
    lateinit var settingViewModel: SettingsViewModel
    /**
     * Set once in onCreate; onStart plays it and getSwitchFilmState returns it.
     */
    lateinit var film: VodInfo2

    override fun onDestroy() {
        super.onDestroy()
        Log.i("VodPlayActivity", "onDestroy");
    }

    override fun onResume() {
        Log.i("VodPlayActivity", "onResume");
        super.onResume()
        // The info panel opens on resume only while the detail fragment is absent.
        if (supportFragmentManager.findFragmentByTag("VideoDetailFragment") == null) {
            showVodInfo(-1)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        Log.i("VodPlayActivity", "onNewIntent");
        super.onNewIntent(intent)
    }

    override fun onPause() {
        Log.i("VodPlayActivity", "onPause");
        // Queued plays and retries are dropped before saving. Because onPause runs before onStop
        // stops the player, savePlayStatusThen still reads a live position here.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
        savePlayStatusThen(null)
    }

    override fun onStart() {
        Log.i("VodPlayActivity", "onStart");
        super.onStart()
        // onStop stops and clears the player, so each onStart resets per-visit state and asks for
        // the film node again.
        pendingLink = null
        viewModel.lastIndex = 0
        viewModel.selectedIndex.value = DEFAULT_FLAG
        player.visibility = View.VISIBLE
        // The ijkplayer native libraries are loaded before any video is opened below.
        IjkMediaPlayer.loadLibrariesOnce(null)
        IjkMediaPlayer.native_profileBegin("libijkplayer.so")
        viewModel.loadStatus(null)
        viewModel.repository.vodDataSource.playLink.value = null
        viewModel.playNode(film, true)

        // Each observer is removed before it is added again. onStart runs every time the activity
        // becomes visible, and observing with a fresh lambda would otherwise add another observer
        // on the same owner and handle each update several times.
        viewModel.playStatusChange.removeObservers(this)
        viewModel.playStatusChange.observe(this) { pair ->
            Gson().toJson(pair)
            // Only the result matching subtitleSearchId is used, so late answers to older searches
            // are ignored. Existing ExtSubtitleItem entries are removed first, and search items
            // are installed only while the film itself plays (mode 0).
            if (viewModel.subtitleSearchId == pair.first) {
                val info = pair.second
                if (info != null) {
                    info.openSubtitleSearchItems?.let {
                        player.extSubtitles.removeIf { item -> item is ExtSubtitleItem }
                        if (viewModel.playMode == 0) {
                            player.setExtSubtitles(it)
                        }
                    }
                }
            }
        }
        viewModel.subtitleLive.removeObservers(this)
        viewModel.subtitleLive.observe(this) { pair ->
            if (viewModel.subtitleRequestId == pair.first) {
                val subtitle = pair.second
                if (subtitle != null) {
                    Gson().toJson(subtitle)
                    player.addExtSubtitle(subtitle)
                }
            }
        }

        viewModel.currentLink.removeObservers(this)
        viewModel.currentLink.observe(this) { link ->
            if (link != null) {
                // A negative status schedules a retry after reconnectDelaySec seconds. With the
                // default of 3 that is 3000 ms, which also restarts the retry count in
                // scheduleReconnect.
                if (link.status >= 0) {
                    val playStatus = viewModel.status
                    Log.i("VodPlayActivity", "currentLink.observe link = $link, playStatus=$playStatus, playMode=${viewModel.playMode}");

                    // Non-pending links are remembered so showContent can resume the film after a
                    // trailer or backdrop.
                    if (!link.isPending) {
                        pendingLink = link
                    }
                    // Mode 1 plays only pending links, from the start. Mode 0 plays only
                    // non-pending links, from the saved position. In mode 2 nothing plays, and a
                    // non-pending link is only remembered for showContent.
                    if (viewModel.playMode == 1) {
                        if (link.isPending) {
                            startPlayback(link, 0L)
                        }
                    } else if (viewModel.playMode == 0 && !link.isPending) {
                        startPlayback(link, if (!seekReset) playStatus.position else 0L)
                        // startPlayback sets playerId to -1, so it is assigned after that call
                        // returns.
                        player.playerId = viewModel.statusHash(playStatus)
                        pendingLink = null
                    }
                } else {
                    scheduleReconnect((reconnectDelaySec * 1000).toLong())
                }
            }
        }

        viewModel.repository.vodDataSource.categoryDataStatus.removeObservers(this)
        viewModel.repository.vodDataSource.categoryDataStatus.observe(this, ActivityUpdateObserver(3, this))

        loginViewModel.profileLiveData.removeObservers(this)
        loginViewModel.profileLiveData.observe(this, ActivityStateObserver(6, this))
    }

    /**
     * The player's playFailState LiveData is exposed as the visibility state.
     */
    override fun getVisibilityState(): LiveData<Int> {
        return player.playFailState
    }

    override fun onBackPressed() {
        Log.i("VodPlayActivity", "onBackPressed");
        super.onBackPressed()
    }

    /**
     * Maps the setting's enum ordinal to a play mode. Example: ordinal 1 gives 1 and ordinal 2
     * gives 2; ordinal 0, or any other ordinal, gives 0 so the film plays.
     */
    fun applyPlayMode() {
        val mode = settingViewModel.settings.vodDetailAutoPlay.value()
        when (mode.ordinal) {
            1 -> {
                viewModel.playMode = 1
            }
            2 -> {
                viewModel.playMode = 2
            }
            else -> {
                viewModel.playMode = 0
            }
        }
    }

    /**
     * Stores the film position as a recent entry, but only in mode 0; trailers and the image state
     * never touch it. onSaved runs from the callback given to viewModel.saveData, so the menu
     * actions open their section from there, after the save is requested.
     */
    fun savePlayStatusThen(onSaved: (() -> Unit)?) {
        if (viewModel.playMode == 0) {
            val playStatus = viewModel.status
            Log.i("VodPlayActivity", "onStop playStatus=$playStatus");
            if (player.isPlaying) {
                var position = player.getCurrentPosition()
                val duration = player.getDuration()
                Log.i("VodPlayActivity", "isPlaying playStatus position=$position");
                if (position > 0) {
                    // A position within 5 s of the end is stored as 0 so the next start is from
                    // the beginning. Example: duration 600000, position 597000: 597000 + 5000 =
                    // 602000 > 600000, so 0 is saved; position 500000 is kept.
                    position = if (position + 5000 > duration) 0L else position
                    playStatus.position = position
                    VodViewModel.recordRecent(viewModel, playStatus)
                }
            } else {
                val position = player.getCurrentPosition()
                val duration = player.getDuration()
                // When paused or stopped, the status already held is recorded again only if its
                // position is nonzero; the player's current position is logged but not stored.
                if (playStatus.position != 0L) {
                    Log.i("VodPlayActivity", "noPlaying playStatus position=$position, duration=$duration");
                    VodViewModel.recordRecent(viewModel, playStatus)
                }
            }
        }
        // saveData runs in every play mode, even when no position was recorded above.
        viewModel.saveData {
            if (onSaved != null) {
                onSaved.invoke()
            }
            Log.i("VodPlayActivity", "playStatus save successful");
        }
    }

    /**
     * Retry delay in seconds used by the currentLink observer; scheduleReconnect sets it back to 3
     * after five retries.
     */
    @JvmField var reconnectDelaySec = 3

    /**
     * Queues a retry on the handler or, once reconnectCount reaches 5, shows the playback failure
     * message. The player's reconnectFlag is cleared first in either case.
     */
    fun scheduleReconnect(delayMs: Long) {
        player.reconnectFlag = false
        // A delay of exactly 3000 ms, the default, starts counting from zero.
        if (delayMs == 3000L) {
            reconnectCount = 0
        }
        if (reconnectCount >= 5) {
            // For one configured AppConfig.channel value a blank message is shown instead of the
            // failure text.
            player.showMessage(if (AppConfig.channel == "2715") " " else getString(R.string.sorry_play_video_fail))
            reconnectCount = 0
            reconnectDelaySec = 3
        } else {
            // Any pending message 1 is replaced, so only one retry is queued at a time.
            handler.removeMessages(1)
            handler.sendEmptyMessageDelayed(1, delayMs)
            player.setLoading(true)
            // The toast shows the delay in seconds and the attempt number. Example: delayMs 3000
            // with reconnectCount 0 shows 3 and 1. Delays of 1000 ms or less, and the same channel
            // value as above, show no toast.
            if (delayMs > 1000 && AppConfig.channel != "2715") {
                Toast.makeText(
                    this,
                    getString(R.string.playback_error_reconnects_in_3s_1_5, delayMs / 1000, reconnectCount + 1),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Opens link in the player, starting at position in milliseconds when it is positive.
     * viewModel.currentNode must be non-null because of the !! below.
     */
    fun startPlayback(link: ChannelListState, position: Long) {
        var playUrl = link.url
        seekReset = false
        // seekReset is cleared even when the url is null or empty and nothing is played.
        if (playUrl.isNullOrEmpty()) return

        val neighbor = viewModel.findNeighbor(viewModel.currentNode!!, false)
        hasSubtitle = neighbor?.second != null

        val headerMap = HashMap<String, String>()
        val contentTypes = LinkedHashMap<String, String>()
        for ((key, value) in headerMap) {
            if (key.equals("user-agent", true)) contentTypes[key] = value
        }
        // Unless the header map already holds a user-agent key in any letter case, the User-Agent
        // from the settings repository is added.
        if (contentTypes.isEmpty()) {
            headerMap["User-Agent"] = settingViewModel.repository.userAgent
        }

        // Player options: seek_to is added only for positive positions, as a string, so 0 starts
        // at the beginning.
        val info = HashMap<String, Any>()
        info["live_start_index"] = 0
        info["check_first_timestamp"] = 1
        if (position > 0) info["seek_to"] = position.toString()
        // The subtitle list is cleared so a previous link's tracks do not carry over; a cached
        // search result is applied again only in mode 0 and only when its id matches
        // subtitleSearchId.
        player.extSubtitles.clear()
        val subtitleResult = viewModel.playStatusChange.value
        if (viewModel.playMode == 0 && subtitleResult != null && viewModel.subtitleSearchId == subtitleResult.first) {
            subtitleResult.second?.openSubtitleSearchItems?.let {
                player.setExtSubtitles(it)
            }
        }
        link.subtitles?.let { info["subtitle"] = it }
        // Strip inline header="..." options from the play url
        val newUrl = Pattern.compile("header=\\\"(\\S*)\\\"").matcher(playUrl).replaceAll("").trim()
        // Kept at -1 until the caller assigns a status hash after this method returns.
        player.playerId = -1
        player.reconnectFlag = viewModel.reconnectFlag
        player.setMfePlayBackMode(false)
        player.playerIsLive = false
        player.setLoading(true)
        player.openVideo(Uri.parse(newUrl.split(" ")[0]), headerMap, info)

        // Listeners are attached after openVideo on every call, each with a new callback object.
        player.setOnPreparedListener(VodPlayerCallbacks(this))
        player.setOnErrorListener(VodPlayerEventListener(this))
        player.setOnCompletionListener(VodPlayerCallbacks(this))
        player.setOnSeekCompleteListener(VodPlayerEventListener(this))
        player.setOnKeyListener(MenuKeyListener(1))
        player.setOnInfoListener(VodPlayerEventListener(this))
        player.setOnNativeInvokeListener(PlayerInfoListener(2))
    }

    /**
     * Dialog action that closes every activity through App.finishAllActivities.
     */
    class AppInitCallback(val activity: VodPlayActivity) : FullScreenDialog.ActionCallback {
        override fun onAction() {
            (activity.application as App).finishAllActivities()
        }
    }
    /**
     * Dialog action that finishes this activity, then logs the user out through loginViewModel.
     */
    class LoginFailCallback(val activity: VodPlayActivity) : FullScreenDialog.ActionCallback {
        override fun onAction() {
            activity.finish()
            activity.loginViewModel.logout()
        }
    }

    /**
     * Loads the image for path into the leanback background at screen size, with defaultBackground
     * as placeholder. An exception while building the request is dropped, and the current
     * background stays.
     */
    override fun showError(path: String) {
        try {
            val request = Glide.with(this)
                .load(viewModel.buildImageUrl(path))
.placeholder(defaultBackground) as RequestBuilder<Drawable>
            request.into(object : CustomTarget<Drawable>(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels) {
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    backgroundManager.drawable = resource
                }
            })
        } catch (_: Exception) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i("VodPlayActivity", "onCreate");
        super.onCreate(savedInstanceState)
        val density = resources.displayMetrics.density
        DisplayHelper.refresh()
        setContentView(R.layout.activity_detail)
        // Keeps the display on for the whole activity.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val loadProgress = findViewById<ProgressBar>(R.id.load_progressBar)
        playNextView = findViewById<ConstraintLayout>(R.id.play_next_view)
        playNextText = findViewById<TextView>(R.id.play_next_text)
        playNextProgress = findViewById<ProgressBar>(R.id.pg_play_next)
        playNextTitle = findViewById<TextView>(R.id.play_next_title)
        backImage = findViewById<ImageView>(R.id.back_image)
        player = findViewById<IjkVideoView>(R.id.vod_video_view)
        // All four view models come from this activity's store through viewModelFactory, so
        // fragments that use the same store and factory get the same instances.
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(VodViewModel::class.java)
        loginViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(LoginViewModel::class.java)
        appViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(AppMenuViewModel::class.java)
        settingViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(SettingsViewModel::class.java)
        viewModel.index = -1
        if (!::film.isInitialized) {
            viewModel.index = -1
            val repository = viewModel.repository
            // Film lookup: with a category other than FavId or HistoryId, by film id if one is
            // set, else by position within that category. For FavId or HistoryId, the first
            // non-null entry of filmsByGenre whose country equals currentFilmId. With no category,
            // by film id, or no film at all.
            val currentFilm: VodInfo2? = if (viewModel.currentCateId.isNotEmpty()) {
                if (viewModel.currentCateId != "FavId" && viewModel.currentCateId != "HistoryId") {
                    if (viewModel.currentFilmId.isNotEmpty()) {
                        repository.findFilm(viewModel.currentFilmId)
                    } else {
                        repository.vodDataSource.getCategoryItemAt(viewModel.currentFilmPos, viewModel.currentCateId)
                    }
                } else {
                    repository.vodDataSource.filmsByGenre[viewModel.currentCateId]
                        ?.firstOrNull { it != null && it.country == viewModel.currentFilmId }
                }
            } else {
                if (viewModel.currentFilmId.isNotEmpty()) {
                    repository.findFilm(viewModel.currentFilmId)
                } else {
                    null
                }
            }
            // With no film found, the activity finishes; the background setup below still runs.
            if (currentFilm == null) {
                Log.e("VodPlayActivity", "setPlayFilm = null");
                Log.e("VodPlayActivity", "cateId = ${viewModel.currentCateId}, filmId=${viewModel.currentFilmId}, filmPos=${viewModel.currentFilmPos}");
                finish()
            } else {
                film = currentFilm
                // The play mode is read from settings before the detail fragment is shown.
                applyPlayMode()
                showVideoDetail(false)
            }
        }

        val manager = BackgroundManager.getInstance(this)
        // getInstance returns this activity's manager, and the check keeps it from being attached
        // to backImage a second time.
        if (!manager.isAttached) {
            manager.attachToView(backImage)
        }
        backgroundManager = manager
        // Also serves as the placeholder in showError.
        defaultBackground = resources.getDrawable(R.mipmap.bg4, theme)
        backgroundManager.drawable = defaultBackground
    }

    /**
     * Adds a new VideoDetailFragment when none is present, or always when resume is true, then
     * clears the player's loading state through setPlayerState(false).
     */
    fun showVideoDetail(resume: Boolean) { val fragmentManager = supportFragmentManager
        if (fragmentManager.findFragmentByTag("VideoDetailFragment") == null || resume) {
            val fragment = VideoDetailFragment()
            navigate(fragment, "VideoDetailFragment")
            setPlayerState(false)
        }
    }

    /**
     * Back-stack navigation where each entry name equals its fragment tag. A null fragment goes
     * back one step: the top entry is popped and the fragment below, hidden when it was covered,
     * is shown again. A non-null fragment hides the current top and is added on top.
     */
    override fun navigate(fragment: Fragment?, tag: String) {
        val fragmentManager = supportFragmentManager
        val entryCount = fragmentManager.backStackEntryCount

        if (fragment == null) {
            if (entryCount > 1) {
                // Relies on the entry name being the tag given to addToBackStack; the !! requires
                // that fragment to still exist.
                val previousFragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(entryCount - 2).name)!!
                fragmentManager.popBackStack()
                fragmentManager.beginTransaction().apply {
                    show(previousFragment)
                    commit()
                }
            } else if (entryCount == 1) {
                fragmentManager.popBackStack()
            }
        } else {
            val existingFragment = if (entryCount > 0) fragmentManager.findFragmentByTag(tag) else null
            val currentFragment = if (existingFragment == null && entryCount > 0) {
                fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(entryCount - 1).name)
            } else null

            // If the tag is already on the stack, it and everything above it are popped, and the
            // new instance is then added without hiding anything. Example: stack [A, B] with
            // navigate(newA, "A") pops both and leaves [newA].
            existingFragment?.let { fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE) }

            fragmentManager.beginTransaction().apply {
                currentFragment?.let { hide(it) }
                // Container id 0 adds the fragment without placing it into a view container of
                // this layout.
                add(0, fragment, tag)
                addToBackStack(tag)
                commit()
            }
        }
    }

    /**
     * Forwards to the player's own loading state; backImage is not touched here.
     */
    fun setPlayerState(paused: Boolean) {
        player.setLoading(paused)
    }

    override fun onStop() {
        Log.i("VodPlayActivity", "onStop");
        super.onStop()
        // Playback stops and the source is cleared; onStart asks for the film node again on
        // return.
        handler.removeCallbacksAndMessages(null)
        player.stopPlayback()
        player.clearSource()
    }

    override fun removeCallback(listener: OverlayController.OverlayCallback) {
        listeners.remove(listener)
    }

    override fun setCallback(listener: OverlayController.OverlayCallback) {
        listeners.add(listener)
    }

    /**
     * Adds a subtitle directly when data already is one, or when data is an
     * OpenSubtitleSearchItem, which supplies its subtitle field. Any other data is sent as a
     * subtitle request, and the subtitleLive observer applies the answer.
     */
    override fun onEvent(data: Any) {
        // Fails early if the VOD data source is not ready
        viewModel.repository.vodDataSource
        val openSubtitleSearchItem = when (data) {
            is ExtSubtitleItem -> data
            is OpenSubtitleSearchItem -> data.subtitle
            else -> null
        }

        // The request is keyed by data.hashCode(); storing the same value in subtitleRequestId
        // lets the observer accept only this answer. A direct add sets it to -1.
        if (openSubtitleSearchItem == null) {
            val hashCode = data.hashCode()
            val request = HttpVod.RequestParams()
            request.code = hashCode
            request.type = HttpVod.RequestType.REQ_SUBTITLE
            request.extra = data
            viewModel.repository.sendRequest(request)
            viewModel.subtitleRequestId = hashCode
        } else {
            viewModel.subtitleRequestId = -1
            player.addExtSubtitle(openSubtitleSearchItem)
        }
    }
    override fun isAudioAvailable(): Boolean { return false }
    override fun isGuideAvailable(): Boolean { return false }
    /**
     * The radio, live TV, VOD and series entries save the play status first and open their section
     * from the save callback, then return true.
     */
    override fun isRadioAvailable(): Boolean {
        savePlayStatusThen{
            appViewModel.openRadio(this)
        }
        return true
    }
    override fun isShowing(): Boolean {
        return player.isInPlaybackState
    }
    override fun isHomeAvailable(): Boolean { return false }
    override fun isLiveAvailable(): Boolean {
        savePlayStatusThen{
            appViewModel.openLiveTv(this)
        }
        return true
    }
    override fun isInfoAvailable(): Boolean { return false }
    override fun isExitAvailable(): Boolean { return false }
    override fun isVodAvailable(): Boolean {
        savePlayStatusThen{
            appViewModel.openVod(this)
        }
        return true
    }
    override fun isSeriesAvailable(): Boolean {
        savePlayStatusThen{
            appViewModel.openSeries(this)
        }
        return true
    }
    override fun isRecentAvailable(): Boolean { return false }
    override fun isBackAvailable(): Boolean { return false }
    override fun isTimeshiftAvailable(): Boolean { return false }
    override fun isPortalAvailable(): Boolean { return false }
    override fun isRecordingAvailable(): Boolean { return false }
    override fun isSubtitleAvailable(): Boolean { return false }
    override fun isFavoriteAvailable(): Boolean { return false }
    override fun openSection(section: String?): Boolean { return false }
    /**
     * These four entries each open an ActionFragment with a fixed list filter and return true.
     */
    override fun isPlaybackAvailable(): Boolean {
        showListFragment("Resolution_List")
        return true
    }
    override fun isSearchAvailable(): Boolean {
        showListFragment("Aspect_List")
        return true
    }
    override fun isEpgAvailable(): Boolean {
        showListFragment("Subtitle_List")
        return true
    }
    override fun isMenuAvailable(): Boolean {
        showListFragment("Audio_List")
        return true
    }
    /**
     * Passes through only the actions with ordinals 1, 2, 3, 4, 7, 8, 9 and 13; for example,
     * ordinal 5 becomes FAST_KEY_UNDEFINE, so the router ignores that key.
     */
    override fun getKeyAction(keyCode: Int): SettingDataSource.FastKeyFunc {
        val action = settingViewModel.getFastKeyType(keyCode, 0)
        return when (action.ordinal) {
            1, 2, 3, 4, 7, 8, 9, 13 -> action
            else -> SettingDataSource.FastKeyFunc.FAST_KEY_UNDEFINE
        }
    }
    override fun showPanel(openLayout: String) {
        showListFragment(openLayout)
    }

    /**
     * Unlike showVodInfo, no tag check is made, so each call shows a new instance under the same
     * tag.
     */
    fun showListFragment(filter: String) {
        val fragment = ActionFragment(filter)
        fragment.show(supportFragmentManager, "LiveActionFragmentTag")
    }
    override fun getSwitchFilmState(): VodInfo2 {
        return film
    }
    /**
     * Switches to trailer mode for video; bumpRefresh and markNode on the view model are called
     * after playMode and currentVideo are set.
     */
    override fun showVideo(video: Video) {
        Log.i("VodPlayActivity", "playTrailer node=$video");
        viewModel.playMode = 1
        viewModel.currentVideo = video
        viewModel.bumpRefresh()
        viewModel.markNode(video, null)
    }
    override fun setPosition(position: Int) {}
    /**
     * Acts only in trailer mode. With trailers, the first one plays. Without trailers, the image
     * setting with at least one backdrop pauses into mode 2 through hideProgress; otherwise the
     * film plays through showContent.
     */
    override fun showProgress() {
        if (viewModel.playMode == 1) {
            if (viewModel.trailerList.size == 0) {
                if (settingViewModel.settings.vodDetailAutoPlayWithoutTrailer.value() == SettingDataSource.PlayMode.PLAY_MODE_IMAGE) {
                    if (viewModel.backdropList.size > 0) {
                        hideProgress()
                        return
                    }
                }
                showContent()
            } else {
                showVideo(viewModel.trailerList[0] as Video)
            }
        }
    }
    override fun addLayoutListener(params: ConstraintLayout.LayoutParams) {}
    override fun getVideoView(): IjkVideoView {
        return player
    }
    /**
     * backImage is brought to the front so it covers the video view while loading, and is removed
     * from layout otherwise.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            backImage.bringToFront()
            backImage.visibility = View.VISIBLE
        } else {
            backImage.visibility = View.GONE
        }
    }

    /**
     * Enters mode 2 once: refreshes the view model, pauses the player and shows backImage.
     * Repeated calls while already in mode 2 do nothing.
     */
    override fun hideProgress() {
        if (viewModel.playMode != 2) {
            viewModel.playMode = 2
            viewModel.bumpRefresh()
            player.pause()
            setLoading(true)
        }
    }
    
    override fun showContent() {
        if (viewModel.playMode != 0) {
            // The film plays (mode 0): a remembered link resumes at the saved position. Without
            // one, the current node is asked for again and its link plays from there.
            viewModel.playMode = 0
            viewModel.bumpRefresh()
            if (pendingLink != null) {
                val status = viewModel.status
                startPlayback(pendingLink!!, status.position)
                player.playerId = viewModel.statusHash(status)
            } else {
                viewModel.currentNode?.let { viewModel.playNode(it, false) }
            }
        }
        // backImage is hidden in every case, including when mode 0 was already active.
        setLoading(false)
    }
}
