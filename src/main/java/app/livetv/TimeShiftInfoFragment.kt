package app.livetv

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.base.BaseDialogFragment
import app.dialog.DialogKeyListener
import app.settings2.LiveViewModel
import app.tv.guide.ProgramListAdapter
import com.calritor.onlinetv1.R
import com.calritor.tv.player.IjkVideoView
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tvrecyclerview.VerticalGridView
import java.util.Calendar

/**
 * Time-shift bar (play mode 3): channel logo and name, the clock, a seek bar over the day's
 * time-shift window and the day's programmes, one of which can be picked to jump to its start.
 * It closes 5 s after the last key. Its handler messages: 1 clock, 2 progress, 3 seek.
 */
class TimeShiftInfoFragment : BaseDialogFragment(), SeekBar.OnSeekBarChangeListener {
    lateinit var viewModel: LiveViewModel
    lateinit var player: IjkVideoView
    lateinit var iv_ch_info_icon: ImageView
    lateinit var channelInfoName: TextView
    lateinit var currentTimeView: TextView
    lateinit var seekTimeView: TextView
    lateinit var channelSeekBar: SeekBar
    lateinit var programList: VerticalGridView
    var pendingSeek = -1
    val handler = Handler(Looper.getMainLooper(), PlaybackMessageHandler(2, this))
    private val hideTask = Runnable { dismissAllowingStateLoss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity() as LiveActivity
        viewModel = activity.viewModel
        player = activity.player
        setStyle(STYLE_NORMAL, R.style.Theme_Stalker_FullScreenDialog_SmallSurfaceView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_timeshift_info, container, false)
        iv_ch_info_icon = root.findViewById(R.id.iv_ch_info_icon)
        channelInfoName = root.findViewById(R.id.tv_ch_info_name)
        currentTimeView = root.findViewById(R.id.tv_current_time)
        seekTimeView = root.findViewById(R.id.seek_time)
        channelSeekBar = root.findViewById(R.id.ch_seekBar)
        programList = root.findViewById(R.id.rv_programs)
        // The bar spans one day in seconds.
        channelSeekBar.max = 24 * 3600
        channelSeekBar.setOnSeekBarChangeListener(this)
        val adapter = ProgramListAdapter()
        adapter.focusCallback = EpgProgramListener(this)
        programList.adapter = adapter
        viewModel.timelineStatus.observe(this, ProgramListObserver(this, adapter))
        dialog?.setOnKeyListener(DialogKeyListener(this, 3))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.refreshCounter.observe(viewLifecycleOwner, ActivityUpdateObserver(1, this))
        channelSeekBar.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        updateClock()
        refreshProgress()
        scheduleRefresh()
    }

    override fun onPause() {
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    fun updateClock() {
        currentTimeView.text = DateFormat.getTimeFormat(requireContext()).format(Calendar.getInstance().time)
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, 1000L)
    }

    /** Moves the bar to the playing second of the day, unless a seek is waiting. */
    fun refreshProgress() {
        if (pendingSeek < 0) {
            val seconds = viewModel.timeShift.getPositionSeconds(null)
            channelSeekBar.progress = seconds
            seekTimeView.text = formatSeconds(seconds)
        }
        handler.removeMessages(2)
        handler.sendEmptyMessageDelayed(2, 1000L)
    }

    fun commitSeek() {
        if (pendingSeek >= 0) {
            viewModel.moveTimeline(0, pendingSeek)
            pendingSeek = -1
        }
    }

    /** Restarts the 5 s after which the bar closes. */
    fun scheduleRefresh() {
        handler.removeCallbacks(hideTask)
        handler.postDelayed(hideTask, 5000L)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        pendingSeek = progress
        seekTimeView.text = formatSeconds(progress)
        handler.removeMessages(3)
        handler.sendEmptyMessageDelayed(3, 500L)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    private fun formatSeconds(s: Int): String = String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
}
