/*
 * A full-screen dialog overlay that controls an IjkVideoView owned by the host activity. It shows
 * elapsed and total time on a seek bar scaled 0 to 1000, toggles play and pause, steps between
 * items through PvrVideoViewModel, and asks the activity to open track lists. All timing runs
 * through one main-looper Handler: message 0 hides the dialog after the settings timeout, message
 * 1 refreshes progress every 500 ms, and message 2 applies a debounced seek. D-pad scrubbing
 * stores a target in seekPosition, pauses playback and previews the time; the player's
 * seek-complete callback clears the target and restarts the refresh loop.
 */
package com.calritor.tv.presenters.local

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

import com.calritor.onlinetv1.R
import com.calritor.tv.player.IjkVideoView

import app.settings2.SettingsViewModel
import app.glide.TimeFormatter

/**
 * Registers itself as the click, key and focus listener for its own buttons, so each callback
 * below switches on which view fired.
 */
class PlayerInfoFragment : BaseDialogFragment(), View.OnKeyListener,
    View.OnClickListener,
    View.OnFocusChangeListener {

    /**
     * Must be assigned before onCreate, because both view models are built from it there; reading
     * an unassigned lateinit throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: PvrVideoViewModel
    lateinit var settingViewModel: SettingsViewModel
    lateinit var rootView: View
    lateinit var player: IjkVideoView
    lateinit var playerInfoInterface: PlayerInfoInterface
    /**
     * Nullable because the activity is cast with as?, and a null listener makes the track-list
     * buttons do nothing.
     */
    var trackListListener: TrackListListener? = null

    lateinit var seekBar: SeekBar

    lateinit var btnPrev: ImageButton
    lateinit var btnNext: ImageButton
    lateinit var btnRewind: ImageButton
    lateinit var btnForward: ImageButton
    lateinit var btnPause: ImageButton
    lateinit var btnSetting: ImageButton

    lateinit var startTime: TextView
    lateinit var endTime: TextView

    lateinit var btnAudio: ImageButton
    lateinit var btnAudioText: TextView

    lateinit var btnSubt: ImageButton
    lateinit var btnSubtText: TextView

    lateinit var btnAspect: ImageButton
    lateinit var btnAspectText: TextView

    lateinit var btnResolution: ImageButton
    lateinit var btnResolutionText: TextView

    lateinit var tvVodTitle: TextView

    lateinit var seekTime: TextView

    var lastPlayingState = false
    /**
     * Target of a pending scrub in milliseconds; -1 means no scrub is pending and the bar follows
     * the player.
     */
    var seekPosition = -1L
    /**
     * Read from the arguments in onCreate and used once in onResume to choose the first focus and
     * whether to toggle playback.
     */
    var pendingFocusId = -1

    // Messages: 0 hides the dialog, 1 refreshes the progress, 2 applies a pending seek
    val uiHandler: Handler =
        Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                0 -> dismiss()
                1 -> updateProgress()
                // Only a non-negative target is applied, so a seek that already completed and
                // reset the field to -1 is not repeated.
                2 -> if (seekPosition >= 0) player.seekToPosition(seekPosition)
            }
            // Returning true marks every message as handled here.
            true
        }

    companion object {
        const val STYLE_DEFAULT = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hard cast throws ClassCastException if the host activity does not implement
        // PlayerInfoInterface, so it is a precondition for showing this dialog.
        playerInfoInterface = requireActivity() as PlayerInfoInterface
        player = playerInfoInterface.getPlayer()
        trackListListener = requireActivity() as? TrackListListener
    }


    @SuppressLint("ResourceAsColor", "UseCompatLoadingForDrawables")
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val targetView = when (v) {
            btnAudio -> btnAudioText
            btnSubt -> btnSubtText
            btnAspect -> btnAspectText
            btnResolution -> btnResolutionText
            seekBar -> {
                // The old bounds are saved because the replacement drawable is a new object;
                // copying them keeps the bar drawn at the same size and place.
                val prevBounds = seekBar.progressDrawable.bounds

                if (hasFocus) {
                    seekBar.progressDrawable =
                        requireContext().getDrawable(R.drawable.seekbar_progress_focus)
                } else {
                    seekBar.progressDrawable =
                        context?.getDrawable(R.drawable.seekbar_progress_normal)
                }
                seekBar.progressDrawable.bounds = prevBounds

                // Yields null so the elvis return below skips the label logic for the seek bar.
                null
            }

            else -> null
        } ?: return

        // Each track button's caption is shown only while that button has focus.
        if (hasFocus) {
            targetView.visibility = View.VISIBLE
        } else {
            targetView.visibility = View.INVISIBLE
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

        if (event != null) {
            // Any key event, including key-up, restarts the auto-hide countdown.
            resetHideTimer()
        }

        return when {
            // Only key-down on the seek bar is handled; returning false elsewhere leaves normal
            // focus navigation untouched.
            v == seekBar && event?.action == KeyEvent.ACTION_DOWN -> {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // repeatCount grows while the key is held, which makes seekBy take larger
                        // steps.
                        seekBy(event.repeatCount, -1)
                        true
                    }

                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        seekBy(event.repeatCount, 1)
                        true
                    }

                    else -> false
                }
            }

            else -> false
        }
    }

    fun seekBy(repeatCount: Int, direction: Int) {
        // The duration falls back from the player to the selected item's info and then to 0.
        val durationMs =
            player.getDuration().takeIf { it > 0 } ?: viewModel.selectedPosition.value?.let {
                playerInfoInterface.getVideoInfo(it)?.duration
                    ?: 0L
            } ?: 0L

        // With no known duration nothing happens, and playback is not paused.
        if (durationMs <= 0) return

        // Starting from the pending target lets repeated presses add up before the debounced seek
        // reaches the player.
        val currentPositionMs =
            if (seekPosition >= 0) seekPosition else player.getCurrentPosition()

        // The step grows with key repeats but never exceeds 1% of the duration
        val billionth = durationMs / 100
        // For a one-hour video of 3,600,000 ms, the cap is 36,000: the first press steps 5,000 ms,
        // while a tenth repeat would be 50,000 and is cut to 36,000.
        val increasedStep = (repeatCount + 1) * 5000L
        val finalStep = if (increasedStep > billionth) billionth else increasedStep

        seekPosition = if (direction == 1) {
            val computed = currentPositionMs + finalStep
            // A forward step landing within the last second is dropped, and seekPosition keeps its
            // previous value.
            if (computed + 1000 >= durationMs) return
            computed
        } else {
            val computed = currentPositionMs - finalStep
            // Any direction other than 1 counts as backward, and the result is clamped at 0.
            if (computed < 0) 0L else computed
        }

        // Stops the refresh loop so it cannot overwrite the previewed position before the seek
        // completes.
        uiHandler.removeMessages(1)

        if (player.isPlaying) {
            player.pause()
            btnPause.setImageResource(R.drawable.ic_play)
        }

        // Scales to the bar's 0 to 1000 range: 900,000 ms of 3,600,000 gives 250.
        val progress = ((seekPosition * 1000) / durationMs).toInt()
        seekBar.progress = progress

        val start = TimeFormatter.formatDuration(seekPosition)
        startTime.text = start

        val seekText = "<span><font color='#FFFFFF'>${TimeFormatter.formatDuration(seekPosition)}</font>&nbsp;/&nbsp;${
            TimeFormatter.formatDuration(durationMs)
        }</span>"
        seekTime.visibility = View.VISIBLE
        seekTime.text =
            Html.fromHtml(
                seekText,
                Html.FROM_HTML_MODE_COMPACT
            )

        uiHandler.removeMessages(2)
        // Each press pushes message 2 back by 500 ms, so a burst of presses produces one real seek
        // after the last press.
        uiHandler.sendEmptyMessageDelayed(2, 500)

    }

    override fun onClick(v: View?) {
        when (v) {
            seekBar -> {
                // A pending scrub means the click confirms the bar's position; without one the
                // click acts as play/pause.
                if (seekPosition >= 0) {
                    val videoDuration =
                        player.getDuration().takeIf { it > 0 }
                            ?: viewModel.selectedPosition.value?.let {
                                playerInfoInterface.getVideoInfo(it)?.duration
                                    ?: 0L
                            } ?: 0L

                    if (videoDuration > 0) {
                        val currentProgressMillis = player.getCurrentPosition()
                        val currentProgress =
                            (currentProgressMillis * 1000 / videoDuration).toInt()

                        val userSeek = seekBar.progress

                        // Seeks only when the bar differs from the player's position: bar 250 of a
                        // 3,600,000 ms video gives 900,000 ms.
                        if (currentProgress != userSeek) {
                            val targetProgressMillis =
                                videoDuration * userSeek / 1000

                            player.seekToPosition(targetProgressMillis)
                            seekPosition = -1
                        }
                    }

                    uiHandler.removeMessages(1)
                    // Restarts the refresh loop one second later, giving the seek time to land.
                    uiHandler.sendEmptyMessageDelayed(1, 1000)
                } else {
                    togglePlayPause()
                }
            }

            btnAudio -> {
                // Only the audio button dismisses the overlay before the list opens; the other
                // list buttons leave it shown.
                dismiss()
                trackListListener?.showTrackList("Audio_List") ?: return
            }

            btnSubt -> {
                trackListListener?.showTrackList("Subtitle_List") ?: return
            }

            btnResolution -> {
                trackListListener?.showTrackList("Resolution_List") ?: return
            }

            // Opens the same "Audio_List" as btnAudio, but without dismissing.
            btnSetting -> {
                trackListListener?.showTrackList("Audio_List") ?: return
            }

            btnAspect -> {
                trackListListener?.showTrackList("Aspect_List") ?: return
            }

            btnRewind -> {
                // Direction 0 takes the backward branch of seekBy, so this steps back 5 seconds.
                seekBy(0, 0)
            }

            btnForward -> {
                seekBy(0, 1)
            }

            btnPause -> {
                togglePlayPause()
            }

            btnPrev -> {
                val pos = viewModel.selectedPosition.value ?: return
                // The flag true asks for the previous index and false, below, for the next; with
                // no selection nothing changes.
                val prev = viewModel.findAdjacentIndex(pos, true)
                viewModel.selectItem(prev)
            }

            btnNext -> {
                val pos = viewModel.selectedPosition.value ?: return
                val next = viewModel.findAdjacentIndex(pos, false)
                viewModel.selectItem(next)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[PvrVideoViewModel::class.java]
        settingViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]

        setStyle(
            STYLE_DEFAULT,
            R.style.Theme_Stalker_FullScreenDialog
        )

        arguments?.let {
            // getInt returns 0 when the key is absent, which falls into the default branch in
            // onResume.
            pendingFocusId = it.getInt("FOCUS_ID_KEY")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_vod_info, container, false)
        seekBar = rootView.findViewById(R.id.ch_seekBar)

        btnPrev = rootView.findViewById(R.id.btn_prev)
        btnNext = rootView.findViewById(R.id.btn_next)
        btnRewind = rootView.findViewById(R.id.btn_fb)
        btnForward = rootView.findViewById(R.id.btn_ff)
        btnPause = rootView.findViewById(R.id.btn_pause)
        btnAudio = rootView.findViewById(R.id.btn_audio)
        btnSubt = rootView.findViewById(R.id.btn_subt)
        btnAspect = rootView.findViewById(R.id.btn_aspect)
        btnResolution = rootView.findViewById(R.id.btn_resolution)
        btnSetting = rootView.findViewById(R.id.btn_setting)

        tvVodTitle = rootView.findViewById(R.id.tv_vod_title)
        startTime = rootView.findViewById(R.id.ch_start)
        endTime = rootView.findViewById(R.id.ch_end)
        seekTime = rootView.findViewById(R.id.seek_time)

        btnAudioText = rootView.findViewById(R.id.btn_audio_text)
        btnSubtText = rootView.findViewById(R.id.btn_subt_text)
        btnAspectText = rootView.findViewById(R.id.btn_aspect_text)
        btnResolutionText = rootView.findViewById(R.id.btn_resolution_text)

        // Key events that reach the dialog itself also restart the hide timer; returning false
        // lets them be handled further.
        dialog?.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN) resetHideTimer()
            false
        }

        player.setOnSeekCompleteListener {
            seekPosition = -1L
            updateProgress()
        }
        return rootView
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Selecting another item refreshes the time and bar right away.
        viewModel.selectedPosition.observe(viewLifecycleOwner) {
            updateProgress()
        }

        btnPrev.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        btnRewind.setOnClickListener(this)
        btnForward.setOnClickListener(this)
        btnPause.setOnClickListener(this)
        btnAudio.setOnClickListener(this)
        btnSubt.setOnClickListener(this)
        btnAspect.setOnClickListener(this)
        btnResolution.setOnClickListener(this)
        seekBar.setOnClickListener(this)
        btnSetting.setOnClickListener(this)

        btnAudio.setOnFocusChangeListener(this)
        btnSubt.setOnFocusChangeListener(this)
        btnAspect.setOnFocusChangeListener(this)
        btnResolution.setOnFocusChangeListener(this)
        seekBar.setOnFocusChangeListener(this)
        btnSetting.setOnFocusChangeListener(this)

        btnPrev.setOnKeyListener(this)
        btnNext.setOnKeyListener(this)
        btnRewind.setOnKeyListener(this)
        btnForward.setOnKeyListener(this)
        btnPause.setOnKeyListener(this)
        btnAudio.setOnKeyListener(this)
        btnSubt.setOnKeyListener(this)
        btnAspect.setOnKeyListener(this)
        btnResolution.setOnKeyListener(this)
        seekBar.setOnKeyListener(this)
    }

    fun togglePlayPause() {
        if (player.isPlaying) {
            // Pausing cancels the auto-hide, so the overlay stays up while paused until the next
            // key event restarts the timer.
            uiHandler.removeMessages(0)
            player.pause()
            btnPause.setImageResource(R.drawable.ic_play)
        } else {
            player.startPlayback()
            btnPause.setImageResource(R.drawable.ic_pause)
        }
    }

    fun resetHideTimer() {
        uiHandler.removeMessages(0)
        // The infoBarTimeout setting is read as a Number and used as the delay in milliseconds.
        uiHandler.sendEmptyMessageDelayed(
            0, (settingViewModel.settings.infoBarTimeout.value() as Number).toLong()
        )
    }

    fun updateProgress() {
        val duration =
            player.getDuration().takeIf { it > 0 } ?: viewModel.selectedPosition.value?.let {
                playerInfoInterface.getVideoInfo(it)?.duration
                    ?: 0L
            } ?: 0L

        // A negative position from the player is shown as 0.
        val position = player.getCurrentPosition().takeIf { it >= 0 } ?: 0L

        val formattedTime = TimeFormatter.formatDuration(duration)
        val formattedVideoPosition = TimeFormatter.formatDuration(position)


        startTime.text = formattedVideoPosition
        endTime.text = formattedTime

        // For 1,800,000 ms of 3,600,000 the bar shows 500; an unknown duration shows 0 instead of
        // dividing by zero.
        val progress = if (duration > 0) ((position * 1000) / duration).toInt() else 0
        seekBar.progress = progress
        seekBar.secondaryProgress = progress

        uiHandler.removeMessages(1)
        // The method reschedules itself, keeping the bar updated every 500 ms until the messages
        // are cleared.
        uiHandler.sendEmptyMessageDelayed(1, 500)

        if (player.isPlaying != lastPlayingState) {
            lastPlayingState = !lastPlayingState
        }

        // The icon follows isRendering rather than isPlaying.
        if (player.isRendering())
            btnPause.setImageResource(R.drawable.ic_pause)
        else
            btnPause.setImageResource(R.drawable.ic_play)
        // Hides the scrub preview that seekBy showed.
        seekTime.visibility = View.INVISIBLE
    }


    override fun onDismiss(dialog: DialogInterface) {
        // Clears all pending messages so no hide, refresh or seek runs after dismissal.
        uiHandler.removeCallbacksAndMessages(null)
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        player.setOnSeekCompleteListener {
            seekPosition = -1L
            updateProgress()
        }
    }

    override fun onStop() {
        super.onStop()
        // The seek-complete callback is detached while stopped and set again in onStart.
        player.setOnSeekCompleteListener(null)
    }

    override fun onPause() {
        super.onPause()
        // If playback is paused when the fragment pauses, togglePlayPause starts it again before
        // every pending message is cleared.
        if (!player.isPlaying) togglePlayPause()
        uiHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        resetHideTimer()
        updateProgress()
        // Both named focus targets also toggle playback; any other value only focuses the bar and
        // syncs the pause icon.
        when (pendingFocusId) {
            R.id.btn_pause -> {
                btnPause.requestFocus()
                togglePlayPause()
            }

            R.id.ch_seekBar -> {
                seekBar.requestFocus()
                togglePlayPause()
            }

            else -> {
                seekBar.requestFocus()
                if (player.isPlaying) btnPause.setImageResource(R.drawable.ic_pause)
                else btnPause.setImageResource(R.drawable.ic_play)
            }
        }
    }

    /**
     * Must be implemented by the host activity: it supplies the player and the per-item info used
     * as the fallback duration.
     */
    interface PlayerInfoInterface {
        fun getPlayer(): IjkVideoView
        fun getVideoInfo(position: Int): PvrVideoViewModel.PlayNodeInfo?
    }

    /**
     * Optional for the host activity; the type string names which list to show.
     */
    interface TrackListListener {
        fun showTrackList(type: String)
    }
}
