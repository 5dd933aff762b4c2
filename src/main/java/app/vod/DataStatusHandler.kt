/*
 * Receives data status events and, on a genre change, refreshes the VodFragment's category list
 * and marks the view model's current category as selected again.
 */
package app.vod

import timeshift.DataStatus
import com.calritor.tv.presenters.vod.VodFragment
import app.adapters.GenreAdapter

class DataStatusHandler(private val fragment: VodFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val status = value as DataStatus
        status.toString()
        // Only a change of the category list is handled.
        when (status.type) {
            DataStatus.Type.GENRE_CHANGED -> {
                val genreCount = (status.data as DataStatus.ChannelPage).count
                // The list is redrawn only for a positive count, but the selection below is reset
                // even when the count is zero.
                if (genreCount > 0) {
                    (fragment.categories_view.adapter as GenreAdapter).notifyDataSetChanged()
                }
                val adapter = fragment.categories_view.adapter as GenreAdapter
                adapter.selectedId = fragment.viewModel.currentCateId
            }
            else -> {}
        }
    }
}
