package com.calritor.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.CyneRenHolder
import app.listeners.PlayerEventListener
import app.tasks.GuideChannelsAdapter
import cyneren.ui.TimeRulerAdapter
import program.ChannelInfo
import program.CyneRenSchedule
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Base of the guide screen: a full-screen dialog with the time row, the grid of channel rows
 * (GuideChannelsAdapter) and the detail of the focused programme, for one day between startDate
 * and endDate. The subclass loads the channels for currentDate (loadGuide: it fills guideChannels
 * and calls setGuideState), a row's channel (loadChannel) and a channel's schedules for a day
 * (loadSchedule, answered with renderSchedule). All rows start at the same time, anchorMillis.
 */
abstract class GuideConstants<T> : DialogFragment(), CyneRenHolder<T>,
    CyneRenGridView.ScheduleSelectionListener<T>, GuideChannels.Listener {

    sealed class State {
        object Loading : State()
        class Empty : State()
        object Loaded : State()
    }

    @JvmField
    val guideChannels = GuideChannels<T>()
    @JvmField
    var zoneId: ZoneId = ZoneId.systemDefault()
    @JvmField
    var currentDate: LocalDate = LocalDate.now()
    var startDate: LocalDate = currentDate
    var endDate: LocalDate = currentDate
    /** Whether the channels are loaded as soon as the view is made. */
    var hasChannels = false
    var loading = false
    /** The time shown at the left edge of every row, epoch milliseconds. */
    var anchorMillis = 0L
    /** Channel ids (title) whose schedule for currentDate was asked for. */
    private val requested = HashSet<String>()
    private var grid: CyneRenGridView<T>? = null
    private var timeRow: RecyclerView? = null
    private var timeAdapter: TimeRulerAdapter? = null

    abstract fun loadGuide()
    abstract fun loadChannel(channelIndex: Int)
    abstract fun loadSchedule(chid: String, beginRange: LocalDate)
    abstract fun onChannelClicked(channel: ChannelInfo?)
    abstract fun showProgramDetail(program: CyneRenSchedule<T>?)
    /** Told when the guide is asked to refresh. */
    abstract fun onPlaybackReset()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.cyneren_fragment, container, false)
        val gridView = root.findViewById<CyneRenGridView<T>>(R.id.cyneren_grid)
        grid = gridView
        gridView.adapter = GuideChannelsAdapter(this)
        gridView.scheduleSelectionListener = this
        gridView.setOnChildSelectedListener(PlayerEventListener(0, this))
        timeAdapter = TimeRulerAdapter(resources, zoneId)
        timeRow = root.findViewById<RecyclerView>(R.id.cyneren_time_row).also {
            it.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = timeAdapter
        }
        guideChannels.listeners.add(this)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDay(currentDate.coerceIn(startDate, maxOf(startDate, endDate)))
        setGuideState(State.Loading)
        if (hasChannels) loadGuide()
    }

    override fun onDestroyView() {
        guideChannels.listeners.remove(this)
        grid = null
        timeRow = null
        super.onDestroyView()
    }

    /** Shows the day: the rows' window, the time row and the date; the schedules are asked for again. */
    fun setDay(date: LocalDate) {
        currentDate = date
        val dayStart = date.atStartOfDay(zoneId).toInstant().toEpochMilli()
        guideChannels.setRange(dayStart, date.plusDays(1).atStartOfDay(zoneId).toInstant().toEpochMilli())
        timeAdapter?.startTimeMillis = dayStart
        timeAdapter?.notifyDataSetChanged()
        val now = System.currentTimeMillis()
        anchorMillis = if (now >= dayStart && now < guideChannels.endMillis) now - now % TimeRulerAdapter.HALF_HOUR_MILLIS else dayStart
        requested.clear()
        view?.findViewById<TextView>(R.id.cyneren_current_date)?.text = date.format(DateTimeFormatter.ofPattern("EEE d MMM"))
        scrollTimeRow()
    }

    /** Goes one day on (or back) within startDate..endDate and loads the guide for it. */
    fun changeDay(forward: Boolean) {
        val date = currentDate.plusDays(if (forward) 1L else -1L)
        if (date < startDate || date > endDate) return
        setDay(date)
        loadGuide()
    }

    /** Goes back to today and to the programmes airing now. */
    fun jumpToNow() {
        if (currentDate != LocalDate.now(zoneId)) {
            setDay(LocalDate.now(zoneId))
            loadGuide()
        } else {
            setDay(currentDate)
            alignRows()
        }
    }

    fun setGuideState(state: State) {
        loading = state is State.Loading
        val animator = view?.findViewById<ViewAnimator>(R.id.cyneren_content_animator) ?: return
        animator.displayedChild = when (state) {
            is State.Loading -> 0
            is State.Loaded -> 1
            is State.Empty -> 2
        }
        if (state is State.Empty) {
            view?.findViewById<TextView>(R.id.cyneren_error_message)?.setText(R.string.cyneren_error_fetching_content)
        }
    }

    /** Stores a channel's schedules for a day (chid is the channel's title) and redraws its row. */
    fun renderSchedule(chid: String, schedules: List<CyneRenSchedule<T>>, date: LocalDate, zone: ZoneId) {
        if (date != currentDate) return
        val index = guideChannels.channels.indexOfFirst { it.title == chid }
        if (index < 0) return
        val channel = guideChannels.channels[index]
        guideChannels.channelEntries[channel.id] = ArrayList(schedules)
        guideChannels.addChannel(channel, date, zone)
        val holder = grid?.findViewHolderForAdapterPosition(index) as? GuideChannelsAdapter.GuideChannelViewHolder ?: return
        holder.adapter.update()
        holder.alignTo(anchorMillis)
    }

    /** Asks the subclass for what the row still lacks: its channel, then the channel's schedule. */
    fun requestRow(position: Int) {
        val channel = guideChannels.getChannelAt(position) ?: return
        val chid = channel.title
        if (chid.isNullOrEmpty()) {
            loadChannel(position)
        } else if (requested.add(chid)) {
            loadSchedule(chid, currentDate)
        }
    }

    override fun getGridView(): CyneRenGridView<T> = grid!!

    override fun getGuideAdapter(): GuideChannels<T> = guideChannels

    override fun isLoading(): Boolean = loading

    override fun getSelectedIndex(): Int = grid?.selectedPosition ?: -1

    override fun onScheduleClick(cyneRenSchedule: CyneRenSchedule<T>) {
        if (cyneRenSchedule.isClickable || cyneRenSchedule.hasNoProgram) {
            onChannelClicked(guideChannels.getChannelAt(getSelectedIndex()))
        }
    }

    override fun refresh() {
        onPlaybackReset()
        loadGuide()
    }

    /** Selects the row and focuses its programme at the anchor time. */
    override fun selectChannel(index: Int) {
        val gridView = grid ?: return
        gridView.selectedPosition = index
        gridView.post {
            val holder = gridView.findViewHolderForAdapterPosition(index) as? GuideChannelsAdapter.GuideChannelViewHolder
            holder?.alignTo(anchorMillis)
            holder?.row?.requestFocus() ?: gridView.requestFocus()
        }
    }

    /** A row became selected: load what it lacks. */
    override fun showProgram(channelInfo: ChannelInfo) {
        guideChannels.indexOfChannel(channelInfo.id)?.let { requestRow(it) }
    }

    override fun onScheduleSelected(schedule: CyneRenSchedule<T>?) {
        showProgramDetail(schedule)
        if (schedule != null && (anchorMillis < schedule.startsAtMillis || anchorMillis >= schedule.endsAtMillis)) {
            anchorMillis = schedule.startsAtMillis
            alignRows()
        }
    }

    override fun onChannelsChanged() {
        requested.clear()
        grid?.adapter?.notifyDataSetChanged()
    }

    private fun alignRows() {
        val gridView = grid ?: return
        for (i in 0 until gridView.childCount) {
            (gridView.getChildViewHolder(gridView.getChildAt(i)) as? GuideChannelsAdapter.GuideChannelViewHolder)?.alignTo(anchorMillis)
        }
        scrollTimeRow()
    }

    private fun scrollTimeRow() {
        val row = timeRow ?: return
        val start = guideChannels.startMillis
        val slot = ((anchorMillis - start) / TimeRulerAdapter.HALF_HOUR_MILLIS).toInt().coerceAtLeast(0)
        val slotStart = start + slot * TimeRulerAdapter.HALF_HOUR_MILLIS
        (row.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(slot, -GuideUtil.millisToPixel(slotStart, anchorMillis))
    }

    companion object {
        const val TAG = "CyneRenGuide"
    }
}
