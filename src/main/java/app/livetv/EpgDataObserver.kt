/*
 * Reacts to EPG load results by refreshing the live screen's programme list. A result counts only
 * if it is for the view model's current channel key and for the selected day, or for a day that
 * EpgDataSource.shiftDate derives from it with either flag. The shared BooleanRef records that a
 * list has been shown; after that, results that do not match are dropped. The programme list is
 * then fetched again from the view model and diffed into the adapter's items. Depending on the
 * fragment's epgCallback mode, a selected entry is then reported to the adapter's selection
 * listener.
 */
package app.livetv

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.programs.EpgEntry
import app.tv.guide.ChannelDiffCallback
import app.tv.guide.LiveEpgAdapter
import app.tv.guide.ListUpdateForwarder
import com.calritor.tv.room.data.EpgDataSource
import kotlin.jvm.internal.Ref
import java.util.Date
import java.util.Objects
import timeshift.DataStatus

/**
 * The value is cast to DataStatus?, so this observer belongs on a source of DataStatus; a non-null
 * value of another type throws ClassCastException.
 */
class EpgDataObserver<T>(
    private val fragment: LiveTvFragment,
    private val state: Ref.BooleanRef
) : Observer<T> {

    override fun onChanged(value: T) {
        val status = value as DataStatus?
        val adapter = fragment.epgView.adapter as? LiveEpgAdapter ?: return

        // Only EpgDayList payloads are handled. A null status, any other payload or a missing
        // LiveEpgAdapter leaves the list untouched.
        if (status == null || status.data !is DataStatus.EpgDayList) {
            return
        }

        val epgData = status.data as DataStatus.EpgDayList
        // getChannelKey(null) must equal the payload's channelKey before the day is compared at
        // all.
        val matchesCurrentChannel = fragment.viewModel.getChannelKey(null) == epgData.channelKey
        val dayMatches = matchesCurrentChannel &&
                (fragment.viewModel.selectedDay == epgData.day ||
                EpgDataSource.shiftDate(fragment.viewModel.selectedDay, true) == epgData.day ||
                EpgDataSource.shiftDate(fragment.viewModel.selectedDay, false) == epgData.day)
        
        // Once a list has been shown, ignore data for another channel or day
        if (!dayMatches && state.element) {
            return
        }

        // The title is refreshed before the fetch, even if the fetch then returns null.
        fragment.updateEpgTitle()

        val genreId = fragment.viewModel.getCurrentGenreId()
        val channelId = fragment.viewModel.getCurrentChannelId()
        val channel = run {
            // A negative index means the channel was not found, so channel is null and the
            // priority flag below is false.
            val index = fragment.viewModel.getChannelIndex(genreId, channelId)
            if (index >= 0) fragment.viewModel.getChannelAt(index, genreId) else null
        }

        // The last argument is true only when the channel's priority is exactly 1.
        val newPrograms = fragment.viewModel.fetchEpgList(
            fragment.viewModel.getCurrentChannelId(),
            fragment.viewModel.selectedDay,
            true,
            channel?.priority == 1
        )

        if (newPrograms != null) {
            // Set only on a non-null fetch, so later non-matching results are ignored from here
            // on.
            state.element = true

            // An empty list is shown as a single placeholder entry with id -1 and title "No Epg".
            // The method then returns without reporting a selection.
            if (newPrograms.isEmpty()) {
                val emptyList = ArrayList<EpgEntry>()
                val noEpgEntry = EpgEntry().apply {
                    id = -1L
                    subtitle = ""
                    title = "No Epg"
                }
                emptyList.add(noEpgEntry)
                adapter.setPrograms(emptyList)
                return
            }

            val currentEpg = fragment.viewModel.currentProgram
            val newProgramId = currentEpg?.programId
            val selectedId = adapter.selectedId
            // True when the adapter's selected id differs from the current programme's programId,
            // including when only one of them is null.
            val callback = selectedId != newProgramId
            Objects.toString(fragment.epgCallback)
            
            val filterComparator = FilterComparator<EpgEntry>(
                callback,
                newProgramId,
                selectedId
            )
            
            val focusMode = fragment.epgCallback
            val programs = adapter.items
            
            // Compares the lists element by element with equals. When they are equal, no diff is
            // run and no selection is reported.
            val listsAreEqual = programs.size == newPrograms.size && 
                    programs.withIndex().all { (index, entry) -> entry == newPrograms[index] }
            
            if (!listsAreEqual) {
                val diffResult = DiffUtil.calculateDiff(
                    ChannelDiffCallback(
                        adapter,
                        newPrograms,
                        filterComparator
                    ),
                    true
                )

                // The backing list is replaced in place before dispatching, so the adapter already
                // holds the new items when it is notified.
                programs.clear()
                programs.addAll(newPrograms)
                diffResult.dispatchUpdatesTo(ListUpdateForwarder(adapter))

                // Pick the entry to report as selected, depending on the focus mode
                var selectedPosition = when (focusMode?.ordinal) {
                    // In mode ordinal 1, the target id is selectedId, or pendingId if that is
                    // null. pendingId is cleared on every pass. For equal ids, the last match
                    // wins. A programme with startTime <= now < endTime marks the airing one. The
                    // choice order is the id match, then the airing programme, then 0. For
                    // example, with entries 10:00–11:00 and 11:00–12:00, at 11:30 and with no id
                    // match, the choice is position 1.
                    1 -> {
                        var targetChannel = adapter.selectedId
                        if (targetChannel == null) {
                            targetChannel = adapter.pendingId
                        }
                        adapter.pendingId = null
                        var foundPosition = -1
                        var currentProgramPosition = -1
                        var index = 0

                        for (entry in programs) {
                            if (targetChannel == entry.programId) {
                                foundPosition = index
                            }
                            // A null startTime or endTime throws here.
                            if (entry.startTime!! <= Date().time && entry.endTime!! > Date().time) {
                                currentProgramPosition = index
                            }
                            index++
                        }

                        when {
                            foundPosition >= 0 -> foundPosition
                            currentProgramPosition >= 0 -> currentProgramPosition
                            else -> 0
                        }
                    }
                    // Ordinal 2 picks the first entry, ordinal 3 the last; a null mode or any
                    // other ordinal yields -1.
                    2 -> 0
                    3 -> programs.size - 1
                    else -> -1
                }

                // A negative position reports (-1, null) to the listener.
                if (selectedPosition >= 0 && programs.size > 0) {
                    adapter.selectionListener?.onUpdate(selectedPosition, programs[selectedPosition])
                } else {
                    adapter.selectionListener?.onUpdate(-1, null)
                }
            }
        } else if (fragment.lastFocusId != fragment.epgView.id) {
            // A null fetch clears the list only when the EPG view was not the last one focused.
            adapter.setPrograms(null)
            // In viewMode 0 the detail pane is also scrolled to the top and shown with no entry.
            if (fragment.viewMode == 0) {
                val detailInfo = fragment.epgDetailInfo
                detailInfo.scrollY = 0
                LiveTvFragment.showEpgDetail(fragment, null as EpgEntry?)
            }
        }
    }
}
