/*
 * Hosts an ijkplayer video player inside a FrameLayout, with a render view, a loading overlay, an
 * info line, a message panel and a spinner stacked as children. openVideo stores the URI, headers,
 * start position and options, then calls prepare. prepare releases any current player and builds a
 * new one in createPlayer from saved preferences and those options. It then attaches the listener
 * objects and the render surface and starts asynchronous preparation. playStatus and
 * playTargetStatus hold the state, which isInPlaybackState checks before any control call touches
 * the player. Released players are stopped and queued for a task on a single-thread executor,
 * except recording players, which keep running muted and stay in the shared PlayerRegistry.
 */
package com.calritor.tv.player

import android.annotation.TargetApi
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.glide.AppConfig
import app.player.AudioEventReceiver
import app.player.PlayerEventListener
import app.player.PlayerListener
import app.player.PlayerRunnable
import app.tasks.DispatchRunnable
import com.calritor.tv.room.data.SettingDataSource
import com.google.gson.Gson
import app.subtitle.SubtitleSurfaceView
import subtitle.ExtSubtitleItem
import subtitle.OpenSubtitleSearchItem
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.MediaPlayerProxy
import tv.danmaku.ijk.media.player.TextureMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import com.calritor.tv.room.data.model.live.PvrVideo
import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Children are built once in init, and setRender is called only from there, so the render type
 * chosen from preferences is fixed for the life of the view.
 */
class IjkVideoView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /* ---------------- Player State ---------------- */

    @JvmField var playStatus: Int = 0

    /**
     * startPlayback (3), pause (4), stopPlayback and release with cleartargetstate (0) and a
     * failed prepare (-1) set this even when the player cannot act yet. playStatus beside it holds
     * what the player has actually reached, with 1 while prepareAsync runs.
     */
    @JvmField var playTargetStatus: Int = 0

    @JvmField val tag = "IjkVideoView"
    /**
     * Runs the release and recycle tasks one at a time and off the caller's thread. It is shut
     * down in onDetachedFromWindow and replaced with a new one in onAttachedToWindow.
     */
    var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Players handed over by release wait here for the task that release queues on executor; they
     * are added under recycleLock.
     */
    val recycleQueue = ArrayDeque<IMediaPlayer>()
    val recycleLock = Any()

    /* ---------------- Video State ---------------- */

    @JvmField var videoWidth = 0
    /**
     * Stored frame size; setRenderView passes it to a newly added render view only when width and
     * height are both above 0.
     */
    @JvmField var videoHeight = 0
    @JvmField var videoWidthHint = 0
    @JvmField var videoHeightHint = 0
    /**
     * The sample aspect ratio follows the same rule: a 0 in either part is not passed to a new
     * render view.
     */
    @JvmField var videoSarNum = 0
    @JvmField var videoSarDen = 0
    /**
     * Set from rotation info events in handleInfo and reapplied by setRenderView to every new
     * render view.
     */
    var videoRotation = 0

    /* ---------------- Track Selection ---------------- */

    var audioTrack = -1
    /**
     * Track indices last chosen through selectTrack or the setReplay methods; -1 means none.
     * createPlayer passes audioTrack, subtitleTrack and subtitleLanguage to the new player only
     * while reconnectFlag is set.
     */
    var subtitleTrack = -1
    var subtitleLanguage = -1
    /**
     * Id of the external subtitle to load on the next createPlayer, matched against extSubtitles
     * by getDefaultExtSubtitleStr; -1 loads none.
     */
    var extSubtitleLanguage = -1

    /* ---------------- Playback Flags ---------------- */

    var renderStarted = false
    /**
     * Setting it true sets the current render view's alpha to 0, and false restores it to 1. Any
     * assignment clears the background. setRenderView reapplies the zero alpha to views added
     * later, but only while this is true.
     */
    var radioMode = false
        set(value) {
            field = value
            renderView?.view?.alpha = if (value) 0f else 1f
            setBackgroundColor(0)
        }
    /**
     * Makes createPlayer mark the new player as a reconnect and hand it the remembered track
     * indices instead of -1.
     */
    @JvmField var reconnectFlag = false

    /* ---------------- Player Engine ---------------- */

    @JvmField var mediaPlayer: IMediaPlayer? = null
    /**
     * prepare does nothing while this is null; once set, it becomes the new player's display
     * through bindDisplay.
     */
    @JvmField var surfaceHolder: RenderView.RenderSurface? = null
    /**
     * Replaced only through setRenderView, which also moves renderCallback and the stored video
     * geometry over to the new view.
     */
    @JvmField var renderView: RenderView? = null

    /**
     * A counter rather than a flag: showMessage and setLoading add 1 each time they change
     * messageView's visibility, so observers see every show and hide. playFailState is the same
     * object.
     */
    var _playFailState = MutableLiveData<Int>(0)
    val playFailState: MutableLiveData<Int> = _playFailState

    /**
     * Holds one of the AspectRatios values; the setter hands it to the current render view first,
     * and setRenderView applies it to views added later.
     */
    var aspectRatio = AspectRatios[0]
        set(value) {
            renderView?.setAspectRatio(value)
            field = value
        }

    /* ---------------- UI Components ---------------- */

    @JvmField var infoView: TextView? = null
    var messageView: TextView? = null
    var loadingBar: ProgressBar? = null
    /**
     * Recreated by initVideoView and reset, along with infoView's text, by clearInfo.
     */
    @JvmField var loadingView: SubtitleSurfaceView? = null
    /**
     * true by default, so the spinner stays hidden through setLoading until this is cleared.
     */
    var loadingVisible = true

    /**
     * Headers kept by openVideo without the seek_to entry; prepare sends most of them with the
     * data source, and createPlayer turns User-Agent and Referer into format options.
     */
    var headers: HashMap<String, String>? = null
    @JvmField var playerIsLive = false
    /**
     * Reset to 0 by every openVideo; it becomes 1 only after setMfePlayBackMode(true).
     */
    private var mfePlayBackMode = 0

    /* ---------------- Settings & Audio ---------------- */

    val playerSettings: SettingDataSource = run {
        // One SettingDataSource is shared over the "default" preferences and built on first use
        // from the application context.
        val ctx = getContext().applicationContext
        val prefs = ctx.getSharedPreferences("default", Context.MODE_PRIVATE)
        if (SettingDataSource.instance == null) {
            SettingDataSource.instance = SettingDataSource(ctx, prefs)
        }
        SettingDataSource.instance!!
    }

    var uri: Uri? = null
    /**
     * Position kept for a player that cannot seek yet. openVideo resets it to 0 and may take it
     * from a seek_to header or option, and seekTo stores here when the player is not in a playback
     * state.
     */
    @JvmField var seekWhenPrepared: Long = 0

    /**
     * Read only by createPlayer, and only for one AppConfig.channel value, to turn on passthrough
     * encodings and cap the channel count; a maxAudioChannels of 0 or less sets no cap.
     */
    @JvmField val passthroughEncodings = ArrayList<Int>()
    @JvmField var maxAudioChannels = 2
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow; it is null
     * whenever it is not registered.
     */
    var audioStateReceiver: AudioEventReceiver? = null

    /* ---------------- Recording ---------------- */

    val recordManager: PlayerRegistry = run {
        // One PlayerRegistry is shared by every IjkVideoView, so a recording started by one view
        // can be found and stopped from another.
        if (PlayerRegistry.instance == null) {
            PlayerRegistry.instance = PlayerRegistry()
        }
        PlayerRegistry.instance!!
    }

    /**
     * Options from the last openVideo, with subtitle, seek_to, surface_test and chnId removed.
     * createPlayer turns them into format options, and applyRecordConfig reads recordConfig from
     * here.
     */
    val playerOptions = HashMap<String, Any?>()
    @JvmField var playerId = -1
    /**
     * Holds both ExtSubtitleItem and OpenSubtitleSearchItem entries. openVideo inserts at the
     * front and never clears the list, so items from earlier videos stay.
     */
    val extSubtitles = ArrayList<Any>()
    /**
     * getBufferPercentage reports this only while a player exists; prepare resets it to 0 for each
     * new player.
     */
    @JvmField var currentBufferPercentage = 0

    /* ---------------- MediaPlayer Listeners ---------------- */

    var mSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener = PlayerListener(this)
    /**
     * These handler objects are attached to every player that prepare creates. The on*Listener
     * fields below hold outside callbacks, and handleInfo forwards to onInfoListener only after
     * checking that the event comes from the current player.
     */
    var mPreparedListener: IMediaPlayer.OnPreparedListener = PlayerEventListener(this, 0)
    val completionHandler = PlayerListener(this)
    val infoHandler = PlayerEventListener(this, 1)
    val errorHandler = PlayerListener(this)
    val bufferingHandler = PlayerEventListener(this, 2)
    val seekHandler = PlayerListener(this)
    val timedTextHandler = PlayerEventListener(this, 3)
    val subtitleHandler = PlayerListener(this)
    val recordHandler = PlayerEventListener(this, 4)

    @JvmField var onCompletionListener: IMediaPlayer.OnCompletionListener? = null
    @JvmField var onPreparedListener: IMediaPlayer.OnPreparedListener? = null
    @JvmField var onSeekCompleteListener: IMediaPlayer.OnSeekCompleteListener? = null
    @JvmField var onNativeInvokeListener: IjkMediaPlayer.OnNativeInvokeListener? = null
    @JvmField var onErrorListener: IMediaPlayer.OnErrorListener? = null
    @JvmField var onInfoListener: IMediaPlayer.OnInfoListener? = null

    fun setOnCompletionListener(l: IMediaPlayer.OnCompletionListener?) { onCompletionListener = l }
    fun setOnPreparedListener(l: IMediaPlayer.OnPreparedListener?) { onPreparedListener = l }
    fun setOnSeekCompleteListener(l: IMediaPlayer.OnSeekCompleteListener?) { onSeekCompleteListener = l }
    fun setOnErrorListener(l: IMediaPlayer.OnErrorListener?) { onErrorListener = l }
    fun setOnInfoListener(l: IMediaPlayer.OnInfoListener?) { onInfoListener = l }
    fun setReconnectFlag(reconnect: Boolean) { reconnectFlag = reconnect }
    fun setPlayerIsLive(live: Boolean) { playerIsLive = live }
    fun setPlayerId(id: Int) { playerId = id }
    fun setOnNativeInvokeListener(l: IjkMediaPlayer.OnNativeInvokeListener?) { onNativeInvokeListener = l }

    /* ---------------- Render Callback ---------------- */

    val renderCallback = SurfaceCallback(this)

    /* ---------------- Constructor ---------------- */

    init {
        // Builds the render view and overlays and sets both states to idle before any video is
        // opened.
        initVideoView()
    }

    private fun initVideoView() {
        // The first enabled preference wins, in the order surface, texture, none. For example,
        // texture and no-view both on gives RENDER_TEXTURE_VIEW.
        val renderTypes = ArrayList<Int>()
        renderTypes.clear()
        val prefs = playerSettings.prefs
        if (prefs.getBoolean("pref.enable_surface_view", false)) {
            renderTypes.add(RENDER_SURFACE_VIEW)
        }
        if (prefs.getBoolean("pref.enable_texture_view", false)) {
            renderTypes.add(RENDER_TEXTURE_VIEW)
        }
        if (prefs.getBoolean("pref.enable_no_view", false)) {
            renderTypes.add(RENDER_NONE)
        }
        // With no preference enabled, the surface view is used.
        if (renderTypes.isEmpty()) {
            renderTypes.add(RENDER_SURFACE_VIEW)
        }
        setRender(renderTypes[0])

        // Drops a loading overlay left from an earlier call before adding the new one.
        val oldLoadingView = loadingView
        if (oldLoadingView != null) {
            val oldView = oldLoadingView.view
            loadingView = null
            removeView(oldView)
        }
        val newLoadingView = SubtitleSurfaceView(context)
        loadingView = newLoadingView
        val loadingUIView = newLoadingView.view
        loadingUIView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        // Children go in as render view, loading overlay, infoView, messageView, loadingBar, so
        // later ones draw on top; showMessage also brings messageView to the front.
        addView(loadingUIView)

        // With no size known, setRenderView passes none to later render views until one is stored.
        videoWidth = 0
        videoHeight = 0

        isFocusable = false
        isFocusableInTouchMode = false
        playStatus = 0
        playTargetStatus = 0

        infoView = TextView(context).apply {
            textSize = 24f
            elevation = 20f
            setShadowLayer(6f, 4f, 6f, -0xbfbfc0)
            gravity = Gravity.CENTER
            textDirection = View.TEXT_DIRECTION_LTR
        }
        // infoView spans the width along the bottom edge.
        infoView?.let {
            addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }

        messageView = TextView(context).apply {
            textSize = 24f
            elevation = 20f
            setShadowLayer(6f, 4f, 6f, -0x1000000)
            gravity = Gravity.CENTER
            visibility = View.INVISIBLE
            setBackgroundColor(-0xefeff0)
        }
        // messageView covers the whole view with its opaque background and starts hidden.
        messageView?.let {
            addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        }

        loadingBar = ProgressBar(context).apply {
            visibility = View.INVISIBLE
        }
        loadingBar?.let {
            addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    /* ---------------- Configuration ---------------- */

    fun setExtSubtitles(nodes: List<Any>) {
        // Appends without checking ids, unlike addExtSubtitle.
        extSubtitles.addAll(nodes)
    }

    /** Adds a subtitle file (once) and shows it. */
    fun addExtSubtitle(subtitle: ExtSubtitleItem) {
        // Compares only against ExtSubtitleItem entries with the same id; the subtitle is shown
        // even when it was already listed.
        if (extSubtitles.none { it is ExtSubtitleItem && it.id == subtitle.id }) extSubtitles.add(subtitle)
        setExternalSubtitle(subtitle)
    }

    fun getMfePlayBackMode(): Boolean = mfePlayBackMode == 1

    fun setMfePlayBackMode(boolean: Boolean) {
        mfePlayBackMode = if (boolean) 1 else 0
    }

    /**
     * These setters only store the index; it reaches a player when createPlayer runs with
     * reconnectFlag set.
     */
    fun setReplayAudioTrack(i: Int) {
        audioTrack = i
    }

    fun setReplaySubtitleLanguage(i: Int) {
        subtitleLanguage = i
    }

    fun setReplaySubtitleTrack(i: Int) {
        subtitleTrack = i
    }

    fun setVideoPath(path: String?) {
        // Opens with no headers and no options, so earlier playerOptions are cleared and
        // seekWhenPrepared becomes 0.
        setVideoURI(Uri.parse(path))
    }

    private fun setVideoURI(uri: Uri) {
        openVideo(uri, null, null)
    }

    /**
     * Works only when the player is an IjkMediaPlayer directly, not behind a wrapper. Clearing
     * both embedded subtitle indices to -1 stops a reconnect from passing an embedded track back,
     * and extSubtitleLanguage selects the external file on the next createPlayer.
     * Subtitles are turned back on, for the player and in the settings, as for an embedded track.
     */
    fun setExternalSubtitle(subtitle: ExtSubtitleItem) {
        if (mediaPlayer is IjkMediaPlayer) {
            (mediaPlayer as IjkMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle-disable", 0L)
            if (!playerSettings.subtitleEnable.value()) playerSettings.subtitleEnable.setCurrentValue(true)
            val subtitleUrl = subtitle.source()
            mediaPlayer?.getIjkPlayer()?.setSubtitleSource(subtitleUrl)
            extSubtitleLanguage = subtitle.id
            subtitleTrack = -1
            subtitleLanguage = subtitleTrack
        }
    }

    fun selectTrack(index: Int) {
        // The index is remembered by track type so a reconnect can restore it; other track types
        // are selected without being remembered.
        val info = trackInfo?.get(index)
        when (info?.trackType) {
            ITrackInfo.MEDIA_TRACK_TYPE_AUDIO -> {
                audioTrack = index
            }
            ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE, ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT -> {
                subtitleTrack = index
            }
        }
        mediaPlayer?.getIjkPlayer()?.selectTrack(index)
    }

    fun deselectTrack(i: Int) {
        // Turning off a subtitle track also clears the shown text and stores subtitles as
        // disabled, so the next createPlayer sets subtitle-disable to 1.
        val info = trackInfo?.get(i)
        when (info?.trackType) {
            ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE -> {
                clearInfo()
                playerSettings.subtitleEnable.setCurrentValue(false)
                (mediaPlayer as IjkMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle-disable", 1L)
            }
        }
        mediaPlayer?.getIjkPlayer()?.deselectTrack(i)
    }

    /**
     * Gives -1 when there is no player, or when it is neither an IjkMediaPlayer nor a proxy over
     * one.
     */
    fun getSelectedTrack(trackType: Int): Int =
        mediaPlayer?.getIjkPlayer()?.getSelectedTrack(trackType) ?: -1

    fun getSubtitleTtxLanguage(): Int =
        mediaPlayer?.getIjkPlayer()?.getSelectSubtitleTtxLanguage(3) ?: -1

    // Unwraps the IjkMediaPlayer, also when it sits behind a MediaPlayerProxy
    private fun IMediaPlayer.getIjkPlayer(): IjkMediaPlayer? = when (this) {
        is IjkMediaPlayer -> this
        is MediaPlayerProxy -> internalMediaPlayer as? IjkMediaPlayer
        else -> null
    }

    private fun setRender(renderType: Int) {
        // RENDER_NONE removes the current render view and adds none; an unknown type only logs and
        // keeps the current view.
        val newRenderView: RenderView? = when (renderType) {
            RENDER_NONE -> null
            RENDER_SURFACE_VIEW -> {
                SurfaceRenderView(context)
            }
            RENDER_TEXTURE_VIEW -> {
                // A texture view created while a player exists is bound to it right away and given
                // its current size, sample aspect ratio and aspect ratio.
                TextureRenderView(context).apply {
                    mediaPlayer?.let { player ->
                        this.surfaceHolder.setPlayerDisplay(player)
                        onVideoSizeChanged(player.videoWidth, player.videoHeight)
                        onSarSizeChanged(player.videoSarNum, player.videoSarDen)
                        setAspectRatio(this@IjkVideoView.aspectRatio)
                    }
                }
            }
            else -> {
                Log.e(tag, "invalid render $renderType\n")
                return
            }
        }
        setRenderView(newRenderView)
    }

    private fun setRenderView(newRenderView: RenderView?) {
        val oldRenderView = renderView
        val callback = renderCallback
        // Detaches the player from the old surface before removing the view, and takes
        // renderCallback off so the old view no longer reports here.
        if (oldRenderView != null) {
            mediaPlayer?.setDisplay(null)
            val oldView = oldRenderView.view
            oldRenderView.removeRenderCallback(callback)
            renderView = null
            removeView(oldView)
        }
        if (newRenderView == null) {
            return
        }
        renderView = newRenderView
        newRenderView.setAspectRatio(this.aspectRatio)
        // Only a positive geometry is replayed; the 0 values set by initVideoView are skipped.
        if (videoWidth > 0 && videoHeight > 0) {
            newRenderView.onVideoSizeChanged(videoWidth, videoHeight)
        }
        if (videoSarNum > 0 && videoSarDen > 0) {
            newRenderView.onSarSizeChanged(videoSarNum, videoSarDen)
        }
        val renderUIView = renderView!!.view!!
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        // Keeps a render view added in radio mode invisible, as the radioMode setter does for the
        // current one.
        if (this.radioMode) {
            renderUIView.alpha = 0f
        }
        renderUIView.layoutParams = layoutParams
        addView(renderUIView)
        renderView?.addRenderCallback(callback)
        renderView?.setVideoRotation(this.videoRotation)
    }

    fun openVideo(uri: Uri, headers: HashMap<String, String>?, options: Map<String, Any?>?) {
        // Earlier headers are cleared but the map is reused; it stays empty or null when no
        // headers are passed.
        this.headers?.clear()
        this.uri = uri
        val headerParams = headers
        val playerOptions = options
        seekWhenPrepared = 0
        setMfePlayBackMode(false)
        if (headerParams != null && headerParams.containsKey("seek_to")) {
            val seek: Any? = headerParams["seek_to"]
            if (seek is Long) {
                seekWhenPrepared = seek
            }
        }
        // A seek_to header becomes the start position and is not sent. Its text must parse as a
        // long, or toLong throws NumberFormatException out of openVideo. For example,
        // {seek_to=5000, Cookie=a} sets seekWhenPrepared to 5000 and keeps only Cookie.
        if (headerParams != null) {
            for ((key, value1) in headerParams.entries) {
                if ((key == "seek_to")) {
                    seekWhenPrepared = value1.toLong()
                    continue
                }
                if (this.headers == null) {
                    this.headers = HashMap()
                }
                this.headers!![key] = value1
            }
        }
        // Options are rebuilt from scratch on every call.
        this.playerOptions.clear()
        if (playerOptions != null) {
            for ((key, value) in playerOptions.entries) {
                when (key) {
                    "subtitle" -> {
                        @Suppress("UNCHECKED_CAST")
                        val subtitleMaps = value as HashMap<String, String>
                        val subtitles: MutableList<ExtSubtitleItem> = ArrayList()
                        for ((subtitleName, subtitleUrl) in subtitleMaps) {
                            subtitles.add(ExtSubtitleItem(subtitleUrl.hashCode(), subtitleName, null, subtitleUrl))
                        }
                        extSubtitles.addAll(0, subtitles)
                        continue
                    }

                    "surface_test", "chnId" -> continue
                    "seek_to" -> {
                        // A seek_to option may be a String, Int or Long; any other type is dropped
                        // and leaves the earlier value. For example, "1200" and 1200 both give
                        // 1200L.
                        val seekTo = when (value) {
                            is String -> {
                                value.toLong()
                            }

                            is Int -> {
                                value.toLong()
                            }

                            is Long -> {
                                value
                            }

                            else -> {
                                continue
                            }
                        }
                        seekWhenPrepared = seekTo
                        continue
                    }
                }
                // Everything else, recordConfig included, is kept for createPlayer and
                // applyRecordConfig.
                this.playerOptions[key] = value
            }
        }
        Log.i(tag, "mHeaders=${this.headers}, mSeekWhenPrepared=$seekWhenPrepared, options=$playerOptions")
        // prepare returns early without a surfaceHolder, so the values stored above wait for a
        // later prepare.
        prepare()
        requestLayout()
        invalidate()
    }

    /* ---------------- Playback Controls ---------------- */

    fun startPlayback() {
        val record = currentRecordTask()
        if (record != null && mediaPlayer == null) {
            val isRecord =
                if (isInPlaybackState) !mediaPlayer!!.isPlaying else false

            if (isRecord) {
                mediaPlayer?.recordStatus
                val status = mediaPlayer?.recordStatus ?: 0
                if (status >= 100 && status < 200) {
                    stopRecording(record, null)
                    throw NullPointerException()
                }
                return
            }
        }
        // While the player is not in a playback state, only the target becomes 3; start is called
        // only once isInPlaybackState holds.
        if (isInPlaybackState) {
            mediaPlayer!!.start()
            playStatus = 3
        }
        playTargetStatus = 3
    }

    fun pause() {
        // Pausing an idle or preparing player only moves the target to 4.
        if (isInPlaybackState && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
            playStatus = 4
        }
        playTargetStatus = 4
    }

    fun stopPlayback() {
        // The player goes to a PlayerRunnable on executor and is dropped from this view at once,
        // so that work runs off this thread. A second call finds mediaPlayer null and only resets
        // the states.
        clearInfo()
        val player = mediaPlayer
        if (player != null) {
            executor.execute(PlayerRunnable(0, this, player))
            mediaPlayer = null
        }
        playStatus = 0
        playTargetStatus = 0
        Log.e(tag, "exitIjkPlayer 4")
    }

    fun seekTo(position: Long) {
        // While the player cannot seek, the position goes to seekWhenPrepared. Either way
        // renderStarted drops to false, so isRendering stays false until handleInfo sees a
        // render-start event.
        if (isInPlaybackState) {
            mediaPlayer?.seekTo(position)
            seekWhenPrepared = 0
        } else seekWhenPrepared = position
        renderStarted = false
    }

    fun seekToPosition(position: Long) {
        val record = currentRecordTask()
        if (record != null) {
            playRecord(record, position)
            return
        }
        seekTo(position)
    }

    fun releasePlayer() {
        // Passing true clears the target state as well; release already sets mediaPlayer to null,
        // so the assignment below changes nothing.
        if (mediaPlayer != null) {
            release(true)
            mediaPlayer = null
        }
    }

    fun stopRecordChannel(channelId: String) {
        val registry = recordManager
        // If stopping throws, the channel's entry is still removed from the registry.
        if (registry.getPlayer(channelId) == null) return
        try {
            stopRecording(registry.getPlayer(channelId)!!, null)
        } catch (e: Exception) {
            Log.e("MediaRecord", "stop Exception: $e")
            if (registry.getPlayer(channelId) != null) {
                registry.players.remove(channelId)
            }
        }
    }

    /**
     * The player stops writing and the recording leaves the registry; a player that records in
     * the background (not this view's) is stopped too, while this view's goes on playing.
     */
    fun stopRecording(record: PlayerRegistry.RecordModel, position: Long?) {
        try {
            record.player.stopRecord()
            // The two-argument remove deletes the entry only while it still maps to this record,
            // so a newer recording on the same channel is kept.
            recordManager.players.remove(record.chnId, record)
            playerOptions.remove("recordConfig")
            if (record.player !== mediaPlayer) {
                record.player.stop()
                record.player.release()
            }
        } catch (e: Exception) {
            Log.e("MediaRecord", "stopPlay Exception: $e")
            recordManager.players.remove(record.chnId, record)
        }
    }

    /* ---------------- Display & Message Helpers ---------------- */

    fun clearSource() {
        // The current player keeps running; only the stored source and headers are forgotten, so a
        // later prepare finds no URI and returns.
        uri = null
        headers?.clear()
    }

    fun clearInfo() {
        infoView?.text = null
        loadingView?.reset()
    }

    fun showMessage(text: String?) {
        // Null or empty text hides the panel, and any other text shows it and hides the spinner.
        // playFailState is bumped only on a real change: showing "x" twice counts once, and hiding
        // an already hidden panel counts not at all.
        messageView?.text = text
        messageView?.bringToFront()
        val oldState = messageView?.visibility
        if (messageView != null) {
            if (text.isNullOrEmpty()) {
                messageView?.visibility = View.INVISIBLE
            } else {
                loadingBar?.visibility = View.INVISIBLE
                messageView?.visibility = View.VISIBLE
            }
        }
        val newState = messageView?.visibility
        if (oldState != newState) {
            playFailState.value = _playFailState.value!! + 1
        }
    }

    fun isMessageShowing(): Boolean = messageView?.visibility == View.VISIBLE

    fun setLoading(value: Boolean) {
        if (loadingBar != null) {
            if (value) {
                // A loading state replaces a visible message and bumps playFailState, as
                // showMessage does.
                if (messageView?.visibility != View.INVISIBLE) {
                    messageView?.visibility = View.INVISIBLE
                    playFailState.value = _playFailState.value!! + 1
                }

                // the spinner is only shown while loadingVisible is cleared
                loadingBar?.visibility = if (loadingVisible) View.INVISIBLE else View.VISIBLE
            } else {
                loadingBar?.visibility = View.INVISIBLE
            }
        }
    }

    fun getCurrentAspectRatio(): Int = aspectRatio

    fun getCurrentPosition(): Long {
        val record = currentRecordTask()
        if (record != null) {
            if (mediaPlayer != null) {
                return if (isInPlaybackState) mediaPlayer?.currentPosition ?: 0L else 0L
            }
            if (isPlaying) throw NullPointerException()
            throw NullPointerException()
        }
        // Gives 0 while the player is not in a playback state.
        return if (isInPlaybackState) mediaPlayer?.currentPosition ?: 0L else 0L
    }

    /**
     * Gives -1 while no prepared player exists, so callers can tell an unknown duration from a
     * zero one.
     */
    fun getDuration(): Long = if (isInPlaybackState) mediaPlayer?.duration ?: -1L else -1L

    fun getBufferPercentage(): Int = if (mediaPlayer != null) currentBufferPercentage else 0

    fun getRecordStartTimeSec(): Long {
        if (currentRecordTask() != null) {
            throw NullPointerException()
        }
        return 0L
    }

    fun getRecordPositionSec(): Int {
        if (currentRecordTask() != null) {
            throw NullPointerException()
        }
        return 0
    }

    fun getAudioSessionId(): Int = 0

    fun getRecordTargetDurationSec(): Int {
        if (currentRecordTask() != null) {
            throw NullPointerException()
        }
        return 0
    }

    fun getRecordOffsetSec(): Int {
        if (currentRecordTask() != null) {
            throw NullPointerException()
        }
        return 0
    }

    fun getRecordSafetyPlayKeepTime(): Int {
        if (currentRecordTask() != null) {
            throw NullPointerException()
        }
        return 0
    }

    /**
     * null without a player; selectTrack and deselectTrack take an index into this array.
     */
    val trackInfo: Array<ITrackInfo>?
        get() = mediaPlayer?.getTrackInfo()

    /**
     * False at -1, 0 and 1, so only states set later, such as 3 from startPlayback or 4 from
     * pause, let control calls reach the player.
     */
    val isInPlaybackState: Boolean
        get() = mediaPlayer != null && playStatus != STATE_ERROR && playStatus != STATE_IDLE && playStatus != STATE_PREPARING

    val isPlaying: Boolean
        get() = isInPlaybackState && mediaPlayer!!.isPlaying

    /**
     * Also needs a render-start info event since the last prepare or seek.
     */
    fun isRendering(): Boolean = isInPlaybackState && mediaPlayer!!.isPlaying && renderStarted

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view that is detached and attached again gets a new executor, because the old one was
        // shut down.
        if (executor.isShutdown) executor = Executors.newSingleThreadExecutor()
        if (audioStateReceiver == null) {
            audioStateReceiver = AudioEventReceiver(this)
            // Volume, mute and HDMI audio plug broadcasts reach audioStateReceiver while the view
            // is attached.
            context.registerReceiver(audioStateReceiver, IntentFilter().apply {
                addAction("android.media.STREAM_MUTE_CHANGED_ACTION")
                addAction("android.media.VOLUME_CHANGED_ACTION")
                addAction("android.media.action.HDMI_AUDIO_PLUG")
            })
        }
    }

    override fun onDetachedFromWindow() {
        audioStateReceiver?.let { context.unregisterReceiver(it) }
        audioStateReceiver = null
        super.onDetachedFromWindow()
        // shutdown lets tasks already queued, such as a pending release, run to the end, but it
        // accepts no new ones.
        executor.shutdown()
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun prepare() {
        val errorHandler = this.errorHandler
        // A source and a surface are both needed; without them the call is dropped with no state
        // change.
        if (uri == null || surfaceHolder == null) {
            return
        }

        renderStarted = false

        // The current player is released, but playTargetStatus is kept across the swap.
        release(false)

        try {
            val player = createPlayer()

            if (player != null) {
                // A configured recording is started on the new player before the listeners are
                // attached.
                applyRecordConfig(player)
                player.setOnPreparedListener(mPreparedListener)
                player.setOnVideoSizeChangedListener(mSizeChangedListener)
                player.setOnCompletionListener(completionHandler)
                player.setOnErrorListener(errorHandler)
                player.setOnInfoListener(infoHandler)
                player.setOnBufferingUpdateListener(bufferingHandler)
                player.setOnSeekCompleteListener(seekHandler)
                player.setOnTimedTextListener(timedTextHandler)
                player.setOnSubtitleListener(subtitleHandler)
                (player as? IjkMediaPlayer)?.setOnRecordListener(recordHandler)

                // The player starts muted when the music stream is muted or at volume 0. Volume 0
                // unmuted gives 1, volume 5 muted gives 1, and volume 5 unmuted gives 0.
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val volumeMute = audioManager.isStreamMute(AudioManager.STREAM_MUSIC)
                val muteState = if (!volumeMute && volume == 0) 1 else if (volumeMute) 1 else 0
                player.setMute(muteState)
            }
            mediaPlayer = player

            (player as? IjkMediaPlayer)?.setOnNativeInvokeListener(onNativeInvokeListener)
            currentBufferPercentage = 0

            // User-Agent and Referer are left out of the data source headers because createPlayer
            // already set them as format options. For example, {Referer=r, Cookie=c} sends only
            // Cookie as a header.
            val headers = HashMap<String, String>()
            val currentHeaders = this.headers
            if (currentHeaders != null) {
                for ((key, value) in currentHeaders.entries) {
                    if (key.equals("user-agent", ignoreCase = true) || key.equals("referer", ignoreCase = true)) {
                        continue
                    }
                    headers[key] = value
                }
            }

            // With no other headers, the URI string alone is used.
            if (headers.isEmpty()) {
                mediaPlayer!!.setDataSource(uri.toString())
            } else {
                Log.e(tag, "mUri=$uri, headers=$headers")
                mediaPlayer!!.setDataSource(context, uri, headers)
            }

            bindDisplay(mediaPlayer, surfaceHolder)
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.setScreenOnWhilePlaying(true)

            System.currentTimeMillis()
            mediaPlayer!!.prepareAsync()

            // Preparing; isInPlaybackState stays false until playStatus moves past 1.
            playStatus = 1
        } catch (ignored: IOException) {
            // Open failures put both states into error and report MEDIA_ERROR_UNKNOWN through
            // errorHandler with mediaPlayer, which is still null if creating the player threw.
            playStatus = -1
            playTargetStatus = -1
            errorHandler.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        } catch (ignored: IllegalArgumentException) {
            playStatus = -1
            playTargetStatus = -1
            errorHandler.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    /**
     * Does nothing for a player that is not a bare IjkMediaPlayer, such as a TextureMediaPlayer
     * wrapper, or when openVideo received no recordConfig.
     */
    fun applyRecordConfig(player: IMediaPlayer) {
        if (player !is IjkMediaPlayer) return
        val record = playerOptions["recordConfig"] ?: return
        record as PlayerRegistry.RecordParams
        // A channel has one recording at a time: this player takes it over.
        recordManager.getPlayer(record.channelId)?.let { stopRecording(it, null) }
        recordManager.players[record.channelId] = PlayerRegistry.RecordModel(record.channelId, record, player)
        // The folder holds the recording's description (.ext), read back by the recordings list.
        val playlist = File(record.outputPath)
        File(playlist.parentFile, ".ext").writeText(Gson().toJson(PvrVideo(record.channelTitle, playlist.nameWithoutExtension)))
        player.startRecord(record.outputPath, record.durationSec, record.segmentSec)
    }

    /**
     * Matches by identity, so only the exact player instance registered in applyRecordConfig is
     * found.
     */
    fun findRecordTask(mp: IMediaPlayer): PlayerRegistry.RecordModel? {
        val registry = recordManager
        val ijkPlayer = mp as? IjkMediaPlayer ?: return null
        for (model in registry.players.values) {
            // the model whose player is mp
            if (model.player === ijkPlayer) {
                return model
            }
        }
        return null
    }

    /**
     * Looks the recording up in the registry by the current player's data source URI, not by the
     * player instance.
     */
    fun currentRecordTask(): PlayerRegistry.RecordModel? {
        val player = mediaPlayer ?: return null
        val dataUri = Uri.parse(player.dataSource)
        return recordManager.findPlayer(dataUri)
    }

    /** Plays the recording that task is making from positionMs into it. */
    fun playRecord(task: PlayerRegistry.RecordModel, positionMs: Long) = seekTo(positionMs)

    /**
     * Every option is set on a new IjkMediaPlayer before prepare gives it a data source, taken
     * from preferences, view fields, the stored options and the stored headers.
     */
    fun createPlayer(): IMediaPlayer? {
        val settings = playerSettings
        var player: IMediaPlayer? = null
        if (uri != null) {
            val ijkPlayer = IjkMediaPlayer()
            player = ijkPlayer

            val contextFlags = context.applicationInfo.flags
            val loadAll = (contextFlags and ApplicationInfo.FLAG_DEBUGGABLE) > 0
            val loadLevel = if (loadAll || SettingDataSource.instance != null) {
                IjkMediaPlayer.IJK_LOG_DEBUG
            } else {
                IjkMediaPlayer.IJK_LOG_INFO
            }
            Log.i(tag, "IjkMediaPlayer , nativeLevel=" + loadLevel)
            IjkMediaPlayer.native_setLogLevel(loadLevel)

            val prefs = settings.prefs
            // Hardware decoding is on by default; turning the preference off sets mediacodec to 0
            // and skips the MediaCodec sub-options.
            if (prefs.getBoolean("pref.using_media_codec", true)) {
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos", 1L)
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate",
                    if (prefs.getBoolean("pref.using_media_codec_auto_rotate", false)) 1L else 0L)

                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change",
                    if (prefs.getBoolean("pref.media_codec_handle_resolution_change", false)) 1L else 0L)
            } else {
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0L)
            }

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles",
                if (prefs.getBoolean("pref.using_opensl_es", false)) 1L else 0L)

            val pixelFormat = prefs.getString("pref.pixel_format", "")
            // 842225234 is the RV32 fourcc
            val diff = pixelFormat?.let { if (it.isEmpty()) null else it.toLong() } ?: 842225234L
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                /* name = */ "overlay-format", /* value = */
                diff
            )

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L)
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0L)

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                /* name = */ "http-detect-range-support",
                /* value = */ 0L
            )
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L)

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1L)

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast", 1L)

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle", 1L)

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-cache-duration", 10_000L)

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0L)

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames-first", 2L)

            // Accurate and fast seeking are requested only for sources that are not live.
            if (!playerIsLive) {
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    /* name = */ "enable-accurate-seek",
                    /* value = */ 1L
                )
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek")
            }

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_timeout", 600L)

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "multiple_requests", 1L)

            // Follows the stored subtitle setting, which setExternalSubtitle and deselectTrack
            // change.
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle-disable", if (settings.subtitleEnable.value()) 0L else 1L)

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "audio_first", settings.getAudioLanguage1st())
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "audio_second", settings.getAudioLanguage2nd())

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle_first", settings.getSubtitleLanguage1st())
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle_second", settings.getSubtitleLanguage2nd())

            // Passes the selected external subtitle's source only when extSubtitleLanguage names
            // an entry in extSubtitles.
            getDefaultExtSubtitleStr()?.let {
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitles", it)
            }
            Log.i(tag, "lastStatus: isReconect=$reconnectFlag")
            Log.i(tag, "lastStatus: mAudioTrack=$audioTrack, mSubtitleTrack=$subtitleTrack ,mSubtitleLanguage=$subtitleLanguage,mExtSubtitleLanguage=$extSubtitleLanguage")
            // With reconnectFlag set, the new player is told it is a reconnect and given the
            // remembered indices; otherwise each index is -1. For example, flag on with audioTrack
            // 2 and subtitleTrack -1 gives reconnect_audio_index 2 and reconnect_subtitle_index
            // -1.
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                /* name = */ "is_reconnect",
                /* value = */ if (reconnectFlag) 1L else 0L
            )
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect_audio_index", if (reconnectFlag) audioTrack.toLong() else -1L
            )
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect_subtitle_index", if (reconnectFlag) subtitleTrack.toLong() else -1L
            )
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect_subtitle_lang_index", if (reconnectFlag) subtitleLanguage.toLong() else -1L
            )
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "skip-calc-frame-rate", 1L)
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "ijkmeta-delay-init", 1L)
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "video-pictq-size", 10L)

            if (AppConfig.channel == "2715") {
                for (encoding in passthroughEncodings) {
                    when (encoding) {
                        AudioFormat.ENCODING_AC3 -> ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "encoding_ac3", 1L)
                        AudioFormat.ENCODING_E_AC3 -> ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "encoding_eac3", 1L)
                        AudioFormat.ENCODING_DTS -> ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "encoding_dts", 1L)
                        AudioFormat.ENCODING_DTS_HD -> ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "encoding_dts_hd", 1L)
                        AudioFormat.ENCODING_DOLBY_TRUEHD -> ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "encoding_dolby_true_hd", 1L)
                    }
                }
                if (maxAudioChannels > 0) {
                    ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "audio_max_channel_count", maxAudioChannels.toLong())
                }
            }

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "scan_all_pmts", -1L)

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "recv_buffer_size", 512 * 1024L)
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L)

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rw_timeout", 15_000_000L)

            // Stored options become format options: Strings as text, Int and Long as long values,
            // and other types are dropped. live_start_index is kept only as an Int, so -3 becomes
            // -3L while "-3" is skipped. A recordConfig value is none of these types, so it falls
            // into the dropped case.
            for ((key, value) in playerOptions) {
                val longValue: Long = when (key) {
                    "live_start_index" -> {
                        if (value !is Int) continue
                        value.toLong()
                    }

                    "recordParams" -> continue
                    else -> {
                        if (value is String) {
                            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, key, value)
                            continue
                        } else if (value is Int) {
                            value.toLong()
                        } else if (value is Long) {
                            value
                        } else {
                            continue
                        }
                    }
                }

                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, key, longValue)
            }

            // Only User-Agent and Referer, matched without case, are used here; prepare sends the
            // other headers.
            headers?.let {
                for ((key, value) in it) {
                    if (key.equals("user-agent", ignoreCase = true)) {
                        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", value)
                    }
                    if (key.equals("referer", ignoreCase = true)) {
                        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "referer", value)
                    }
                }
            }
        }

        // With the detached surface texture preference on, the player is returned wrapped, and
        // applyRecordConfig, which needs a bare IjkMediaPlayer, then skips it.
        return if (settings.prefs.getBoolean("pref.enable_detached_surface_texture", false)) TextureMediaPlayer(player) else player
    }

    /**
     * A true cleartargetstate also resets playTargetStatus; prepare passes false so the requested
     * target is kept while the player is replaced.
     */
    fun release(cleartargetstate: Boolean) {
        val player = mediaPlayer
        if (player != null) {
            // A recording IjkMediaPlayer is not stopped; it is only detached and silenced and
            // stays in the registry, so recording continues. Any other player is stopped and
            // queued for recycling.
            val canRecycle = if (player is IjkMediaPlayer) !player.isRecording else true
            if (canRecycle) {
                player.setDisplay(null)
                player.stop()

                synchronized(recycleLock) {
                    Log.e(tag, "media player add recycle Queue  " + recycleQueue.size)
                    recycleQueue.add(player)
                }
            } else {
                Log.e(tag, "media player isRecording... " + recycleQueue.size + " ")

                mediaPlayer?.setDisplay(null)
                mediaPlayer?.setVolume(0.0f, 0.0f)
            }
            mediaPlayer = null

            // A recycle task is queued whenever anything waits in the queue, including players
            // left by earlier calls.
            if (recycleQueue.size > 0) {
                executor.execute(DispatchRunnable(3, this))
            }

            clearInfo()
        }

        // playStatus returns to idle even when there was no player.
        playStatus = 0

        if (cleartargetstate) {
            playTargetStatus = 0
        }
    }

    private fun getDefaultExtSubtitleStr(): String? {
        // -1 means no external subtitle is selected.
        if (extSubtitleLanguage == -1) {
            return null
        }
        var ret: String? = null
        extSubtitles.size

        // An ExtSubtitleItem match returns its own source, and an OpenSubtitleSearchItem match
        // returns its nested subtitle's source, which may be null. For example, with
        // extSubtitleLanguage set to a URL's hashCode from openVideo, that URL is returned.
        for (v in extSubtitles) {
            if (v is ExtSubtitleItem) {
                if (v.id == extSubtitleLanguage) {
                    return v.source()
                }
                continue
            }
            if (v !is OpenSubtitleSearchItem) {
                continue
            }
            if (v.id != extSubtitleLanguage) {
                continue
            }
            Gson().toJson(v)
            ret = v.subtitle?.source()
            break
        }

        return ret
    }

    companion object {
        /**
         * aspectRatio starts at the first entry, and its setter expects one of these values.
         */
        @JvmField
        val AspectRatios = intArrayOf(0, 1, 2, 4, 5)

        private const val RENDER_NONE = 0
        private const val RENDER_SURFACE_VIEW = 1
        private const val RENDER_TEXTURE_VIEW = 2

        /**
         * isInPlaybackState is false in these playStatus values; startPlayback and pause set 3 and
         * 4.
         */
        private const val STATE_ERROR = -1
        private const val STATE_IDLE = 0
        private const val STATE_PREPARING = 1

        /**
         * A null player is ignored, and a null surface detaches the player's display instead.
         */
        @JvmStatic
        fun bindDisplay(player: IMediaPlayer?, renderSurface: RenderView.RenderSurface?) {
            if (player == null) {
                return
            }
            if (renderSurface == null) {
                player.setDisplay(null)
                return
            }
            renderSurface.setPlayerDisplay(player)
        }

        /**
         * Events from a player that is no longer mediaPlayer, such as one left recording in the
         * background, are dropped before they reach onInfoListener. Events from the current player
         * go to the outside listener first and then update renderStarted or the rotation.
         */
        @JvmStatic
        fun handleInfo(view: IjkVideoView, player: IMediaPlayer?, what: Int, extra: Int) {
            if (player != view.mediaPlayer) {
                return
            }
            view.onInfoListener?.onInfo(player, what, extra)
            when (what) {
                // rendering start and seek rendering start events
                3, 10100, 10002, 10008, 10009 -> view.renderStarted = true
                // video rotation changed
                10001 -> {
                    view.videoRotation = extra
                    view.renderView?.setVideoRotation(extra)
                }
            }
        }
    }
}
