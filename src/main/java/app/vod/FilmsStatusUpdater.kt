/*
 * Reacts to data status events for the films grid, and acts only on pages for the category that is
 * currently shown. A CHANNELS_CHANGED page goes to the VodFilmAdapter only if it overlaps the rows
 * now laid out, or always when no rows exist yet. The film detail is then refreshed for the
 * selected or first position. A CHANNELS_RESET rebinds the adapter to the page's genre and moves
 * the selection back to the top, and every other event type is ignored.
 */
package app.vod

import com.calritor.tv.presenters.vod.VodFragment
import app.adapters.VodFilmAdapter
import timeshift.DataStatus

internal class FilmsStatusUpdater(private val f: VodFragment) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // The observer hands over an untyped value, so a value that is not a DataStatus throws
        // ClassCastException here.
        val data = value as DataStatus
        when (data.type) {
            DataStatus.Type.CHANNELS_CHANGED -> {
                (data.data as DataStatus.ChannelPage).also { p ->
                    f.apply {
                        // Pages for any genre other than the current category are dropped and
                        // leave the grid untouched.
                        if (p.genreId == viewModel.currentCateId) {
                            // An empty category just redraws the grid and shows the detail for
                            // position 0.
                            if (p.total == 0) {
                                (films_view.adapter as VodFilmAdapter).notifyDataSetChanged()
                                viewModel.run {
                                    updateFilmDetail(0, currentCateId)
                                }
                            } else {
                                val cc = (films_view.layoutManager?.childCount ?: 0)
                                // With no laid-out children there is no visible range to test, so
                                // the page is always applied and the detail resets to position 0.
                                when {
                                    cc > 0 -> {
                                        val firstVisibleItemPosition =
                                            films_view.getChildViewHolder(films_view.getChildAt(0)).layoutPosition
                                        val lastVisibleItemPosition =
                                            films_view.getChildViewHolder(films_view.getChildAt(cc - 1))
                                                .layoutPosition

                                        var itemStart = -1
                                        var itemCount = 0
                                        // Counts the page positions start..start+count-1 that fall
                                        // inside the visible range; for example, visible rows
                                        // 10..21 with start 20 and count 10 overlap at 20 and 21,
                                        // giving an itemCount of 2.
                                        repeat(p.count) {
                                            val pos = it + p.start
                                            if (pos in firstVisibleItemPosition..lastVisibleItemPosition) {
                                                if (itemStart == -1) {
                                                    itemStart = pos
                                                }
                                                itemCount++
                                            }
                                        }

                                        // A page that lies wholly outside the visible rows is not
                                        // applied here, and the detail stays as it is.
                                        if (itemCount > 0) {
                                            (films_view.adapter as VodFilmAdapter).onCategoryUpdated(p.start, p.count, p.total, p.genreId)
                                            viewModel.run {
                                                updateFilmDetail(films_view.selectedPosition, currentCateId)
                                            }
                                        }
                                    }
                                    else -> {
                                        (films_view.adapter as VodFilmAdapter).onCategoryUpdated(p.start, p.count, p.total, p.genreId)
                                        viewModel.run {
                                            updateFilmDetail(0, currentCateId)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            DataStatus.Type.CHANNELS_RESET -> {
                (data.data as DataStatus.ChannelPage).also { p ->
                    f.apply {
                        if (p.genreId == viewModel.currentCateId) {
                            (films_view.adapter as VodFilmAdapter).run {
                                categoryId = p.genreId
                                notifyDataSetChanged()
                            }
                            // The selection returns to the first film, matching the detail shown
                            // for position 0.
                            films_view.selectedPosition = 0
                            viewModel.run {
                                updateFilmDetail(0, currentCateId)
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
