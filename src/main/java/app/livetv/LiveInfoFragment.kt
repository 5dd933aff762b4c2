/*
 * Shows a full-screen dialog over the player with the clock and date, EPG now/next lines, a seek
 * bar and transport buttons, and switches the visible set by viewModel.playMode: mode 1 shows EPG
 * text and a help bar, and mode 2 shows seek controls and prev/next buttons. Repeating work runs
 * through one main-thread Handler. updateClock and updateProgress re-queue messages 1 and 2 every
 * 500 ms, scheduleProgressUpdate queues message 0, seekBy queues message 3 and updateEpg queues
 * message 4, and onPause removes all five. Seeking happens in two steps: seekBy moves the slider,
 * records pendingSeek and pauses the player, then a click on the seek bar sends the position to
 * the player, or to the view model when the player reports no duration. The player is taken in
 * onAttach, the view models in onCreate and the views in onCreateView, and the other methods rely
 * on all three being set.
 */
package app.livetv

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.text.format.DateFormat
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.ViewModelProvider
import com.calritor.onlinetv1.R
import com.calritor.tv.player.IjkVideoView
import com.calritor.tv.presenters.live.LiveActivity
import com.google.android.material.imageview.ShapeableImageView
import app.base.BaseDialogFragment
import app.adapter.HelpMenuAdapter
import app.adapter.HelpMenuData
import app.dialog.KeyHandler
import app.dialog.PasswordDialogFragment
import app.dialog.ViewMessageHandler
import app.glide.TimeFormatter
import app.main.listeners.PortalScreenEventObserver
import app.main.listeners.ScreenEventObserver
import app.player.PlayerHost
import app.programs.EpgEntry
import app.settings2.LiveViewModel
import app.settings2.SettingsViewModel
import java.util.Calendar
import java.util.Objects

/**
 * focusId selects the control that onResume focuses. R.id.btn_pause and R.id.ch_seekBar also
 * toggle playback there, and any other value only picks a default focus.
 */
class LiveInfoFragment(val focusId: Int) : BaseDialogFragment(), View.OnClickListener,
    View.OnKeyListener,
    View.OnFocusChangeListener {
    /**
     * Must be assigned before onCreate runs, because onCreate reads it to build both view models
     * and a lateinit read would throw.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: LiveViewModel
    lateinit var settingViewModel: SettingsViewModel
    lateinit var rootView: View
    /**
     * Last rendering state seen by updateProgress. It is compared with player.isRendering() so
     * that the progress schedule restarts only when playback goes from stopped to rendering.
     */
    var isPlaying = false
    @JvmField
    var passwordDialogShown = false
    lateinit var player: IjkVideoView
    lateinit var seekBar: SeekBar
    lateinit var currentTimeView: TextView
    lateinit var currentDateView: TextView
    lateinit var pauseButton: ImageButton
    lateinit var fastRewindButton: ImageButton
    lateinit var fastForwardButton: ImageButton
    lateinit var prevButton: ImageButton
    lateinit var nextButton: ImageButton
    lateinit var settingButton: ImageButton
    lateinit var startTimeView: TextView
    lateinit var endTimeView: TextView
    lateinit var epgProgress: ProgressBar
    lateinit var epgNowView: TextView
    lateinit var epgNextView: TextView
    lateinit var actionView: TextView
    lateinit var seekTimeView: TextView
    lateinit var channelNumberView: TextView
    lateinit var channelNameView: TextView
    lateinit var channelIconView: ShapeableImageView
    lateinit var helpGridView: HorizontalGridView

    /**
     * Target position in ms built up by seekBy, and not yet sent to the player; -1 means no seek
     * is pending. A seek-bar click reads it to decide between committing a seek and toggling
     * playback.
     */
    var pendingSeek: Long = -1
    /**
     * Bound to the main looper, so every queued message is handled on the UI thread where the
     * views may be touched. The message codes 0 to 4 are shared by the methods below.
     */
    val handler = Handler(Looper.getMainLooper(), ViewMessageHandler(this, 2))
    /**
     * Fills the two EPG lines and the progress bar from the first two short-program entries. A
     * null channelId falls back to the current channel.
     */
    fun updateEpg(channelId: String?) {
        val epgList = viewModel.getShortPrograms(channelId ?: viewModel.getCurrentChannelId())
        // With no entries, a single delayed message 4 carrying the channel id is queued for 3000
        // ms. Any earlier message 4 is removed first, so repeated calls never stack.
        if (epgList == null || epgList.isEmpty()) {
            handler.removeMessages(4)
            val message = Message.obtain()
            message.what = 4
            message.obj = GetItemLambda(this, channelId)

            handler.sendMessageDelayed(message, 3000)
        }
        // These defaults stay on screen when the list is null or empty, and the second line keeps
        // its default when there is only one entry.
        var currentBroadcastTitle = "No Epg Information"
        var currentBroadcastTitle2 = "No Epg Information"
        var currentBroadcastProgress = 0
        epgList?.size
        epgList?.forEachIndexed { index, item ->
            if (index == 0) {
                currentBroadcastTitle = EpgEntry.TimeRangeFormatter.format2(
                    requireContext(),
                    item
                ) + " " + item.title
                val startTime = item.startTime!!
                val endTime = item.endTime!!
                val nowTime = System.currentTimeMillis()
                // Progress is set only while now lies in [start, end). This also keeps a
                // zero-length entry from dividing by zero. Example: start 10:00, end 11:00, now
                // 10:15 gives elapsed 900000 and duration 3600000, so 900000 * 100 / 3600000 = 25.
                if (startTime <= nowTime && nowTime < endTime) {
                    val duration = endTime - startTime
                    val elapsed = nowTime - startTime
                    currentBroadcastProgress = (elapsed * 100 / duration).toInt()
                }
            } else if (index == 1) {
                currentBroadcastTitle2 = EpgEntry.TimeRangeFormatter.format2(
                    requireContext(),
                    item
                ) + " " + item.title
            }
        }
        epgNowView.text = currentBroadcastTitle
        epgNextView.text = currentBroadcastTitle2
        epgProgress.progress = currentBroadcastProgress
    }

    /**
     * 更新时钟显示
     * 显示当前时间
     */
    fun updateClock() {
        currentTimeView.text =
            DateFormat.getTimeFormat(requireContext()).format(Calendar.getInstance().time)
        currentDateView.text =
            DateFormat.getLongDateFormat(requireContext()).format(Calendar.getInstance().time)
        // Removing message 1 before re-queuing keeps only one pending clock tick, so repeated
        // calls do not speed up the 500 ms refresh.
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, 500)
    }

    /**
     * Position in ms on the bar's time scale. When the player reports a duration of zero or less,
     * viewModel.playPosition is added as an offset, so the value counts from the start of the
     * current programme rather than from where the player started.
     */
    val playbackPosition: Long
        get() {
            val totalDuration = player.getDuration()
            var currentPosition = player.getCurrentPosition()
            if (totalDuration <= 0) {
//整个多节目播放进度
                currentPosition += viewModel.playPosition.toLong()
            }
            return currentPosition
        }
    /**
     * Falls back to the current programme's length (endTime minus startTime) only when the player
     * has no positive duration and playMode is 2. It is 0 when there is no current programme. In
     * every other case the player's own value is returned, which may be 0 or negative.
     */
    val duration: Long
        get() {
            val totalDuration = player.getDuration()
            if (totalDuration <= 0) {
                if (viewModel.playMode == 2) {
                    return (viewModel.currentProgram?.endTime ?: 0L) - (viewModel.currentProgram?.startTime ?: 0L)
                }
            }
            return totalDuration
        }

    /**
     * 快进/快退
     * 根据repeat次数快进快退
     */
    fun seekBy(repeat: Int, fastForward: Int) {
        val totalDuration = duration
        // A zero duration means there is nothing to scale against, so no seek state is created.
        if (totalDuration == 0L) {
            return
        }
        // The first step starts from the live position, and later steps build on the uncommitted
        // target.
        var target = pendingSeek
        if (target < 0L) {
            target = playbackPosition
        }
        val step = totalDuration / 100
        val jump = (1 + repeat) * 5000L
        var offset = jump
        if (jump > step) {
            offset = step
        }
        target = if (fastForward == 1) {
            // A forward step that would land within one second of the end is dropped whole, and
            // pendingSeek keeps its old value. A backward step is clamped to 0 instead.
            if (target + offset + 1000 >= totalDuration) {
                return
            }
            target + offset
        } else {
            if (target - offset < 0) {
                0L
            } else {
                target - offset
            }
        }
        pendingSeek = target
        // Drops any queued message 2, the code that updateProgress re-queues, while a seek is
        // being composed. The player is also paused so the position does not drift from the
        // target.
        handler.removeMessages(2)
        if (player.isPlaying) {
            player.pause()
            pauseButton.setImageResource(R.drawable.ic_play)
        }
        // The slider works on a 0 to 1000 scale. Example: a target of 1800000 ms in a 3600000 ms
        // duration gives 500.
        val progress = (target * 1000 / totalDuration).toInt()
        seekBar.progress = progress
        var timeStr = TimeFormatter.formatDuration(target)
        startTimeView.text = timeStr

        timeStr = TimeFormatter.formatDuration(target)
        val endTimeStr = TimeFormatter.formatDuration(totalDuration)
        seekTimeView.visibility = View.VISIBLE
        // Shows "target / total", with the target in a light font colour. It uses compact HTML
        // mode, so the span and font tags become styled text.
        seekTimeView.text =
            Html.fromHtml(
                "<span><font color='#F0F0F0'>" + timeStr + "</font>" + "&nbsp;/&nbsp;" + endTimeStr + "</span>",
                Html.FROM_HTML_MODE_COMPACT
            )
        handler.removeMessages(3)
        // Queues message 3 half a second out, replacing any earlier one, so holding a key keeps
        // pushing it back.
        handler.sendEmptyMessageDelayed(3, 500)
    }

    /**
     * The icon follows the new state: ic_play after pausing and ic_pause after starting.
     */
    fun togglePlayPause() {
        if (player.isPlaying) {
            player.pause()
            pauseButton.setImageResource(R.drawable.ic_play)
        } else {
            player.startPlayback()
            pauseButton.setImageResource(R.drawable.ic_pause)
        }
    }

    /**
     * 更新播放进度
     * 根据播放模式更新UI和进度
     */
    fun updateProgress() {
        // The mask accepts any mode with bit 0 or 1 set, so modes 1, 2 and 3 refresh the labels,
        // while mode 0 only re-queues and updates the icon.
        if ((viewModel.playMode and 3) > 0) {
            if (viewModel.playMode == 2) {
                val calcDuration = duration
                val calcCurrentPosition = playbackPosition
                val playerCurrentPosition = player.getDuration()
                // Runs only when the player gives no duration and the computed position has passed
                // the end of the current programme.
                if (calcDuration < calcCurrentPosition && playerCurrentPosition <= 0) {
                    if (viewModel.playMode == 2) {
//检查是否跳转下一个Epg
                        val currentPlayPositionValue =
                            calcCurrentPosition + (viewModel.currentProgram?.startTime
                                ?: 0L)
                        val nextEpgEntry = viewModel.programs?.firstOrNull { epgEntry ->
                            val startTime = epgEntry.startTime!!
                            val endTime = epgEntry.endTime!!
                            currentPlayPositionValue < endTime && startTime <= currentPlayPositionValue
                        }
                        // When another entry contains that time, it becomes current, and
                        // playPosition is reduced by the gap between the two start times. Example:
                        // current programme 10:00 to 11:00 with position 3605000 ms, and next
                        // starts 11:00, so diff is 3600000 and the position becomes 5000 in the
                        // new entry.
                        if (nextEpgEntry != null && nextEpgEntry != viewModel.currentProgram) {
                            val diff =
                                nextEpgEntry.startTime!! - viewModel.currentProgram?.startTime!!
                            viewModel.currentProgram = nextEpgEntry
                            viewModel.playPosition -= diff.toInt()
                        }
                    }
//更新控制器
                    updateControlsForMode()
                }
            }
            val totalDuration = duration
            val currentPosition = playbackPosition
            // Negative durations and positions are clamped to 0, so the labels never show negative
            // time. A zero total also skips the division below.
            val total = if (totalDuration < 0) 0L else totalDuration
            val current = if (currentPosition < 0) 0L else currentPosition
            val totalTimeStr = TimeFormatter.formatDuration(total)
            val currentTimeStr = TimeFormatter.formatDuration(current)
            startTimeView.text = currentTimeStr
            endTimeView.text = totalTimeStr
            if (total > 0) {
                val progress = (current * 1000 / total).toInt()
                seekBar.progress = progress
                seekBar.secondaryProgress = progress
            } else {
                seekBar.progress = 0
                seekBar.secondaryProgress = 0
            }
        }
        handler.removeMessages(2)
        handler.sendEmptyMessageDelayed(2, 500)
        // isPlaying is only flipped on a change, so scheduleProgressUpdate is called once per
        // switch into rendering and not on every 500 ms tick.
        if (player.isRendering() != isPlaying) {
            isPlaying = !isPlaying
            if (isPlaying) {
                scheduleProgressUpdate()
            }
        }
        if (isPlaying) {
            pauseButton.setImageResource(R.drawable.ic_pause)
        } else {
            pauseButton.setImageResource(R.drawable.ic_play)
        }
        // Hides the seek preview that seekBy shows, so each refresh clears it.
        seekTimeView.visibility = View.INVISIBLE
    }

    /**
     * Queues message 0 after a delay in ms taken from the current value of indexLiveData,
     * replacing any pending message 0.
     */
    fun scheduleProgressUpdate() {
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(
            0,
            (viewModel.indexLiveData.getValue() as Number).toInt().toLong()
        )
    }

    /**
     * Hidden controls use INVISIBLE rather than GONE, so the layout keeps their space and the
     * other views do not shift when the mode changes.
     */
    fun setPlaybackButtonsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        fastRewindButton.visibility = visibility
        fastForwardButton.visibility = visibility
        prevButton.visibility = visibility
        nextButton.visibility = visibility
        pauseButton.visibility = visibility
        settingButton.visibility = visibility
    }

    /**
     * 更新UI控件显示
     * 根据播放模式显示/隐藏相应控件
     */
    fun updateControlsForMode() {
        val playMode = viewModel.playMode
        if (playMode == 1) {
            seekBar.visibility = View.INVISIBLE
            setPlaybackButtonsVisible(visible = false)
            startTimeView.visibility = View.INVISIBLE
            endTimeView.visibility = View.INVISIBLE
            epgProgress.visibility = View.VISIBLE
            epgNowView.visibility = View.VISIBLE
            epgNextView.visibility = View.VISIBLE
            actionView.visibility = View.VISIBLE
            updateHelpMenu(true)
        } else if (playMode == 2) {
            // Focus is read before any view is hidden, so the code can tell afterwards whether the
            // focused control became invisible.
            val currentFocus = view?.findFocus()
            epgProgress.visibility = View.INVISIBLE
            epgNowView.visibility = View.INVISIBLE
            epgNextView.visibility = View.INVISIBLE
            actionView.visibility = View.INVISIBLE
            seekBar.visibility = View.VISIBLE
            setPlaybackButtonsVisible(visible = true)
            startTimeView.visibility = View.VISIBLE
            endTimeView.visibility = View.VISIBLE
            val nextEpg = LiveViewModel.getNextProgram(viewModel)
            if (nextEpg != null) {
                // The next and previous buttons are shown only when the neighbouring entry has
                // hasArchive set.
                nextButton.visibility = if (nextEpg.hasArchive) View.VISIBLE else View.INVISIBLE
            } else {
                nextButton.visibility = View.INVISIBLE
            }
            // Unlike the next button, the previous button is updated in two separate checks, one
            // for a found entry and one for null, and they produce the same visibility rule.
            val previousEpg = viewModel.getPrevProgram()
            if (previousEpg != null) {
                prevButton.visibility = if (previousEpg.hasArchive) View.VISIBLE else View.INVISIBLE
            }
            if (previousEpg == null) {
                prevButton.visibility = View.INVISIBLE
            }

            // The pause button takes focus only when nothing had focus or the focused view is no
            // longer VISIBLE. Otherwise the user's current control keeps it.
            if (currentFocus == null || currentFocus.visibility != View.VISIBLE) {
                pauseButton.requestFocus()
            }
            updateHelpMenu(false)
        }
    }

    /**
     * Hides the grid when visible is false. When it is true, the grid is rebuilt from scratch each
     * time, with fast-key entries first and then remote-key entries.
     */
    fun updateHelpMenu(visible: Boolean) {
        with(helpGridView) {
            if (!visible) {
                this.visibility = View.INVISIBLE
                return
            }

            this.visibility = View.VISIBLE
            // The adapter is created only once and reused, and setItems replaces its whole list.
            if (this.adapter == null) {
                this.adapter = HelpMenuAdapter()
            }

            // Aligns items to the grid's left edge with no offsets, so the row starts flush at its
            // start.
            this.windowAlignment = HorizontalGridView.WINDOW_ALIGN_LOW_EDGE
            this.itemAlignmentOffset = 0
            this.windowAlignmentOffset = 0
            val adapter = this.adapter as HelpMenuAdapter

            val helpMenuList = mutableListOf<HelpMenuData>()

            val fastKeyList = settingViewModel.getFastKeyList(1)
            val remoteKeyItems = settingViewModel.getRemoteKeyItems()
            val filteredItems =
                remoteKeyItems.filter { item -> item.key != "KEY_F3" && item.key != "KEY_INFO" }

            fastKeyList.size

            fastKeyList.forEach {
                val function = it.fastKeyFunc
                // Fast keys with no function assigned are skipped.
                if (function != null) {
                    // only these fast key functions are listed in the help bar
                    if (function.ordinal in listOf(16, 10, 2, 3, 4, 5)) {
                        val name = function.getDisplayName(requireContext())
                        val path = it.imagePath
                        helpMenuList.add(HelpMenuData(path, name))
                    }
                }
            }

            filteredItems.forEach {
                // Both iconPath and stringId are read for every remaining remote key item. A null
                // iconPath throws here.
                val path = it.iconPath!!
                val name = getString(it.stringId)
                helpMenuList.add(HelpMenuData(path, name))
            }
            adapter.setItems(helpMenuList)
        }
    }

    /**
     * The host activity must implement PlayerHost. Otherwise attaching throws, and player is never
     * left unset for the later callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PlayerHost) {
            player = context.videoView
        } else {
            throw Exception("context is not VideoViewInterface")
        }
    }

    /**
     * Only the prev and next branches fall through to updateControlsForMode at the end, which
     * refreshes the controls for the newly selected entry. Every other control returns early.
     */
    override fun onClick(view: View?) {
        if (view == prevButton) {
            // Prev and next work only in mode 2. They build a link to the neighbouring entry at
            // offset 0 on the current channel, then reset the EPG selection for the selected day.
            if (viewModel.playMode != 2) {
                return
            }
            val previousEpg = viewModel.getPrevProgram()
            Objects.toString(previousEpg)
            if (previousEpg != null) {
                viewModel.createLink(
                    previousEpg,
                    0,
                    viewModel.getChannelById(viewModel.getCurrentChannelId())
                )
                viewModel.setEpgEntry(
                    viewModel.getCurrentChannelId(),
                    viewModel.selectedDay,
                    null
                )
            }
        } else {
            if (view == nextButton) {
                if (viewModel.playMode != 2) {
                    return
                }
                val nextEpg = LiveViewModel.getNextProgram(viewModel)
                if (nextEpg != null) {
                    viewModel.createLink(
                        nextEpg,
                        0,
                        viewModel.getChannelById(viewModel.getCurrentChannelId())
                    )
                    viewModel.setEpgEntry(
                        viewModel.getCurrentChannelId(),
                        viewModel.selectedDay,
                        null
                    )
                }
            } else {
                if (view == fastRewindButton) {
                    seekBy(0, 0)
                    return
                }
                if (view == fastForwardButton) {
                    seekBy(0, 1)
                    return
                }
                if (view == pauseButton) {
                    togglePlayPause()
                    return
                }
                if (view != seekBar) {
                    if (view == settingButton) {
                        dismiss()
                        // The dialog is dismissed first, and the "Audio_List" action fragment is
                        // opened only when the host is LiveActivity.
                        if (getActivity() is LiveActivity) {
                            val activity = getActivity() as LiveActivity
                            activity.showActionFragment("Audio_List")
                        }
                    }
                    return
                } else {
                    // A pending seek is committed only when the slider differs from the live
                    // position's slot on the 0 to 1000 scale. pendingSeek is cleared only in that
                    // case. Example: total 3600000 and progress 250 seek to 900000 ms.
                    if (pendingSeek >= 0L) {
                        val totalDuration: Long = duration
                        if (totalDuration > 0) {
                            val currentPosition: Long = playbackPosition
                            val index = (currentPosition * 1000L / totalDuration).toInt()
                            val progress = seekBar.progress
                            if (index != progress) {
                                val seekPosition = totalDuration * progress / 1000L
                                val duration: Long = player.getDuration()
                                // A player with its own duration seeks directly. Otherwise, in
                                // mode 2 the view model is asked to seek within the programme, and
                                // in other modes nothing is sent.
                                if (player.getDuration() > 0) {
                                    player.seekToPosition(seekPosition)
                                } else if (viewModel.playMode == 2) {
                                    viewModel.seekTo(seekPosition)
                                }
                                pendingSeek = -1
                            }
                        }
                        handler.removeMessages(2)
                        // The next progress refresh is delayed to one second, giving the seek time
                        // to take effect before the slider is redrawn.
                        handler.sendEmptyMessageDelayed(2, 1000)
                        return
                    }
                    // With no pending seek, a click on the seek bar acts as play/pause.
                    togglePlayPause()
                    return
                }
            }
        }
        updateControlsForMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models are scoped to the activity, so this dialog shares their state with the
        // activity and with other fragments scoped to it.
        viewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(LiveViewModel::class.java)

        settingViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            SettingsViewModel::class.java
        )
        // Full-screen dialog theme, set in onCreate so it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Stalker_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every lateinit view is bound here. Methods that touch them are only valid after
        // onCreateView has returned.
        rootView = inflater.inflate(R.layout.fragment_live_info, container, false)
        seekBar = rootView.findViewById<SeekBar>(R.id.ch_seekBar)
        currentTimeView = rootView.findViewById<TextView>(R.id.tv_current_time)
        currentDateView = rootView.findViewById<TextView>(R.id.tv_current_date)
        pauseButton = rootView.findViewById<ImageButton>(R.id.btn_pause)
        fastRewindButton = rootView.findViewById<ImageButton>(R.id.btn_fb)
        fastForwardButton = rootView.findViewById<ImageButton>(R.id.btn_ff)
        prevButton = rootView.findViewById<ImageButton>(R.id.btn_prev)
        nextButton = rootView.findViewById<ImageButton>(R.id.btn_next)
        settingButton = rootView.findViewById<ImageButton>(R.id.btn_setting)
        startTimeView = rootView.findViewById<TextView>(R.id.ch_start)
        endTimeView = rootView.findViewById<TextView>(R.id.ch_end)
        epgProgress = rootView.findViewById<ProgressBar>(R.id.pb_epg_progress)
        epgNowView = rootView.findViewById<TextView>(R.id.tv_epg_now)
        epgNextView = rootView.findViewById<TextView>(R.id.tv_epg_next)
        actionView = rootView.findViewById<TextView>(R.id.tv_action)
        seekTimeView = rootView.findViewById<TextView>(R.id.seek_time)
        channelNumberView = rootView.findViewById<TextView>(R.id.tv_ch_info_no)
        channelNameView = rootView.findViewById<TextView>(R.id.tv_ch_info_name)
        channelIconView = rootView.findViewById<ShapeableImageView>(R.id.iv_ch_info_icon)
        helpGridView = rootView.findViewById<HorizontalGridView>(R.id.tv_help)
        val dialog: Dialog? = getDialog()
        // The key listener is attached to the dialog, so it sees keys at dialog level, while
        // seek-bar arrow keys are handled separately in onKey.
        dialog?.setOnKeyListener(KeyHandler(this, 4))
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Any password dialog opened under the "Live_Info_Psw" tag is closed together with this
     * dialog, so it is not left on screen, and the flag is reset before the superclass finishes
     * the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val fragment =
            requireActivity().getSupportFragmentManager().findFragmentByTag("Live_Info_Psw")
        if (fragment != null) {
            fragment as PasswordDialogFragment
            fragment.dismiss()
            passwordDialogShown = false
        }
        super.onDismiss(dialog)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (view == seekBar) {
            var bounds: Rect
            var d: Drawable?
            if (hasFocus) {
                bounds = seekBar.progressDrawable.bounds
                d = requireContext().getDrawable(R.drawable.seekbar_progress_focus)
                seekBar.progressDrawable = d
            } else {
                bounds = seekBar.progressDrawable.bounds
                d = context?.getDrawable(R.drawable.seekbar_progress_normal)
                seekBar.progressDrawable = d
            }
            // A newly set drawable starts with empty bounds, so the old bounds are copied over to
            // keep the bar drawn in the same rectangle.
            seekBar.progressDrawable.setBounds(bounds)
        }
    }

    /**
     * Handles only key-down events on the seek bar. repeatCount grows while a key is held, so
     * seekBy takes bigger steps, up to its 1% cap.
     */
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        var handled = false
        if (view == seekBar) {
            if (event != null) {
                if (event.action == android.view.KeyEvent.ACTION_DOWN) {
                    event.repeatCount
                    when (keyCode) {
                        android.view.KeyEvent.KEYCODE_DPAD_LEFT,
                        android.view.KeyEvent.KEYCODE_MEDIA_REWIND -> {
                            seekBy(event.repeatCount, 0)
                            handled = true
                        }

                        android.view.KeyEvent.KEYCODE_DPAD_RIGHT,
                        android.view.KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                            seekBy(event.repeatCount, 1)
                            handled = true
                        }

                        else -> {}
                    }
                }
            }
        }
        // Unhandled keys, key-up events and other views return false, so the default focus
        // navigation still runs.
        return handled
    }

    /**
     * Removing all five message codes stops every pending tick, seek preview and EPG message from
     * running while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        handler.removeMessages(0)
        handler.removeMessages(1)
        handler.removeMessages(2)
        handler.removeMessages(3)
        handler.removeMessages(4)
        // Outside mode 1, a paused player is started again through togglePlayPause, so a pause
        // made in this dialog does not last past the fragment's pause.
        if (viewModel.playMode == 1) {
            return
        }
        val isPlaying = player.isPlaying
        if (isPlaying) {
            return
        } else {
            togglePlayPause()
        }
    }

    override fun onResume() {
        super.onResume()
        view?.requestFocus()

        // The progress cycle is restarted here because onPause removed messages 0 and 2.
        scheduleProgressUpdate()
        updateProgress()
        // Opening with focus on the pause button or the seek bar also toggles playback at once, so
        // it pauses a playing player.
        if (focusId == R.id.btn_pause) {
            pauseButton.requestFocus()
            togglePlayPause()
        } else {
            if (focusId == R.id.ch_seekBar) {
                seekBar.requestFocus()
                togglePlayPause()
            } else {
                // With any other focusId, the seek bar gets focus when mode 2 has shown it, and
                // the pause button otherwise. The icon is only synced to the player, and playback
                // is left unchanged.
                val view =
                    (if (seekBar.visibility == View.VISIBLE) seekBar else pauseButton) as View
                view.requestFocus()
                if (player.isPlaying) {
                    pauseButton.setImageResource(R.drawable.ic_pause)
                } else {
                    pauseButton.setImageResource(R.drawable.ic_play)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Visibilities are set for the current mode before listeners are attached and before
        // onResume picks the focused control.
        updateControlsForMode()
        prevButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        fastRewindButton.setOnClickListener(this)
        fastForwardButton.setOnClickListener(this)
        pauseButton.setOnClickListener(this)
        seekBar.setOnFocusChangeListener(this)
        seekBar.setOnClickListener(this)
        settingButton.setOnClickListener(this)
        seekBar.setOnKeyListener(this)

        // All four observers are bound to viewLifecycleOwner, so they stop when the dialog's view
        // is destroyed even if the fragment lives on.
        viewModel.refreshCounter.observe(
            viewLifecycleOwner,
            ScreenEventObserver(7, ChannelInfoBinder(this) as (Any?) -> Unit)
        )
        viewModel.playLiveData.observe(viewLifecycleOwner, TaggedObserver(2, this))
        viewModel.sourceLiveData.observe(viewLifecycleOwner, ScreenEventObserver(8, SearchTextHandler(this) as (Any?) -> Unit))
        viewModel.statusLiveData.observe(viewLifecycleOwner, PortalScreenEventObserver(6, PlayStatusHandler(this) as (Any?) -> Unit))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
