/*
 * Observer whose behaviour is chosen by the type passed at construction. Type 1 reacts to EPG day
 * and week status by refilling the day adapter and selecting the matching day. Type 0 moves the
 * edit box beside the focused genre or channel view. Any other type handles loaded channel pages:
 * it refreshes the genre list or the channel rows and reports the changed on-screen genre rows
 * through postPositions. Each branch reads and writes the views and view model of the
 * LiveTvFragment it was given.
 */
package app.livetv

import android.view.View
import androidx.lifecycle.Observer
import app.tv.guide.LiveChannelsAdapter
import app.tv.guide.LiveDayAdapter
import timeshift.DataStatus

class OnLiveStateChanged internal constructor(
    private val home: LiveTvFragment,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            1 -> {
                val st = value as DataStatus?
                if (st != null) {
                    val ad = home.dayView.adapter
                    if (ad is LiveDayAdapter) {
                        when (st.type) {
                            DataStatus.Type.UPDATE_EPG_DAY -> {
                                val date: String = (st.data) as String
                                // A negative index leaves the day selection unchanged.
                                val idx = home.viewModel.getDayIndex(date)
                                if (idx >= 0) {
                                    home.dayView.setSelectedPosition(idx)
                                    ad.setSelectedPosition(idx)
                                }
                            }

                            DataStatus.Type.UPDATE_EPG_WEEK -> {
                                val dt = (st.data) as String
                                val dayIndex = home.viewModel.getDayIndex(dt)
                                // The week list replaces the day adapter's items in full, and a
                                // null week keeps the old items. The day index is applied
                                // afterwards, so it refers to the refreshed list.
                                val channels = home.viewModel.repository.getWeek()
                                if (channels != null) {
                                    val dayAdapter = home.dayView.adapter as LiveDayAdapter
                                    dayAdapter.items.clear()
                                    dayAdapter.items.addAll(channels)
                                    dayAdapter.notifyDataSetChanged()
                                }

                                if (dayIndex >= 0) {
                                    home.dayView.setSelectedPosition(dayIndex)
                                    ad.setSelectedPosition(dayIndex)
                                }

                                channels?.size
                            }

                            else -> {}
                        }
                    }
                }
            }

            0 -> {
                run {
                    val noLocation = (value) as Int?
                    val view = home.rootView.findFocus()
                    if (view == null) return@run
                    // The edit box moves only when focus is in the genre or channel list, the edit
                    // box is shown, and neither editBox2 nor editBox3 is visible.
                    if (!home.genreView.hasFocus() && !home.channelsView.hasFocus()) return@run
                    if (home.editBox.visibility != View.VISIBLE) return@run
                    if (home.editBox2.visibility == View.VISIBLE) return@run
                    if (home.editBox3.visibility == View.VISIBLE) return@run

                    // Moves the edit box next to the focused view, kept above the bottom of the screen
                    var loc = IntArray(2)
                    view.getLocationInWindow(loc)
                    // The box's left edge is the focused view's right edge: a view at x 300 with
                    // width 400 puts the box at x 700.
                    val maxRight = loc[0] + view.measuredWidth
                    val maxTop = loc[1]
                    val maxBottom = (home.resources.displayMetrics.heightPixels - 80)

                    home.editBox.x = maxRight.toFloat()
                    // Example: a screen height of 1080 gives a limit of 1000. A view top of 900
                    // with a 200 px box gives 1100, which is not below 1000, so the box is placed
                    // at 800.
                    if (maxTop + home.editBox.height < maxBottom) {
                        home.editBox.y = maxTop.toFloat()
                    } else {
                        home.editBox.y = (maxBottom - home.editBox.height).toFloat()
                    }
                }
            }

            else -> {
                run {
                    val st = value as DataStatus?
                    if (home.genreView.adapter == null) return@run
                    if (st != null && st.data is DataStatus.ChannelPage) {
                        val pg = st.data as DataStatus.ChannelPage
                        val genreId = pg.genreId
                        // A page with no genre id only refreshes the genre list, and only when its
                        // total is above zero.
                        if (genreId.isEmpty()) {
                            if (pg.total > 0) {
                                home.refreshGenres()
                            }
                        } else {
                            // The channel rows follow the current genre: it was just set, or its
                            // channels came in. Their count changes, so they are refreshed in full.
                            if (genreId == home.viewModel.getCurrentGenreId()) {
                                (home.channelsView.adapter as LiveChannelsAdapter).selectedCategory = genreId
                                // The refresh runs later on the fragment's handler rather than
                                // inside this callback.
                                home.handler.post(ChannelAdapterRefreshRunnable(home, 0))
                            }
                            val ad = home.genresAdapter
                            val pos = ad.indexOfGenre(genreId)
                            // A genre that is not in the adapter has no row to update.
                            if (pos == -1) return@run

                            val lm = home.genreView.layoutManager
                            // childCount is the number of rows currently laid out; with none there
                            // is nothing on screen to refresh.
                            val newCount = if (lm != null) lm.childCount else 0
                            if (newCount <= 0) return@run

                            // The first child's layout position starts the visible window: a first
                            // row of 10 with 6 children covers positions 10 to 15, so a genre at
                            // 12 is added.
                            val genrePos = home.genreView.getChildViewHolder(
                                home.genreView.getChildAt(0)
                            ).layoutPosition
                            val changes = ArrayList<Int>()
                            if (pos in genrePos..<genrePos + newCount) {
                                changes.add(pos)
                            }

                            val g = home.genresAdapter.findGenreById(genreId)
                            var smartPos = -1
                            // For a child of a smart genre, the parent smart genre row is
                            // refreshed too when it is on screen and not already listed.
                            if (g != null && g.isSmartGenreChild) {
                                smartPos = home.genresAdapter.indexOfGenre(g.smartGenreId)
                            }

                            if (smartPos >= 0 && smartPos in genrePos..<genrePos + newCount &&
                                !changes.contains(smartPos)
                            ) {
                                changes.add(smartPos)
                            }

                            // The list may be empty when neither row is on screen.
                            home.postPositions(changes)
                        }
                    }
                }
            }
        }
    }
}
