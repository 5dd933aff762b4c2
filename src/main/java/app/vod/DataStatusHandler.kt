package app.vod

import timeshift.DataStatus
import com.calritor.tv.presenters.vod.VodFragment
import com.calritor.tv.presenters.vod.adapter.VodCategoryAdapter

class DataStatusHandler(private val fragment: VodFragment) : (DataStatus) -> Unit {
    override fun invoke(status: DataStatus) {
        status.toString()
        // Only ordinal 3 is handled. This depends on the enum's declaration order, so reordering
        // its constants changes behaviour.
        when (status.status.ordinal) {
            3 -> {
                val genreCount = (status.data as DataStatus.ChannelPage).count
                // The list is redrawn only for a non-empty page. The selection is restored to the
                // current category either way.
                if (genreCount > 0) {
                    (fragment.categoriesView.adapter as VodCategoryAdapter).notifyDataSetChanged()
                }
                val adapter = fragment.categoriesView.adapter as VodCategoryAdapter
                adapter.selectedId = fragment.viewModel.currentCateId
            }
            else -> {}
        }
    }
}
