/*
 * Handles callbacks from the live TV EPG list for LiveTvFragment: choosing an archived entry,
 * showing entry details, moving between days and tracking key focus. onChange on an archived entry
 * creates a link for it on the current channel and marks it selected. It then dims the channel
 * list's playing icon. When syncStatus reports false, it also copies the repository status into
 * the live status and realigns the genre and channel selections. onDispatch steps one day back or
 * forward, clears the program list and records FOCUS_END or FOCUS_FIRST both in epgCallback and
 * through setEpgEntry. onKey resets epgCallback to FOCUS_NORMAL on a fresh up or down press.
 */
package app.livetv

import android.view.KeyEvent
import android.view.View
import app.dialog.ViewCallback
import app.programs.EpgEntry
import app.tv.guide.LiveChannelsAdapter
import app.tv.guide.LiveEpgAdapter
import app.tv.guide.LiveEpgAdapter.FocusState
import app.tv.guide.GenreListAdapter

/**
 * channelAdapter and programAdapter are both LiveEpgAdapter instances; only channelAdapter's
 * selectedId is read, while programAdapter receives selections and program lists.
 */
class EpgListener(
    val epgFragment: LiveTvFragment,
    val channelAdapter: LiveEpgAdapter,
    val programAdapter: LiveEpgAdapter
) : ViewCallback<EpgEntry> {

    /**
     * Always returns false, so a selection is never reported as handled here.
     */
    override fun onSelect(o: Any?): Boolean {
        var result: Boolean
        val entry = o as EpgEntry?
        result = false
        return result
    }

    /**
     * Acts only on a non-null entry whose hasArchive flag is set; anything else is ignored.
     */
    override fun onChange(i: Int, o: Any?) {
        val entry = o as EpgEntry?
        if (entry != null)
        {
            if (entry.hasArchive)
            {
                val current = epgFragment.viewModel.currentProgram
                // Choosing the entry already playing, in playMode 2 with channelAdapter's
                // selectedId equal to the entry's programId, closes the fragment instead of
                // relinking. This happens only when channelHost is null or not showing, since the
                // check is != true.
                if (current == entry)
                {
                    val model = epgFragment.viewModel
                    if (model.playMode == 2 && channelAdapter.selectedId == entry.programId)
                    {
                        if (epgFragment.channelHost?.isShowing() != true) {
                            epgFragment.dismiss()
                            return
                        }
                    }
                }
                val selected = entry

                val vm = epgFragment.viewModel

                // (1) Create the link for the entry on the current channel
                val channel = vm.getChannelById(vm.getCurrentChannelId())
                epgFragment.viewModel.createLink(selected, 0, channel)

                // (2) Update selection in the EPG adapter
                val programId = entry.programId
                programAdapter.setSelectedId(programId)

                // (3) Hide the focused channel's playing icon once
                val channelsAdapter =
                    epgFragment.channelsView.adapter as LiveChannelsAdapter
                // The dimmed flag makes the playing icon hide only on the first qualifying change;
                // later changes skip this block.
                if (!channelsAdapter.dimmed) {
                    channelsAdapter.dimmed = true
                    channelsAdapter.focusedHolder?.let { holder ->
                        channelsAdapter.source.getFlag(5, null)
                        holder.playingIcon.visibility = View.INVISIBLE
                    }
                }

                // (4) Unless the status is in sync, sync the genre and channel lists
                if (!epgFragment.viewModel.syncStatus()) {
                    val genreAdapter = epgFragment.genreView.adapter as GenreListAdapter
                    val repo = epgFragment.viewModel.repository
                    val status = repo.getStatus()
                    repo.saveStatus(status)

                    val liveStatus = epgFragment.viewModel.statusLive.value
                    // If statusLive holds no value, these updates are skipped and only the
                    // adapters below are realigned.
                    liveStatus?.setGenreId(status.genreId)
                    liveStatus?.setChnId(status.chnId)
                    liveStatus?.chPos = status.chPos

                    val vm = epgFragment.viewModel
                    // The genre selection is overwritten only when it differs from the view
                    // model's current genre.
                    if (vm.getCurrentGenreId() != genreAdapter.selectedId) {
                        val genreId = vm.getCurrentGenreId()
                        genreAdapter.selectedId = genreId
                    }
                    val position = epgFragment.genreView.selectedPosition
                    epgFragment.postPositions(listOf(position))

                    // On mismatch, the channel selection comes from the repository's saved status,
                    // not from getCurrentChannelId.
                    if (epgFragment.viewModel.getCurrentChannelId() != channelsAdapter.selectedChannelId) {
                        val saved = epgFragment.viewModel.repository.getSavedStatus()
                        val channelId = saved.chnId
                        channelsAdapter.setSelectedId(channelId)
                    }
                    // (5) Notify channel adapter that its item changed
                    channelsAdapter.notifyItemChanged(epgFragment.channelsView.selectedPosition)
                }
            }
        }
    }

    override fun onClear() {
    }

    /**
     * Details are shown from the top for the bound item, which may be null.
     */
    override fun onBind(item: EpgEntry?, position: Int, flag: Boolean) {
        val entry = item as EpgEntry?
        epgFragment.epgDetailInfo.scrollY = 0
        LiveTvFragment.showEpgDetail(epgFragment, entry)
    }

    /**
     * The action runs after a one-second delay, and the call always reports it as handled.
     */
    override fun onInvoke(action: () -> Unit): Boolean {
        val handled = true
        epgFragment.postDelayedTask(4, 1000L, action)
        return handled
    }

    override fun onDispatch(entry: EpgEntry?, direction: ViewCallback.Direction?) {
        if (direction == ViewCallback.Direction.UP) {
            val selectedDay = epgFragment.dayView.selectedPosition
            // The first day has no earlier day, so UP there is ignored; from day 3 it selects day
            // 2.
            if (selectedDay <= 0) return
            programAdapter.setPrograms(null)
            epgFragment.epgView.selectedPosition = 0
            epgFragment.epgView.requestFocus()
            val vm = epgFragment.viewModel
            vm.selectDay(selectedDay - 1)
            vm.refreshEpgDay()
            epgFragment.epgCallback = FocusState.FOCUS_END
            vm.setEpgEntry(vm.getCurrentChannelId(), vm.selectedDay, FocusState.FOCUS_END)

        } else if (direction == ViewCallback.Direction.DOWN) {

            val current = epgFragment.dayView.selectedPosition
            val next = current + 1
            val vm = epgFragment.viewModel
            val list = vm.repository.getWeek()
            val dayCount = list?.size ?: 0
            // With a seven-day week, DOWN from day 6 stops, since 7 is not below 7; a null week
            // gives zero days, so DOWN always stops.
            if (next >= dayCount) return

            programAdapter.setPrograms(null)
            epgFragment.epgView.selectedPosition = 0
            epgFragment.epgView.requestFocus()
            vm.selectDay(next)
            vm.refreshEpgDay()
            epgFragment.epgCallback = FocusState.FOCUS_FIRST
            vm.setEpgEntry(vm.getCurrentChannelId(), vm.selectedDay, FocusState.FOCUS_FIRST)
        }
    }

    override fun onUpdate(i: Int, o: Any?) {
        val entry = o as EpgEntry?
        val fragment = epgFragment
        fragment.epgView.selectedPosition

        val adapter = programAdapter

        var inRange = false
        // For -1, the detail follows the EPG view's current selection, and a negative position is
        // clamped to 0. With five items and position -1, item 0 is shown. An empty adapter falls
        // through to showing the passed entry.
        if (i == -1)
        {
            val epgView = fragment.epgView
            var position = epgView.selectedPosition
            val itemCount = adapter.itemCount
            if (position < 0) {
                position = 0
            }
            if (position >= 0 && position < itemCount) {
                val programs = adapter.items
                // itemCount and items are checked separately; if items is shorter, the detail is
                // shown for null.
                inRange = position < programs.size
                val selected = if (inRange) programs[position] else null
                fragment.epgDetailInfo.scrollY = 0
                LiveTvFragment.showEpgDetail(fragment, selected)
                return
            }
        }
        fragment.epgDetailInfo.scrollY = 0
        LiveTvFragment.showEpgDetail(fragment, entry)
        // Only non-negative indices post a scroll; other negative values besides -1 just show the
        // passed entry.
        if (i >= 0)
        {
            val runnable = ScrollToPositionRunnable(i, adapter, fragment)
            fragment.handler.post(runnable)
        }
    }

    override fun onKey(view: View?, i: Int, event: KeyEvent?): Boolean {
        // Key repeats and releases are ignored. The method always returns false, so the event
        // still reaches the view's own handling.
        if (event != null && event.repeatCount == 0) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_DPAD_UP || i == KeyEvent.KEYCODE_DPAD_DOWN) {
                    epgFragment.epgCallback = FocusState.FOCUS_NORMAL
                }
            }
        }
        return false
    }

}
