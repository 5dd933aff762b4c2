package app.settings2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.datasource.ItemsRequestCoroutine
import app.datasource.LoadState
import app.datasource.VodDataSource
import app.datasource.VodDeleteFavItemContinuation
import app.datasource.VodStalkerDataSource
import app.datasource.vodStopJob
import app.glide.ProtocolUtils
import app.programs.ProgramList
import app.programs.Series
import app.programs.VodFavStatus
import app.programs.VodInfo2
import app.programs.VodPlayStatus
import com.calritor.tv.room.data.DataRepository
import com.calritor.tv.room.data.model.vod.SearchOpenSubtitleInfo
import com.calritor.tv.room.data.model.vod.TMDBInfo
import com.calritor.tv.room.data.model.vod.TMDBPersonInfo
import com.calritor.tv.room.data.model.vod.Video
import com.calritor.tv.room.data.model.vod.VodFilter
import com.calritor.tv.room.network.HttpOpenSubtitle
import com.calritor.tv.room.network.HttpVod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timeshift.ChannelListState

/**
 * The films or series screens' data: the categories of the account's VOD source, the films of
 * the selected category page by page (with the ABC, genre and year filters and the search), the
 * seasons and episodes under a film, favourites and the watch history (the portal's not-ended
 * marks), play links and TMDB look-ups. The screens read the source's lists; the requests go to
 * the source's queue.
 */
class VodViewModel(@JvmField val repository: DataRepository) : ViewModel() {
    /** The category and film the screens show, and the film's position in the category. */
    @JvmField var currentCateId = ""
    @JvmField var currentFilmId = ""
    @JvmField var currentFilmPos = 0
    /** The ABC, genre and year filters of the category pages (null: none). */
    @JvmField var abc: String? = null
    @JvmField var genre: String? = null
    @JvmField var years: String? = null
    /** The film being played and where: its season/episode/file ids, series number and position. */
    @JvmField var status = PlayStatus("", ArrayList(), 0, 0L)

    val dataSource: VodDataSource get() = repository.vodDataSource
    /** INIT until the account's source started (it starts once the account logged in). */
    val state: LiveData<LoadState> get() = runningSource()?.state ?: MutableLiveData(LoadState.INIT)
    val currentLink: LiveData<ChannelListState?> get() = dataSource.playLink.map { it?.apply { isPending = linkPending } }
    val categories: List<ProgramList> get() = dataSource.categories

    /** Starts the account's source when the screens open (again, if the account changed). */
    fun setPortalActive(active: Boolean) {
        val user = repository.activeUser
        val running = runningSource()
        if (active && (running == null || !running.scope.isActiveScope() || running.serverId != (user?.id ?: 0L))) {
            repository.startVod(user)
        }
    }

    private fun runningSource(): VodDataSource? = try { dataSource } catch (e: UninitializedPropertyAccessException) { null }

    fun getCate(id: String): ProgramList? = dataSource.findCategory(id)

    fun getCateAt(index: Int): ProgramList? = categories.getOrNull(index)

    /** The number of films of a category (its total on the server once a page came). */
    fun getCount(cateId: String): Int = getCate(cateId)?.totalPages ?: 0

    /** Shows a category: its first page is asked for unless it is a search without a keyword. */
    fun selectCate(cateId: String) {
        currentCateId = cateId
        if (cateId != "SearchId" || !getCate(cateId)?.title.isNullOrEmpty()) requestPosition(0)
    }

    /** Asks for the page holding position (and, from Stalker, the two after it) of the current category. */
    fun requestPosition(position: Int) {
        val params = HttpVod.RequestParams()
        params.type = HttpVod.RequestType.REQ_POS
        params.categoryId = currentCateId
        params.page = position
        params.keyword = if (currentCateId == "SearchId") getCate(currentCateId)?.title else null
        params.abc = abc
        params.genre = genre
        params.years = years
        params.foreground = true
        repository.sendRequest(params)
    }

    /** Sets the filters; the current category's list is dropped and filled again from its first page. */
    fun setFilter(abc: String?, genre: String?, years: String?) {
        this.abc = abc
        this.genre = genre
        this.years = years
        clearCategory(currentCateId)
        requestPosition(0)
    }

    /** The genre and year filters of a category and the ABC filter, once requested. */
    fun getGenres(cateId: String): List<VodFilter.ItemInfo> = getCate(cateId)?.selectedItems?.filterIsInstance<VodFilter.ItemInfo>() ?: emptyList()

    fun getYears(cateId: String): List<VodFilter.ItemInfo> = getCate(cateId)?.items?.filterIsInstance<VodFilter.ItemInfo>() ?: emptyList()

    fun getAbc(): List<VodFilter.ItemInfo> = dataSource.filters

    fun requestGenres(cateId: String) {
        val category = getCate(cateId) ?: return
        dataSource.scope.launch { dataSource.requestGenres(category) }
    }

    fun requestYears(cateId: String) {
        val category = getCate(cateId) ?: return
        dataSource.scope.launch { dataSource.requestYears(category) }
    }

    fun requestAbc() {
        dataSource.scope.launch { dataSource.requestFilters() }
    }

    /** Keeps keyword as the search's title; true when it changed. */
    fun updateSearchKeyword(keyword: String): Boolean {
        val search = getCate("SearchId") ?: return false
        if (search.title == keyword) return false
        search.title = keyword
        return true
    }

    /** Searches films by name: the results fill the "SearchId" category. */
    fun searchKeyword(keyword: String) {
        updateSearchKeyword(keyword)
        clearCategory("SearchId")
        currentCateId = "SearchId"
        if (keyword.isNotEmpty()) requestPosition(0)
    }

    private fun clearCategory(cateId: String) {
        dataSource.filmsByGenre.remove(cateId)
        val category = getCate(cateId) ?: return
        category.totalPages = 0
        category.pageCount = 0
        category.pageNumber = 0
    }

    /** A censored film: it shows the lock and asks the password outside its own category. */
    fun isPlayable(film: VodInfo2): Boolean = film.censored != 0

    /** The seasons, episodes or files under a film or a Series that have come so far. */
    fun getChildren(node: Any?): List<Series> = when (node) {
        is VodInfo2 -> node.episodes
        is Series -> node.children
        else -> emptyList()
    }

    fun findNode(node: Any, id: String): Series? = getChildren(node).firstOrNull { it.id == id }

    fun findChild(index: Int, node: Any): Series? = repository.findSeries(index, node)

    /** Asks for the page of seasons, episodes or files under node that holds position index. */
    fun loadSeries(index: Int, node: Any) {
        dataSource.scope.launch { ItemsRequestCoroutine(dataSource, node, currentCateId, index).invoke(this) }
    }

    /** The play link of a film, a Series node or a trailer comes to currentLink. */
    fun playNode(node: Any, series: String? = null) {
        dataSource.playLink.value = null
        dataSource.scope.launch { dataSource.requestPlayLink(node, series) }
    }

    fun isFavorite(filmId: String): Boolean = dataSource.favoriteList.any { it.filmId == filmId }

    /**
     * Adds a film to the favourites (add) or removes it. The favourites list ("FavId") changes at
     * once; a Stalker portal is told as well.
     */
    fun toggleFavorite(filmId: String, add: Boolean): FavResult {
        val source = dataSource
        val film = source.findFilm(filmId) ?: return FavResult.ERROR
        val list = source.filmsByGenre.getOrPut("FavId") { ArrayList() }
        val status = source.favoriteList.firstOrNull { it.filmId == filmId }
        if (add) {
            if (status != null) return FavResult.EXISTS
            source.favoriteList.add(VodFavStatus(source.serverId, filmId, ProtocolUtils.getContentTypeCode()))
            list.add(film)
            if (source is VodStalkerDataSource) source.scope.launch { HttpVod.setVodFav(filmId, true, 3) }
        } else {
            if (status == null) return FavResult.ERROR
            source.favoriteList.remove(status)
            list.remove(film)
            if (source is VodStalkerDataSource) source.scope.launch { VodDeleteFavItemContinuation(status).invoke(this) }
        }
        film.isFinished = false
        source.findCategory("FavId")?.totalPages = list.size
        source.dataChanged = true
        source.postCategoryChanged("FavId")
        return FavResult.SUCCESS
    }

    /** Reads the saved play status of a film (the current one when filmId is null) into status. */
    fun loadStatus(filmId: String?) {
        val id = filmId ?: currentFilmId
        val saved = dataSource.historyFilms.firstOrNull { it.filmId == id }
        status = if (saved == null) PlayStatus(id, ArrayList(), 0, 0L)
        else PlayStatus(id, saved.deepId.split(",").filter { it.isNotEmpty() }, saved.series?.toIntOrNull() ?: 0, saved.lastPosition)
    }

    /** Keeps status as the film's not-ended mark: first in the history, and on the portal. */
    fun saveProgress(status: PlayStatus) {
        val source = dataSource
        val film = source.findFilm(status.filmId) ?: return
        this.status = status
        source.historyFilms.removeAll { it.filmId == status.filmId }
        source.historyFilms.add(0, VodPlayStatus(source.serverId, status.filmId, ProtocolUtils.getContentTypeCode(),
            status.deepIds.joinToString(","), status.series.toString(), status.position))
        val list = source.filmsByGenre.getOrPut("HistoryId") { ArrayList() }
        list.remove(film)
        list.add(0, film)
        film.notEnded = 1
        source.findCategory("HistoryId")?.totalPages = list.size
        source.dataChanged = true
        source.postCategoryChanged("HistoryId")
        source.scope.launch {
            source.setVodNoEnded(status.filmId, status.series.toString(), status.position, status.deepIds.lastOrNull() ?: "", true)
        }
    }

    /** Writes the history and favourites to the database, then runs done on the main thread. */
    fun saveData(done: () -> Unit) {
        val source = runningSource() ?: return done()
        source.scope.launch {
            source.saveDbData()
            withContext(Dispatchers.Main) { done() }
        }
    }

    /** Stops the source (at once: the next setPortalActive(true) starts a new one). */
    fun reset() {
        val source = runningSource() ?: return
        source.scope.cancel()
        repository.scope.launch { vodStopJob(source) }
    }

    /** A TMDB look-up of a film by title or TMDB id; the answer comes to the source's tmdbInfo with the returned id. */
    fun requestTmdbInfo(title: String?, tmdbId: String?): Int {
        val params = HttpVod.RequestParams()
        params.type = HttpVod.RequestType.REQ_TMDB_INFO
        params.keyword = title
        params.extra = tmdbId
        params.code = params.hashCode()
        repository.sendRequest(params)
        return params.code
    }

    /** Portal artwork (posters, category icons) by its path. */
    fun buildImageUrl(path: String): String = ProtocolUtils.buildLogoUrl(path)

    // the film player's screen state (VodPlayActivity, its controls and detail fragments)
    /** What plays: 0 the film (currentNode), 1 a trailer (currentVideo), 2 the backdrop image. */
    @JvmField var playMode = 0
    /** Where the detail screen returns to: 2 after a trailer, 1 to a film's children. */
    @JvmField var lastIndex = 0
    @JvmField var index = -1
    /** The play-next countdown, in percent. */
    @JvmField val selectedIndex = MutableLiveData<Int>()
    /** The film or Series node in play, and the trailer in play. */
    @JvmField var currentNode: Any? = null
    @JvmField var currentVideo: Video? = null
    /** The film's trailers still to play and its backdrop images. */
    @JvmField val trailerList = ArrayList<Video>()
    @JvmField val backdropList = ArrayList<String>()
    /** The player reconnects a broken film stream. */
    @JvmField var reconnectFlag = true
    /** The ids of the last subtitle search and subtitle request (their answers carry them). */
    @JvmField var subtitleSearchId = -1
    @JvmField var subtitleRequestId = -1
    val playStatusChange: LiveData<Pair<Int, SearchOpenSubtitleInfo?>> get() = dataSource.subtitleSearch
    /** TMDB details and person look-ups (the request's id, the answer). */
    val networkStatusLive: LiveData<Pair<Int, TMDBInfo?>> get() = dataSource.tmdbInfo
    val downloadLive: LiveData<Pair<Int, TMDBPersonInfo?>> get() = dataSource.tmdbPerson
    /** The status the controls show (postStatus), and a count bumped when the play mode changes. */
    @JvmField val statusLive = MutableLiveData<PlayStatus>()
    @JvmField val ready = MutableLiveData(0)
    private var linkPending = false

    fun bumpRefresh() {
        ready.value = (ready.value ?: 0) + 1
    }

    fun postStatus(status: PlayStatus) {
        this.status = status
        statusLive.value = status
    }

    /**
     * Plays node (a film or Series node) from the status' series; ahead when the player screen
     * starts (onStart). Its link is not a pending one (isPending marks trailers, markNode): in play
     * mode 0 (the film) it plays at once; while a trailer or image shows, the player keeps it for
     * showContent.
     */
    fun playNode(node: Any, ahead: Boolean) {
        if (node !is Video) currentNode = node
        linkPending = node is Video
        // A portal's episode plays its file; the files are asked for first, and once they come
        // (UPDATE_VOD_ITEM_DATA of the node in play) the player calls this again.
        val episode = (node as? Series)?.takeIf { it.isEpisode > 0 }
        if (episode != null && episode.children.isEmpty()) return loadSeries(0, episode)
        playNode(episode?.children?.first() ?: node, status.series.takeIf { it > 0 }?.toString())
    }

    /** Plays video (a trailer) now. */
    fun markNode(video: Video, series: String?) {
        currentVideo = video
        trailerList.remove(video)
        linkPending = true
        playNode(video, series)
    }

    /** The next trailer to play, if one is left. */
    fun getNextVideo(): Video? = trailerList.firstOrNull()

    /** The banner's Next: in film mode (0) the next episode or file, as at the end of the stream; else the next trailer. */
    fun nextVideo() {
        if (playMode == 0) {
            playNext()
            return
        }
        val video = getNextVideo() ?: return
        playMode = 1
        bumpRefresh()
        markNode(video, null)
    }

    /** The episode or file before (reverse) or after node under its parent, with the status it starts with. */
    fun findNeighbor(node: Any, reverse: Boolean): Pair<Any, PlayStatus>? {
        val series = node as? Series ?: return null
        val siblings = getChildren(series.parent)
        val next = siblings.getOrNull(siblings.indexOf(series) + if (reverse) -1 else 1) ?: return null
        return Pair(next, PlayStatus(status.filmId, collectIds(next), status.series, 0L, collectIndexes(next)))
    }

    /** The name of what status plays: the season, episode and file names under the film (with the film's title when full). */
    fun buildTitle(film: VodInfo2, status: PlayStatus, full: Boolean): String {
        val names = ArrayList<String>()
        if (full || status.deepIds.isEmpty()) film.originalTitle?.let { names.add(it) }
        var node: Any = film
        for (id in status.deepIds) {
            node = findNode(node, id) ?: break
            (node as Series).name?.let { names.add(it) }
        }
        return names.joinToString(" - ")
    }

    /** The films (vclub) or series (sclub) module is not offered by the portal. */
    fun isModuleHidden(module: String): Boolean = !repository.loginDataSource.categories.contains(module)

    enum class FavResult { SUCCESS, FULL, EXISTS, ERROR }

    /** A film's play status: the season/episode/file ids down to what plays, the series number, the position. */
    data class PlayStatus(val filmId: String, val deepIds: List<String>, val series: Int, var position: Long, val indices: List<Int> = ArrayList())

    companion object {
        /** Keeps status as a film's not-ended mark (see saveProgress). */
        @JvmStatic
        fun recordRecent(viewModel: VodViewModel, status: PlayStatus) = viewModel.saveProgress(status)

        /** A film or Series with seasons, episodes or files under it. */
        @JvmStatic
        fun hasChildren(node: Any?): Boolean = when (node) {
            is VodInfo2 -> node.hasFiles != 0
            is Series -> node.isSeason > 0 || node.isEpisode > 0
            else -> false
        }

        /** The ids of the Series nodes from the film down to node. */
        @JvmStatic
        fun collectIds(node: Any): MutableList<String> = path(node).map { it.id }.toMutableList()

        /** The positions of the Series nodes from the film down to node. */
        @JvmStatic
        fun collectIndexes(node: Any): MutableList<Int> = path(node).map { it.seriesIndex }.toMutableList()

        private fun path(node: Any): List<Series> {
            val nodes = ArrayList<Series>()
            var current: Any? = node
            while (current is Series) {
                nodes.add(0, current)
                current = current.parent
            }
            return nodes
        }

        private fun kotlinx.coroutines.CoroutineScope.isActiveScope() = coroutineContext[kotlinx.coroutines.Job]?.isActive == true
    }

    // screen state
    /** The films grid (true) or the categories (false) had the focus last, or a film was opened. */
    @JvmField var filmsFocused = false

    fun markPlaying(films: Boolean) {
        filmsFocused = films
    }

    /** Until when (ms) the locked categories stay open after the password was given; -1: for good. */
    @JvmField var positionTimestamp = 0L

    /** The player's id for what status plays: the same film, path and series give the same id at any position. */
    fun statusHash(status: PlayStatus): Int = java.util.Objects.hash(status.filmId, status.deepIds, status.series)

    /** The positions before and after index under parent; -1 for the one past the parent's count. */
    fun getAdjacentIndices(index: Int, parent: Any?): Pair<Int, Int> {
        val total = when (parent) {
            is VodInfo2 -> parent.currentEpisode
            is Series -> parent.seriesFiles
            else -> 0
        }
        return Pair(index - 1, if (index + 1 < total) index + 1 else -1)
    }

    /** A downloaded subtitle file (the request's id, the file), for the player. */
    val subtitleLive: LiveData<Pair<Int, subtitle.ExtSubtitleItem?>> get() = dataSource.subtitleData

    /** Searches OpenSubtitles for the film with this TMDB id; the results come to playStatusChange. */
    fun searchSubtitles(tmdbId: Int) {
        val params = HttpVod.RequestParams()
        params.type = HttpVod.RequestType.REQ_SUBTITLE
        params.extra = HttpOpenSubtitle.SearchParams(tmdbId = tmdbId)
        params.code = params.hashCode()
        subtitleSearchId = params.code
        repository.sendRequest(params)
    }

    /** Plays the episode or file after the one in play; false when there is none. */
    fun playNext(): Boolean {
        val next = findNeighbor(currentNode ?: return false, false) ?: return false
        currentNode = next.first
        postStatus(next.second)
        playNode(next.first, false)
        return true
    }
}
