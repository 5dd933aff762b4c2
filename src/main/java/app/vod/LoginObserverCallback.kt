package app.vod

import com.calritor.tv.presenters.vod.VodFragment

/** The watch history changed: the grid is filled again when it shows the history or favourites. */
internal class LoginObserverCallback(private val f: VodFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val cate = f.viewModel.currentCateId
        if (cate == "HistoryId" || cate == "FavId") f.refreshFilms()
    }
}
