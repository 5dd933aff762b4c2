package app.vod

import com.calritor.tv.presenters.vod.VodFragment
import com.calritor.tv.presenters.vod.adapter.VodFilmsAdapter
import com.calritor.tv.room.data.model.DataStatus

internal class FilmsStatusUpdater(private val f: VodFragment) :
    Function1<DataStatus, Unit> {
    override fun invoke(data: DataStatus) {
        when (data.status) {
            DataStatus.Status.SORT -> {
                (data.obj as DataStatus.ChannelPage).also { p ->
                    f.apply {
                        if (p.cateId == viewModel.currentCateId) {
                            if (p.total == 0) {
                                (films_view.adapter as VodFilmsAdapter).notifyDataSetChanged()
                                viewModel.run {
                                    updateFilmDetail(0, currentCateId)
                                }
                            } else {
                                val cc = (films_view.layoutManager?.childCount ?: 0)
                                when {
                                    cc > 0 -> {
                                        val firstVisibleItemPosition =
                                            films_view.getChildViewHolder(films_view.getChildAt(0)).layoutPosition
                                        val lastVisibleItemPosition =
                                            films_view.getChildViewHolder(films_view.getChildAt(cc - 1))
                                                .layoutPosition

                                        var itemStart = -1
                                        var itemCount = 0
                                        repeat(p.count) {
                                            val pos = it + p.start
                                            if (pos in firstVisibleItemPosition..lastVisibleItemPosition) {
                                                if (itemStart == -1) {
                                                    itemStart = pos
                                                }
                                                itemCount++
                                            }
                                        }

                                        if (itemCount > 0) {
                                            (films_view.adapter as VodFilmsAdapter).updatePage(p.start, p.count, p.total, p.cateId)
                                            viewModel.run {
                                                updateFilmDetail(films_view.selectedPosition, currentCateId)
                                            }
                                        }
                                    }
                                    else -> {
                                        (films_view.adapter as VodFilmsAdapter).updatePage(p.start, p.count, p.total, p.cateId)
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
            DataStatus.Status.REMOVED -> {
                (data.obj as DataStatus.ChannelPage).also { p ->
                    f.apply {
                        if (p.cateId == viewModel.currentCateId) {
                            (films_view.adapter as VodFilmsAdapter).run {
                                cateId = p.cateId
                                notifyDataSetChanged()
                            }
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
