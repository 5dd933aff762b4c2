/*
 * Shows a full-screen dialog of playback controls over the host activity for video-on-demand
 * films. The host must supply the player view, and it may also supply a panel opener and the film
 * being switched to. Keys and clicks act on the player directly: pause, step seeks, and previous
 * or next film. The audio, subtitle, aspect, resolution and settings buttons instead close the
 * dialog and ask the host to open a panel by tag. All timing runs through one main-thread handler.
 * CLOSE_DIALOG is re-armed from the infoBarTimeout setting, updateProgress re-posts
 * UPDATE_PROGRESS, and each step seek posts HIDE_SEEK_TIME. Step seeks only move a preview
 * position and pause the film; the real seek happens when the seek bar is clicked.
 */
package com.calritor.tv.presenters.vod

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import app.base.BaseDialogFragment
import app.dialog.KeyHandler
import app.glide.TimeFormatter
import app.livetv.MediaPlayerListener
import app.livetv.PlaybackMessageHandler
import app.main.listeners.PortalScreenEventObserver
import app.player.PlayerHost
import app.programs.VodInfo2
import app.settings2.SettingsViewModel
import app.settings2.VodViewModel
import app.vod.DetailBinder
import app.vod.VodPlaySwitchFilmInterface

import com.calritor.onlinetv1.R
import com.calritor.tv.player.IjkVideoView
import dagger.android.support.AndroidSupportInjection

/**
 * focusId picks the view that takes focus in onResume. If it is the pause button or the seek bar,
 * onResume also toggles playback once.
 */
class VodPlayControlsFragment(val focusId: Int) :
    BaseDialogFragment(),
    View.OnKeyListener,
    View.OnClickListener,
    View.OnFocusChangeListener {

    /**
     * Must be set by AndroidSupportInjection in onCreate before either view model is fetched.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both view models are scoped to the activity, so their state is shared with the activity
     * rather than owned by this dialog.
     */
    lateinit var viewModel: VodViewModel
    lateinit var settingViewModel: SettingsViewModel

    /**
     * Implemented by the host activity when it can open a side panel named by the tag strings used
     * in onClick.
     */
    interface PanelListener {
        fun showPanel(tag: String)
    }

    lateinit var rootView: View

    @JvmField var vodItem: VodInfo2? = null
    var panelListener: PanelListener? = null
    var playbackHost: VodPlaySwitchFilmInterface? = null

    /**
     * Last rendering state seen by updateProgress; it drives the pause icon and is compared with
     * player.isRendering() on each refresh.
     */
    var isPlaying: Boolean = false

    lateinit var player: IjkVideoView

    lateinit var startTimeText: TextView
    lateinit var endTimeText: TextView
    lateinit var seekBar: SeekBar
    lateinit var pauseButton: ImageButton
    lateinit var seekTimeText: TextView

    lateinit var prevButton: ImageButton
    lateinit var nextButton: ImageButton
    lateinit var fastRewindButton: ImageButton
    lateinit var fastForwardButton: ImageButton
    lateinit var audioButton: ImageButton
    lateinit var subtitleButton: ImageButton
    lateinit var aspectButton: ImageButton

    lateinit var aspectText: TextView
    lateinit var resolutionText: TextView
    lateinit var audioText: TextView
    lateinit var subtitleText: TextView

    lateinit var resolutionButton: ImageButton
    lateinit var settingButton: ImageButton

    lateinit var titleText: TextView

    /**
     * Preview target in milliseconds set by seekByStep; -1 means no step seek is waiting to be
     * applied.
     */
    var pendingSeekPosition: Long = -1L
    /**
     * Uses the main looper so message handling may touch views. Every message goes to
     * PlaybackMessageHandler as the handler's callback.
     */
    val uiHandler = Handler(Looper.getMainLooper(), PlaybackMessageHandler(4, this))

    /**
     * Called on every key event, on a change of rendering state and in onResume, so the panel
     * stays up while the user is active.
     */
    fun resetHideTimer() {
        uiHandler.removeMessages(CLOSE_DIALOG)

        // The setting is read as a Number and used as the delay in milliseconds. Removing first
        // keeps at most one close pending.
        uiHandler.sendEmptyMessageDelayed(
            CLOSE_DIALOG,
            (settingViewModel.settings.infoBarTimeout.value() as Number).toInt().toLong()
        )
    }

    fun togglePlayback() {
        // While the player shows a message, the button calls the activity's scheduleReconnect with
        // 0 and leaves the icon unchanged.
        if (player.isMessageShowing()) {
            (requireActivity() as VodPlayActivity).scheduleReconnect(0)
            return
        }
        val nextIcon: Int
        if (player.isPlaying) {
            // Pausing cancels the pending close so the current timer does not hide the panel. A
            // later resetHideTimer arms it again.
            uiHandler.removeMessages(CLOSE_DIALOG)
            player.pause()
            nextIcon = R.drawable.ic_play
        } else {
            player.startPlayback()
            nextIcon = R.drawable.ic_pause
        }
        pauseButton.setImageResource(nextIcon)
    }

    /**
     * Moves a preview position rather than the player. direction is DIRECTION_FORWARD or
     * DIRECTION_BACKWARD, and currentRepeat is the key repeat count, so holding a key makes larger
     * steps.
     */
    fun seekByStep(currentRepeat: Int, direction: Int) {
        val totalDuration = player.getDuration()
        // With no known duration there is nothing to scale the step or the bar against.
        if (totalDuration == 0L) return
        // Repeated steps build on the earlier preview, not on the player's real position, which
        // has not moved yet.
        var currentPosition = if (pendingSeekPosition >= 0) pendingSeekPosition else player.getCurrentPosition()
        val baseStep = totalDuration / 100
        val multiplier = 5000L * (currentRepeat + 1)
        // The step is 5 s times (repeat + 1), capped at 1% of the film. For a one-hour film
        // (3,600,000 ms) the cap is 36,000 ms: repeat 0 gives 5,000 and repeat 7 gives 36,000
        // instead of 40,000.
        val stepAmount = if (multiplier > baseStep) baseStep else multiplier

        if (direction == DIRECTION_FORWARD) {
            currentPosition += stepAmount
            // A step that would land within one second of the end is dropped, and the earlier
            // preview is kept.
            if (currentPosition + 1000 >= totalDuration) return
        } else {
            currentPosition -= stepAmount
            if (currentPosition < 0) currentPosition = 0
        }

        pendingSeekPosition = currentPosition
        // Stops the periodic refresh so it does not overwrite the preview with the real position.
        uiHandler.removeMessages(UPDATE_PROGRESS)
        if (player.isPlaying) {
            player.pause()
            pauseButton.setImageResource(R.drawable.ic_play)
        }

        // The bar uses a 0 to 1000 scale, as updateProgress does. 900,000 ms of 3,600,000 ms gives
        // 250.
        val normalizedProgress = (1000 * currentPosition / totalDuration).toInt()
        seekBar.progress = normalizedProgress
        val seekTimeStr = TimeFormatter.formatDuration(currentPosition)
        startTimeText.text = seekTimeStr
        val totalTimeStr = TimeFormatter.formatDuration(currentPosition)
        val durationDisplayStr = TimeFormatter.formatDuration(totalDuration)
        // Shows the preview position in white, followed by the total duration.
        val timeHtml = "<span><font color='#FFFFFF'>$totalTimeStr</font>&nbsp;/&nbsp;$durationDisplayStr</span>"

        seekTimeText.visibility = View.VISIBLE
        seekTimeText.text = Html.fromHtml(timeHtml, Html.FROM_HTML_MODE_COMPACT)

        // Each step pushes the HIDE_SEEK_TIME message 500 ms further out.
        uiHandler.removeMessages(HIDE_SEEK_TIME)
        uiHandler.sendEmptyMessageDelayed(HIDE_SEEK_TIME, 500)
    }

    /**
     * Refreshes the time labels, the bar and the pause icon from the player, then re-posts
     * UPDATE_PROGRESS for 500 ms later.
     */
    fun updateProgress() {
        var durationMs = player.getDuration()
        var currentPositionMs = player.getCurrentPosition()
        // Negative values from the player are shown as zero.
        if (durationMs < 0) durationMs = 0
        if (currentPositionMs < 0) currentPositionMs = 0

        val durationStr = TimeFormatter.formatDuration(durationMs)
        val currentTimeStr = TimeFormatter.formatDuration(currentPositionMs)
        startTimeText.text = currentTimeStr
        endTimeText.text = durationStr

        // A zero duration would divide by zero, so the bar is reset instead.
        if (durationMs > 0) {
            val progress = (currentPositionMs * 1000 / durationMs).toInt()
            seekBar.progress = progress
            seekBar.secondaryProgress = progress
        } else {
            seekBar.progress = 0
            seekBar.secondaryProgress = 0
        }

        uiHandler.removeMessages(UPDATE_PROGRESS)
        uiHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 500)
        // Only a change in rendering state acts here. When rendering starts, the activity gets
        // setPlayerState(false), the counterpart of the setPlayerState(true) calls elsewhere in
        // this class.
        if (player.isRendering() != isPlaying) {
            isPlaying = !isPlaying
            if (isPlaying) {
                (activity as? VodPlayActivity)?.setPlayerState(false)
            }
            resetHideTimer()
        }

        if (isPlaying) {
            pauseButton.setImageResource(R.drawable.ic_pause)
        } else {
            pauseButton.setImageResource(R.drawable.ic_play)
        }

        // Hides the preview time that seekByStep shows.
        seekTimeText.visibility = View.INVISIBLE
    }

    /**
     * The host must be a PlayerHost, or attaching throws. The panel opener and film switcher are
     * optional and stay null if the host lacks them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PlayerHost) {
            player = context.getVideoView()
        } else {
            throw Exception("Activity is not implement VideoViewInterface")
        }
        if (context is PanelListener) {
            panelListener = context
        }
        if (context is VodPlaySwitchFilmInterface) {
            playbackHost = context
        }
    }

    override fun onClick(viewClicked: View) {
        when (viewClicked) {
            prevButton -> {
                // Throws if the view model has no current node; a missing neighbour only skips the
                // switch.
                val current = viewModel.currentNode!!
                val nextNode = viewModel.findNeighbor(current, reverse = true)
                if (nextNode != null) {
                    // The neighbour pair's second value is cast to PlayStatus and posted before
                    // the node is played.
                    val playStatus = nextNode.second as VodViewModel.PlayStatus
                    val nodeToPlay = nextNode.first
                    viewModel.currentNode = nodeToPlay
                    viewModel.postStatus(playStatus)
                    viewModel.playNode(nodeToPlay, false)
                }
                // The activity is told setPlayerState(true) even when no neighbour was found.
                when (val activity = activity) {
                    is VodPlayActivity -> activity.setPlayerState(true)
                    else -> run {}
                }
            }

            nextButton -> {
                viewModel.playNext()
                when (val activity = activity) {
                    is VodPlayActivity -> activity.setPlayerState(true)
                    else -> run {}
                }
            }

            // Button seeks always use repeat 0, so each click moves 5 s or 1% of the film,
            // whichever is smaller.
            fastRewindButton -> seekByStep(0, DIRECTION_BACKWARD)
            fastForwardButton -> seekByStep(0, DIRECTION_FORWARD)
            pauseButton -> togglePlayback()

            else -> {
                when (viewClicked) {
                    // A click with a step seek pending applies the preview; a click with none
                    // toggles playback.
                    seekBar -> if (pendingSeekPosition >= 0) {
                        val duration = player.getDuration()
                        if (duration > 0) {
                            val currentPos = player.getCurrentPosition()
                            // The real position is scaled to the bar's 0 to 1000 range. The player
                            // seeks only if it differs from the bar, and only then is the pending
                            // preview cleared.
                            val normalizedPos = (1000L * currentPos / duration).toInt()
                            if (normalizedPos != seekBar.progress) {
                                // Maps bar progress back to milliseconds: progress 250 of a
                                // 3,600,000 ms film seeks to 900,000 ms.
                                val newPos = duration * seekBar.progress / 1000L
                                player.seekToPosition(newPos)
                                pendingSeekPosition = -1L
                            }
                        }
                        // The refresh resumes a second later rather than at 500 ms, giving the
                        // seek time to land first.
                        uiHandler.removeMessages(UPDATE_PROGRESS)
                        uiHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000L)
                        return
                    } else {
                        togglePlayback()
                    }

                    // Both buttons open the same audio panel. Each panel button closes this dialog
                    // before asking the host to show its panel.
                    audioButton, settingButton -> {
                        dismiss()
                        panelListener?.showPanel("Audio_List")
                    }

                    subtitleButton -> {
                        dismiss()
                        panelListener?.showPanel("Subtitle_List")
                    }

                    aspectButton -> {
                        dismiss()
                        panelListener?.showPanel("Aspect_List")
                    }

                    resolutionButton -> {
                        dismiss()
                        panelListener?.showPanel("Resolution_List")
                    }

                    else -> return
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val activity = requireActivity()
        // Injection must come before the view models are fetched, because it supplies
        // viewModelFactory.
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(activity, viewModelFactory).get(VodViewModel::class.java)
        settingViewModel = ViewModelProvider(activity, viewModelFactory).get(SettingsViewModel::class.java)
        // DEFAULT_STYLE is 0, the same value as DialogFragment.STYLE_NORMAL; the theme makes the
        // dialog full-screen.
        setStyle(DEFAULT_STYLE, R.style.Theme_Stalker_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_vod_info, container, false)

        startTimeText = rootView.findViewById(R.id.ch_start)
        endTimeText = rootView.findViewById(R.id.ch_end)
        seekBar = rootView.findViewById(R.id.ch_seekBar)
        pauseButton = rootView.findViewById(R.id.btn_pause)
        seekTimeText = rootView.findViewById(R.id.seek_time)

        prevButton = rootView.findViewById(R.id.btn_prev)
        nextButton = rootView.findViewById(R.id.btn_next)
        fastRewindButton = rootView.findViewById(R.id.btn_fb)
        fastForwardButton = rootView.findViewById(R.id.btn_ff)
        audioButton = rootView.findViewById(R.id.btn_audio)
        subtitleButton = rootView.findViewById(R.id.btn_subt)
        aspectButton = rootView.findViewById(R.id.btn_aspect)
        resolutionButton = rootView.findViewById(R.id.btn_resolution)

        aspectText = rootView.findViewById(R.id.btn_aspect_text)
        resolutionText = rootView.findViewById(R.id.btn_resolution_text)
        audioText = rootView.findViewById(R.id.btn_audio_text)
        subtitleText = rootView.findViewById(R.id.btn_subt_text)

        settingButton = rootView.findViewById(R.id.btn_setting)
        titleText = rootView.findViewById(R.id.tv_vod_title)

        // Keys reaching the dialog itself go to KeyHandler, built with this fragment.
        dialog?.setOnKeyListener(KeyHandler(this, 8))
        // Registered here and again in onStart, and cleared in onStop, so the player holds no
        // listener while the fragment is stopped.
        player.setOnSeekCompleteListener(MediaPlayerListener(1, this))

        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears every pending close, refresh and hide message so none runs after the dialog is
        // gone.
        uiHandler.removeCallbacksAndMessages(null)
        super.onDismiss(dialog)
    }

    @SuppressLint("ResourceAsColor", "UseCompatLoadingForDrawables")
    override fun onFocusChange(viewFocused: View, hasFocus: Boolean) {

        // Only the four panel buttons have a label; it is visible while the button has focus.
        // Other views, such as the settings button, change nothing.
        val textView = when (viewFocused) {
            audioButton -> audioText
            subtitleButton -> subtitleText
            aspectButton -> aspectText
            resolutionButton -> resolutionText
            seekBar -> {
                // The new drawable gets the old bounds so it keeps the same position and size on
                // the bar.
                val bounds = seekBar.progressDrawable.bounds
                if (hasFocus) {
                    seekBar.progressDrawable = requireContext().getDrawable(R.drawable.seekbar_progress_focus)
                } else {
                    seekBar.progressDrawable = context?.getDrawable(R.drawable.seekbar_progress_normal)
                }
                seekBar.progressDrawable.bounds = bounds
                null
            }
            else -> null
        }
        if (textView == null)
            return
        textView.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Also serves as the key listener for the other control buttons, where it only re-arms the
     * hide timer and lets the key through.
     */
    override fun onKey(viewFocused: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Both key down and key up re-arm the hide timer.
        if (event != null) {
            resetHideTimer()
        }

        // Only key-down events on the seek bar are handled, so each repeat of a held key makes one
        // step.
        if (viewFocused === seekBar && event != null && event.action == KeyEvent.ACTION_DOWN) {
            val repeatCount = event.repeatCount
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT ->
                    seekByStep(repeatCount, DIRECTION_FORWARD)

                KeyEvent.KEYCODE_DPAD_LEFT ->
                    seekByStep(repeatCount, DIRECTION_BACKWARD)

                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ->
                    seekByStep(repeatCount, DIRECTION_FORWARD)

                KeyEvent.KEYCODE_MEDIA_REWIND ->
                    seekByStep(repeatCount, DIRECTION_BACKWARD)
                else -> {
                    return false
                }
            }
            // The four seek keys are consumed, so the seek bar does not move its own progress for
            // them.
            return true
        }
        return false
    }

    /**
     * isRemoving is true only when the fragment is being removed, as on dismiss.
     */
    override fun onPause() {
        super.onPause()
        // Closing the panel plays a paused film on; a pause of the host leaves it paused.
        if (!player.isPlaying && isRemoving) {
            togglePlayback()
        }

        // Stops every pending message while the fragment is not in front.
        uiHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The hide timer and the progress refresh restart each time the dialog comes to the front.
     */
    override fun onResume() {
        super.onResume()
        resetHideTimer()
        updateProgress()

        val targetView = when (focusId) {
            R.id.btn_pause -> pauseButton
            R.id.ch_seekBar -> seekBar
            else -> {
                // With any other focusId, focus goes to the seek bar and the icon is only synced
                // with the player, with no toggle.
                seekBar.requestFocus()
                if (player.isPlaying) {
                    pauseButton.setImageResource(R.drawable.ic_pause)
                } else {
                    pauseButton.setImageResource(R.drawable.ic_play)
                }
                return
            }
        }

        // Opening with the pause button or the seek bar focused toggles playback, so a playing
        // film pauses and a paused one plays.
        targetView.requestFocus()
        togglePlayback()
    }

    override fun onStart() {
        super.onStart()
        player.setOnSeekCompleteListener(MediaPlayerListener(1, this))
    }

    /**
     * Counterpart of onStart, so the player holds no seek-complete listener while this fragment is
     * stopped.
     */
    override fun onStop() {
        super.onStop()
        player.setOnSeekCompleteListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The film and the status observer are set only if the host gives a current film. The
        // observer is tied to the view's lifecycle and stops when the view is destroyed.
        playbackHost?.let {
            val arg = it.getSwitchFilmState()
            if (arg != null) {
                vodItem = arg

                viewModel.statusLive.observe(
                    viewLifecycleOwner,
                    PortalScreenEventObserver(
                        23,
                        DetailBinder(this)
                    )
                )
            }
        }

        prevButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        fastRewindButton.setOnClickListener(this)
        fastForwardButton.setOnClickListener(this)
        pauseButton.setOnClickListener(this)
        audioButton.setOnClickListener(this)
        subtitleButton.setOnClickListener(this)
        aspectButton.setOnClickListener(this)
        resolutionButton.setOnClickListener(this)

        audioButton.onFocusChangeListener = this
        subtitleButton.onFocusChangeListener = this
        aspectButton.onFocusChangeListener = this
        resolutionButton.onFocusChangeListener = this

        seekBar.onFocusChangeListener = this
        seekBar.setOnClickListener(this)

        settingButton.setOnClickListener(this)
        settingButton.onFocusChangeListener = this

        //set key
        prevButton.setOnKeyListener(this)
        nextButton.setOnKeyListener(this)
        fastRewindButton.setOnKeyListener(this)
        fastForwardButton.setOnKeyListener(this)
        pauseButton.setOnKeyListener(this)
        audioButton.setOnKeyListener(this)
        subtitleButton.setOnKeyListener(this)
        aspectButton.setOnKeyListener(this)
        resolutionButton.setOnKeyListener(this)
        seekBar.setOnKeyListener(this)

        // If the player is not rendering when the panel opens, the activity is told
        // setPlayerState(true); updateProgress sends false once rendering starts.
        if (!player.isRendering()) {
            (activity as? VodPlayActivity)?.setPlayerState(true)
        }
    }

    companion object {
        /**
         * Passed to setStyle in onCreate.
         */
        const val DEFAULT_STYLE = 0

        // Handler message codes
        private const val CLOSE_DIALOG = 0
        /**
         * Posted by updateProgress and seekByStep, and cancelled around seeks.
         */
        private const val UPDATE_PROGRESS = 1
        private const val HIDE_SEEK_TIME = 2

        // Seek directions
        private const val DIRECTION_BACKWARD = 0
        /**
         * DIRECTION_FORWARD adds the step; any other value subtracts it and clamps the result at
         * zero.
         */
        private const val DIRECTION_FORWARD = 1
    }
}
