/*
 * Reacts to the radio fragment's live data, with the kind fixed by type: 0 follows genre events, 1
 * follows station-list events, and any other value places the edit box. Genre and station updates
 * refresh only the rows on screen where they can, and otherwise fall back to a full refresh. Every
 * branch reads the fragment's lists and view model, so the fragment's views must already exist
 * when a value arrives.
 */
package app.radio

import androidx.lifecycle.Observer
import app.channels.ChannelListAdapter
import app.channels.GenreAdapter
import timeshift.DataStatus

class RadioStateObserver(
    val screen: RadioFragment,
    val type: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val screen = this.screen

        when (type) {
            0 -> {
                val status = value as DataStatus?

                if (status?.type == DataStatus.Type.GENRE_CHANGED) {
                    val page = status!!.data as DataStatus.ChannelPage
                    val genreId = page.genreId

                    // An event with no genre id touches the whole genre list, but only when it
                    // reports a total above zero.
                    if (genreId.isEmpty()) {
                        if (page.total > 0) {
                            (screen.genreView.adapter as GenreAdapter).notifyDataSetChanged()
                        }
                        return
                    }

                    val genreIdPosition = screen.viewModel.indexOfVisibleGenre(genreId)
                    if (genreIdPosition != -1) {
                        // A row that is not laid out needs no refresh. For example, with first
                        // visible position 10 and 6 children, only positions 10 to 15 are
                        // notified.
                        val childCount = screen.genreView.layoutManager?.childCount ?: 0
                        if (childCount > 0) {
                            val firstView = screen.genreView.getChildAt(0)
                            val viewHolder = screen.genreView.getChildViewHolder(firstView)
                            val firstVisible = viewHolder.layoutPosition
                            if (genreIdPosition in firstVisible until (childCount + firstVisible)) {
                                (screen.genreView.adapter as GenreAdapter).notifyItemChanged(genreIdPosition)
                            }
                        }
                    }
                }
            }
            1 -> {
                val status = value as DataStatus?

                when (status?.type) {
                    DataStatus.Type.CHANNELS_CHANGED -> {
                        val page = status!!.data as DataStatus.ChannelPage
                        // Pages for a genre other than the one shown are ignored.
                        if (page.genreId != screen.viewModel.getCurrentGenreId()) return

                        val genreId = page.genreId
                        val start = page.start
                        val count = page.count

                        val childCount = screen.channelsView.layoutManager?.childCount ?: 0
                        val adapter: ChannelListAdapter
                        // With nothing laid out, the whole page range is notified. A full refresh
                        // happens only when the adapter's selected position is 0.
                        if (childCount <= 0) {
                            adapter = screen.channelsView.adapter as ChannelListAdapter
                            if (genreId != adapter.query) return
                            if (adapter.selectedPosition != 0) {
                                adapter.notifyItemRangeChanged(start, count)
                                return
                            }
                        } else {
                            val channelsView = screen.channelsView
                            val firstView = channelsView.getChildAt(0)
                            val firstVisible =
                                channelsView.getChildViewHolder(firstView).layoutPosition
                            val lastView = channelsView.getChildAt(childCount - 1)
                            val lastVisible =
                                channelsView.getChildViewHolder(lastView).layoutPosition

                            // Counts the page rows that fall on screen and keeps the first of
                            // them. For example, a page starting at 20 with 10 rows, against
                            // visible positions 25 to 32, gives firstElement 25 and visibleCount
                            // 5.
                            var visibleCount = 0
                            var firstElement = -1
                            for (index in 0 until count) {
                                val itemIndex = index + start
                                if (firstVisible <= itemIndex && itemIndex <= lastVisible) {
                                    if (firstElement == -1) {
                                        firstElement = itemIndex
                                    }
                                    visibleCount++
                                }
                            }
                            if (visibleCount <= 0) return

                            adapter = channelsView.adapter as ChannelListAdapter
                            if (genreId != adapter.query) return
                            // A page made for another query is dropped. At selected position 0 the
                            // code below refreshes everything instead of the range.
                            if (adapter.selectedPosition != 0) {
                                adapter.notifyItemRangeChanged(firstElement, visibleCount)
                                return
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                    DataStatus.Type.CHANNELS_LOADED -> {
                        val page = status!!.data as DataStatus.ChannelPage
                        val vm = screen.viewModel
                        if (page.genreId != vm.getCurrentGenreId()) return

                        val genreId = page.genreId
                        val channelId = vm.getCurrentChId()

                        val index: Int
                        // The played station's row becomes the selection. When it is not in this
                        // genre, the selection goes to row 0 and selectedId stays as it was.
                        val item =
                            vm.findChannelPosition(genreId, channelId).let { idx ->
                                if (idx == -1) {
                                    index = 0
                                    null
                                } else {
                                    index = idx
                                    vm.getChannel(idx, genreId)
                                }
                            }

                        if (item != null) {
                            val adapter = screen.channelsView.adapter as ChannelListAdapter
                            adapter.selectedId = item.channelId
                        }
                        val adapter = screen.channelsView.adapter as ChannelListAdapter
                        // The query is set before the refresh, so the rows are bound for the
                        // loaded genre.
                        adapter.query = genreId
                        adapter.notifyDataSetChanged()

                        val size = vm.getGenreSize(genreId)
                        // For a genre with no stations, the view model is asked for position 0.
                        if (size == 0) {
                            vm.requestPosition(0)
                        }
                        screen.channelsView.selectedPosition = index
                    }
                    DataStatus.Type.CHANNELS_RESET -> {
                        screen.channelsView.adapter!!.notifyDataSetChanged()
                        // The genre's count came with its stations: its row shows it, as on live.
                        screen.refreshGenreItems()
                    }
                    else -> {}
                }
            }
            else -> {
                // Any other type places the edit box beside the focused row. This runs only while
                // a list has focus, the first edit box is visible and the other two are hidden.
                val focusedView = screen.mRootView.findFocus() ?: return
                if (screen.genreView.hasFocus() || screen.channelsView.hasFocus()) {
                    val editBox = screen.editBox
                    if (editBox.visibility != 0 || screen.editBox2.visibility == 0 ||
                        screen.editBox3.visibility == 0
                    ) {
                        return
                    }

                    val buffer = IntArray(2)
                    focusedView.getLocationInWindow(buffer)

                    val viewLeft = buffer[0]
                    val viewTop = buffer[1]
                    val viewRight = viewLeft + focusedView.width

                    // The bottom bound stays 80 pixels above the screen's lower edge.
                    val maxY = screen.resources.displayMetrics.heightPixels - 80

                    editBox.x = viewRight.toFloat()

                    val top = viewTop.toFloat()
                    val fits = editBox.height + top < maxY
                    // For example, on a 1080-pixel screen with maxY 1000 and a 300-pixel box, a
                    // row at top 800 would end at 1100. The box is then lifted to 700, so its
                    // bottom meets maxY.
                    editBox.y = if (fits) top else (maxY - editBox.height).toFloat()
                }
            }
        }
    }
}
