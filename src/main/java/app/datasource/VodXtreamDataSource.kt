package app.datasource

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.programs.ProgramList
import app.programs.Series
import app.programs.VodFavStatus
import app.programs.VodInfo2
import app.programs.VodPlayStatus
import timeshift.DataStatus
import app.status.PlayUrlInfo
import app.utils.TimeUtils
import com.calritor.onlinetv1.R
import com.calritor.tv.room.data.model.vod.Video
import com.calritor.tv.room.data.model.xtream.SeriesChannel
import com.calritor.tv.room.data.model.xtream.VodChannel
import com.calritor.tv.room.network.HttpDownloadModule
import com.calritor.tv.room.network.HttpUtils
import com.calritor.tv.room.network.HttpVod
import com.calritor.tv.room.network.HttpVod.RequestParams
import com.calritor.tv.room.network.HttpVod.RequestType
import com.calritor.tv.room.network.XtreamApi
import network.http.HttpServerApi
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VodXtreamDataSource(context: Context, api: HttpServerApi) : VodDataSource(context, api) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: VodXtreamDataSource? = null
    }

    override suspend fun fetchCategories() {
    }

    override suspend fun loadCategoryDetails(category: ProgramList) {
    }

    override suspend fun refreshCategoryDetails(category: ProgramList) {
    }

    private suspend fun loadVodChannels(categoryId: String, page: Int) {
        if (categoryId == "SearchId") return
        var retry = 0
        var channels: List<VodChannel>? = null
        var totalSize = -1
        // Up to 4 attempts. A null response is -1 and is retried, while an empty list is a valid
        // answer and ends at once.
        while (retry < 4) {
            channels = XtreamApi.getVodChannels(categoryId, page)
            totalSize = channels?.size ?: -1
            if (totalSize > 0) break
            if (totalSize == 0) {
                // pageSize 14 lets the empty result pass the acceptance check in
                // updateCategoryFilms instead of counting as a failure.
                val k = ProgramList()
                k.id = categoryId
                k.count = totalSize
                k.pageSize = 14
                k.status = 1
                withContext(Dispatchers.Main) {
                    updateCategoryFilms(k, ArrayList(), 0)
                }
                // An empty result downgrades the state to ERROR only if nothing has loaded yet.
                if (loadState.value != LoadState.READY) {
                    loadState.value = LoadState.ERROR
                }
                return
            }
            // Once any category has loaded, a failed response is not retried.
            if (loadState.value == LoadState.READY) return
            if (retry < 3) {
                retry++
                continue
            }
            // After 4 null responses, only the full-catalog load "*" marks the source as failed.
            if (categoryId == "*") {
                loadState.value = LoadState.ERROR
            }
            return
        }

        val films = ArrayList<VodInfo2>()

        channels?.forEach { item ->
            val v = VodInfo2()
            v.sourceId = id
            v.id = item.streamId.toString()
            v.categoryId = item.categoryId
            v.name = item.name
            v.icon = item.streamIcon
            v.extension = item.containerExtension
            v.plot = ""
            v.director = ""
            v.cast = ""
            v.genre = ""
            v.tmdb = item.tmdb
            try {
                val rating = item.rating
                // Any rating type other than Double throws here. That also skips the release date
                // below.
                v.rating = if (rating != null) rating as Double else 0.0
                val added = item.added
                if (added == null) {
                    v.releaseDate = ""
                } else {
                    val added1 = Calendar.getInstance()
                    // The added field is in seconds, so it is multiplied by 1000 for milliseconds.
                    // For example, 1,000 becomes 1,000,000 ms.
                    added1.timeInMillis = 1000L * added.toLong()
                    // The month is zero-based in Calendar, hence the +1. Parts are not
                    // zero-padded, so month 3 gives "-3-".
                    val s2 = added1.get(Calendar.YEAR).toString() + "-" + (added1.get(Calendar.MONTH) + 1) + "-" + added1.get(Calendar.DAY_OF_MONTH)
                    v.releaseDate = s2
                }
            } catch (t: Exception) {
                // unparsable rating or date: the remaining fields keep their defaults
            }
            v.remark = ""
            v.playCount = 0
            v.url = item.directSource
            v.kind = 1
            v.progress = 0
            v.duration = 0
            v.extra = null
            v.subtitle = ""
            v.locked = 0
            v.watched = 0
            v.listed = 1
            films.add(v)
        }
        // The full-catalog load only fills the id cache. It does not touch any category list or
        // the load state.
        if (categoryId == "*") {
            cacheAllFilms(films)
            return
        }
        val pg = ProgramList()
        pg.id = categoryId
        pg.count = totalSize
        // pageSize equals the total, so the whole category is one page.
        pg.pageSize = totalSize
        pg.offset = 0
        pg.status = 1
        withContext(Dispatchers.Main) {
            updateCategoryFilms(pg, films, 0)
        }
        if (loadState.value != LoadState.READY) {
            loadState.value = LoadState.READY
        }
    }

    private suspend fun loadSeriesChannels(categoryId: String, page: Int) {
        // Search and favorites are built locally and never fetched.
        if (categoryId == "SearchId" || categoryId == "FavId") return
        var retry = 0
        var channels: List<SeriesChannel>? = null
        var totalSize = -1

        while (retry < 4) {
            channels = XtreamApi.getSeriesChannels(categoryId, page)
            totalSize = channels?.size ?: -1
            if (totalSize > 0) break
            if (totalSize == 0) {
                val k = ProgramList()
                k.id = categoryId
                k.count = totalSize
                k.pageSize = 14
                k.status = 1
                withContext(Dispatchers.Main) {
                    updateCategoryFilms(k, ArrayList(), 0)
                }
                if (loadState.value != LoadState.READY) {
                    loadState.value = LoadState.ERROR
                }
                return
            }
            if (loadState.value == LoadState.READY) return
            // The same limit applies here: 4 attempts, and ERROR only for "*".
            if (retry >= 3) {
                if (categoryId == "*") {
                    loadState.value = LoadState.ERROR
                }
                return
            }
            retry++
        }
        val films = ArrayList<VodInfo2>()

        channels?.let {
            for (series in it) {
                val film = VodInfo2()
                film.sourceId = id
                film.id = series.seriesId.toString()
                film.categoryId = series.categoryId
                film.name = series.name
                film.icon = series.cover
                film.tmdb = series.tmdb
                film.extension = ""
                // The description is used when the plot is missing.
                film.plot = if (series.plot.isNullOrEmpty()) series.description else series.plot
                film.director = series.director
                film.cast = series.cast
                film.genre = series.genre
                try {
                    film.rating = series.rating?.toDouble() ?: 0.0
                    film.releaseDate = series.releaseDate
                } catch (ignore: Exception) {
                    // unparsable rating: the remaining fields keep their defaults
                }
                film.remark = ""
                film.playCount = 0
                film.url = ""
                film.kind = 1
                film.progress = 0
                film.duration = 0
                film.extra = null
                film.subtitle = ""
                film.locked = 0
                film.watched = 0
                film.listed = 1
                films.add(film)
            }
        }

        if (categoryId.isEmpty()) {
            cacheAllFilms(films)
            return
        }
        val pg = ProgramList()
        pg.id = categoryId
        pg.count = totalSize
        pg.pageSize = totalSize
        pg.offset = 0
        pg.status = 1
        withContext(Dispatchers.Main) {
            updateCategoryFilms(pg, films, 0)
        }
        // On the first successful series load, a genre request with no category is sent.
        // loadCategory turns that into "*".
        if (loadState.value != LoadState.READY) {
            loadState.value = LoadState.READY
            val request = RequestParams()
            request.categoryId = null
            request.type = RequestType.REQ_GENRE
            request.refresh = false
            sendRequest(request)
        }
    }

    /**
     * Runs on Main because the id cache is shared with the other Main-thread updates.
     */
    private suspend fun cacheAllFilms(films: List<VodInfo2>) = withContext(Dispatchers.Main) {
        for (film in films) {
            mergeFilm(film)
        }
    }

    private suspend fun loadSeriesInfo(f: VodInfo2): Pair<Int, List<Series>>? {
        val seriesInfo = XtreamApi.getSeriesInfo(f.id) ?: return null
        val seasons = ArrayList<Series>()
        val info = seriesInfo.info

        val episodeMap = seriesInfo.episodes

        var index = 0
        for (item in episodeMap ?: emptyMap()) {
            val seasonInfo = seriesInfo.getSeasonInfo(item.key)

            val season = Series()
            season.id = item.key
            season.url = item.key
            season.hasChildren = 1
            season.director = info.director
            season.name = seasonInfo?.name ?: item.key
            // The season number comes from the season info, then from a numeric key, else 0. A 0
            // sorts first.
            season.number = if (seasonInfo != null) seasonInfo.seasonNumber
                    else if (TextUtils.isDigitsOnly(item.key)) item.key.toInt() else 0
            season.plot = info.plot
            season.director = info.director
            season.cast = info.cast
            season.genre = info.genre
            season.releaseDate = info.releaseDate
            season.progress = 0
            season.duration = 0
            season.hasParts = 0
            season.playable = 0
            season.watched = 0
            season.extra = null
            season.index = index++
            season.episodeCount = item.value.size
            season.tmdbId = info.tmdbId

            val episodes = ArrayList<Series>()

            for (episodeItem in item.value) {
                val episode = Series()
                episode.id = episodeItem.id
                episode.hasParts = 0
                episode.watched = 0
                episode.playable = 1
                episode.number = episodeItem.episodeNum
                episode.name = episodeItem.title
                episode.releaseDate = episodeItem.added
                episode.extension = episodeItem.containerExtension
                episode.url = episodeItem.directSource
                episode.parent = season
                // The season takes the first episode tmdb id it finds when its own is missing.
                if (season.tmdbId.isNullOrEmpty()) {
                    season.tmdbId = episodeItem.info?.tmdbId
                }
                episodes.add(episode)
            }

            // Episodes are sorted by number and then reindexed, so index equals position.
            // loadEpisodes relies on this when it checks for index i1.
            if (episodes.size > 1) {
                episodes.sortWith(compareBy<Series> { it.number })
            }
            episodes.forEachIndexed { idx, series ->
                series.index = idx
            }
            season.children.addAll(episodes)
            seasons.add(season)
        }

        if (seasons.size > 1) {
            seasons.sortWith(compareBy<Series> { it.number })
        }

        // The index set in the loop follows map order. It is reassigned here after sorting by
        // number.
        seasons.forEachIndexed { idx, series ->
            series.index = idx
        }
        return Pair(seasons.size, seasons)
    }

    private suspend fun loadVodInfo(f: VodInfo2): Pair<Int, List<Series>>? {
        val vodInfo = XtreamApi.getVodInfo(f.id) ?: return null
        val items = ArrayList<Series>()
        val info = vodInfo.info

        val movieData = vodInfo.movieData

        val series = Series()
        // A streamId of 0 falls back to the id of the film being opened.
        series.id = if (movieData.streamId == 0) f.id else movieData.streamId.toString()
        series.name = movieData.name
        series.url = movieData.directSource
        series.extension = if (movieData.containerExtension.isNullOrEmpty()) f.extension else movieData.containerExtension
        series.plot = if (info.plot.isNullOrEmpty()) info.description else info.plot
        series.tmdbId = vodInfo.info.tmdbId
        series.director = info.director
        series.cast = info.actors
        series.genre = info.genre
        series.releaseDate = info.releaseDate
        series.age = info.age
        series.progress = 0
        series.duration = 0
        series.hasParts = 0
        series.hasChildren = 0
        series.playable = 1
        series.watched = 0
        series.extra = null
        series.index = 0
        series.parent = f
        items.add(series)
        // A movie always yields exactly one playable item.
        return Pair(1, items)
    }

    private suspend fun postVodItemUpdate(data: Any, i1: Int, i2: Int) {
        val s = DataStatus()
        s.type = DataStatus.Type.UPDATE_VOD_ITEM_DATA
        s.data = DataStatus.ItemUpdateData(i1, i2, data)
        // The value is assigned on Main, as with the other direct assignments in this class.
        withContext(Dispatchers.Main) {
            filmStatus.value = s
        }
    }

    private suspend fun loadCategory(b: RequestParams) {
        // A request without a category means the full catalog, "*".
        val categoryId = b.categoryId ?: "*"
        if (HttpUtils.currentTypeName() == "series") {
            loadSeriesChannels(categoryId, b.page)
        } else {
            loadVodChannels(categoryId, b.page)
        }
    }

    /**
     * Runs only when dataChanged is set. The flag is cleared last, so a failure part-way leaves it
     * set and the next call rebuilds everything.
     */
    override suspend fun saveDbData() {
        if (!dataChanged) return
        // A film is kept in storage only while a history or favorite status points at it. If the
        // saved set is {A, B} and the statuses reference {B, C}, then C is inserted, A is deleted
        // and B is left alone.
        val changedFilms = HashMap<String, VodInfo2>()
        val addedFilms = ArrayList<VodInfo2>()
        val removedFilms = ArrayList<VodInfo2>()
        val allFilms = ArrayList<VodInfo2>()
        withContext(Dispatchers.Main) {
            // Orders are rewritten as 1-based list positions, so the stored order follows the
            // in-memory order.
            historyStatuses.forEachIndexed { index, status ->
                status.order = index + 1
                findFilm(status.filmId)?.let { film ->
                    changedFilms[film.id] = film
                }
            }
            favoriteStatuses.forEachIndexed { index, favorite ->
                favorite.order = index + 1
                findFilm(favorite.filmId)?.let { film ->
                    changedFilms[film.id] = film
                }
            }
            for ((key, value) in changedFilms) {
                if (savedFilms.containsKey(key)) {
                    savedFilms.remove(key)
                    continue
                }
                addedFilms.add(value)
            }
            for ((_, value) in savedFilms) {
                removedFilms.add(value)
            }
            savedFilms.clear()
            for ((_, value) in changedFilms) {
                allFilms.add(value)
            }
            savedFilms.putAll(changedFilms)
        }
        // Both tables are cleared for this source and fully reinserted, so the lists here are the
        // only copy that survives.
        getHistory().clear(TimeUtils.currentTime(), id)
        if (historyStatuses.isNotEmpty()) {
            getHistory().insertAll(historyStatuses)
        }
        getFavorites().clear(TimeUtils.currentTime(), id)
        if (favoriteStatuses.isNotEmpty()) {
            getFavorites().insertAll(favoriteStatuses)
        }
        if (removedFilms.isNotEmpty()) {
            getRunningHolder().deleteAll(removedFilms)
        }
        if (addedFilms.isNotEmpty()) {
            getRunningHolder().insertAll(addedFilms)
        }
        dataChanged = false
    }

    override suspend fun reportPlayback(filmId: String, title: String, position: Long, extension: String, completed: Boolean) {
        HttpVod.reportPlayback(filmId, title, position, extension, completed, 3)
    }

    /**
     * The three pseudo-categories are inserted at positions 0, 1 and 2, ahead of the server
     * categories. Their counts come from lists already held in filmsByGenre.
     */
    override suspend fun requestData(scope: CoroutineScope) {
        loadState.value = LoadState.STARTED
        val result = XtreamApi.getCategories(HttpUtils.currentTypeName())
        // Both a null and an empty category list count as a failed start.
        if (result == null || result.isEmpty()) {
            loadState.value = LoadState.ERROR
            return
        }
        val allCategories = ArrayList<ProgramList>()
        allCategories.addAll(categories)
        for (item in result) {
            val category = ProgramList()
            category.id = item.id ?: ""
            category.name = item.title ?: ""
            category.locked = if (isLockedCategory(item.title)) 1 else 0
            category.extra = ""
            allCategories.add(category)
        }
        withContext(Dispatchers.Main) {
            val searchCategory = ProgramList()
            searchCategory.id = "SearchId"
            searchCategory.name = ""
            allCategories.add(0, searchCategory)

            val historyCategory = ProgramList()
            historyCategory.id = "HistoryId"
            historyCategory.name = context.getString(R.string.watch_history)
            val historyList = filmsByGenre[historyCategory.id]
            historyCategory.count = historyList?.size ?: 0
            allCategories.add(1, historyCategory)

            val favorCategory = ProgramList()
            favorCategory.id = "FavId"
            favorCategory.name = context.getString(R.string.favorite_channels)
            val favorList = filmsByGenre[favorCategory.id]
            favorCategory.count = favorList?.size ?: 0
            allCategories.add(2, favorCategory)

            categories.addAll(allCategories)
            val status = DataStatus()
            status.setCategoryCount(categories.size)
            categoryStatus.postValue(status)
        }
        // Once categories are published, the full-catalog load is queued.
        val request = RequestParams()
        request.categoryId = "*"
        request.type = RequestType.REQ_GENRE
        request.refresh = false
        sendRequest(request)
    }

    override suspend fun requestFilms(scope: CoroutineScope, b: RequestParams) {
        var retries = 0
        // request types are matched by their declaration order
        when (b.type?.ordinal) {
            0, 1 -> {
                retries = if (!b.refresh) 1 else 0
                scope.launch {
                    loadCategory(b)
                }
            }
            2 -> {
                // Allows up to retries + 1 passes, stopping as soon as the state is READY. That
                // means 1 pass on refresh, else 4. Each pass already makes up to 4 network
                // attempts.
                retries = if (b.refresh) 0 else 3
                scope.launch {
                    var attempt = 0
                    do {
                        loadCategory(b)
                        attempt++
                    } while (attempt <= retries && loadState.value != LoadState.READY)
                }
            }
            8 ->
                scope.launch {
                    loadCategory(b)
                }
        }
    }

    override suspend fun loadPage(i1: Int) {
        val films = getRunningHolder().getFavorites(id)
        val statuses = getHistory().getStatuses(i1, id)
        val genres = getFavorites().getGenres(i1, id)

        withContext(Dispatchers.Main) {
            for (film in films) {
                savedFilms[film.id] = film
                mergeFilm(film)
            }
            historyStatuses.addAll(statuses)
            favoriteStatuses.addAll(genres)
        }
    }

    /**
     * Despite its name, episodeLoaded set to true means the details still have to be fetched.
     */
    override suspend fun loadEpisodes(c0: CoroutineScope, o: Any, key: String, i1: Int) {
        var episodeLoaded = true
        when (o) {
            is VodInfo2 ->
                if (o.kind == 0) {
                    episodeLoaded = false
                } else if (o.episodeCount > 0) {
                    // With episodes present, a fetch happens only when none of them has index i1.
                    episodeLoaded = !o.episodes.any { it.index == i1 }
                } else if (o.episodeCount == 0) {
                    episodeLoaded = false
                }
            is Series ->
                if (o.hasChildren != 1 && o.hasParts != 1) {
                    episodeLoaded = false
                } else if (o.episodeCount > 0) {
                    episodeLoaded = !o.children.any { it.index == i1 }
                } else if (o.episodeCount == 0) {
                    episodeLoaded = false
                }
            else -> episodeLoaded = false
        }
        // The fetch runs only for a VodInfo2 whose flag stayed true. Examples are kind 1 with a
        // negative episodeCount, or with no episode at index i1.
        if (episodeLoaded && o is VodInfo2) {
            c0.launch {
                val seriesData = if (HttpUtils.currentTypeName() == "series") loadSeriesInfo(o) else loadVodInfo(o)
                if (seriesData != null) {
                    o.episodeCount = seriesData.first
                    o.episodes.clear()
                    o.episodes.addAll(seriesData.second)
                    postVodItemUpdate(o, o.kind, seriesData.first)
                }
            }
        }
    }

    override suspend fun loadGenres() {
        // background loading only runs in the load state declared fourth
        if (loadState.value?.ordinal != 3) return
        // Background loading waits while the download module is running.
        if (HttpDownloadModule.getInstance().getRunningState()) return
        var index = 0
        // Queues at most 4 background requests per call, only for categories with status 0.
        // History and favorites are marked loaded without a request.
        for (c in categories) {
            if (c.status == 0 && c.id != "SearchId") {
                val q = RequestParams()
                q.categoryId = c.id
                if (c.id != "HistoryId" && c.id != "FavId") {
                    q.page = 1
                    q.refresh = false
                    q.type = RequestType.REQ_BACKGROUND
                    requestChannel.send(q)
                    index++
                    if (index >= 4) break
                } else {
                    c.status = 1
                }
            }
        }
    }

    override suspend fun requestPlayUrl(o: Any, key: String) {
        var url: String? = null
        when (o) {
            is VodInfo2 -> if (!o.url.isNullOrEmpty()) {
                url = o.url
            }
            is Series -> if (!o.url.isNullOrEmpty()) {
                url = o.url
            }
            is Video -> {
                scope.launch {
                    playVideo(o)
                }
                return
            }
            else -> {
                return
            }
        }
        if (url.isNullOrEmpty()) {
            url = XtreamApi.buildStreamUrl(o, if (HttpUtils.currentTypeName() != "series") "movie" else "series")
        }
        val p = if (!url.isNullOrEmpty()) {
            // Anything before the first "http" in the url is dropped.
            PlayUrlInfo(0, url.substring(url.indexOf("http")))
        } else {
            PlayUrlInfo(-1, null, "error")
        }
        playUrlLiveData.value = p
    }

    /**
     * Keeps one instance per film id. A cached entry is overwritten only while its listed flag is
     * 0; otherwise the cached copy wins. Callers must keep the returned object, not their
     * argument. Episodes are appended, not replaced.
     */
    fun mergeFilm(film: VodInfo2): VodInfo2 {
        val cache = filmsById
        if (cache.containsKey(film.id)) {
            val f2 = cache[film.id]!!
            if (f2.listed == 0) {
                f2.progress = film.progress
                f2.duration = film.duration
                f2.kind = film.kind
                f2.url = film.url
                f2.director = film.director
                f2.cast = film.cast
                f2.genre = film.genre
                f2.releaseDate = film.releaseDate
                f2.remark = film.remark
                f2.playCount = film.playCount
                f2.extra = film.extra
                f2.icon = film.icon
                f2.plot = film.plot
                f2.subtitle = film.subtitle
                f2.name = film.name
                f2.episodes.addAll(film.episodes)
                f2.listed = film.listed
                f2.extension = film.extension
            }
            f2.loaded = 1
            return f2
        }
        cache[film.id] = film
        film.loaded = 1
        return film
    }

    fun updateCategoryFilms(category: ProgramList, films: List<VodInfo2>, offset: Int) {
        // An update is accepted only with a positive pageSize and a status other than -1.
        // Otherwise the stored category counts a failure.
        if (category.pageSize > 0 && category.status != -1) {
            val isHistory = category.id == "HistoryId"
            val genreMap = filmsByGenre
            if (!isHistory && category.id != "FavId") {
                val existing = findCategory(category.id)
                val sameName: Boolean
                val locked: Boolean
                if (existing != null) {
                    existing.status = category.status
                    val name = category.name
                    if (name != null && existing.name != name) {
                        existing.name = category.name
                        sameName = false
                    } else {
                        sameName = true
                    }
                    if (existing.count != category.count) {
                        existing.count = category.count
                    }
                    existing.pageSize = category.pageSize
                    existing.failCount = 0
                    locked = existing.locked > 0
                } else {
                    sameName = true
                    locked = false
                }
                if (films.isEmpty()) {
                    val status = DataStatus()
                    status.setFilmsUpdate(category.count, 0, 0, category.id)
                    filmStatus.postValue(status)
                    return
                }
                // A renamed category starts a new list instead of reusing the old one.
                if (!sameName) {
                    genreMap.remove(category.id)
                }
                val current = genreMap[category.id]
                // The existing list is cleared and reused, so holders of the same list object see
                // the new contents.
                current?.clear()
                val genreFilms = current ?: ArrayList<VodInfo2>().also { genreMap[category.id] = it }
                films.forEachIndexed { index, film ->
                    if (index + offset < category.count) {
                        val merged = mergeFilm(film)
                        genreFilms.add(merged)
                        if (locked) {
                            merged.locked = 1
                        }
                    }
                }
                val status = DataStatus()
                status.setFilmsUpdate(category.count, offset, films.size, category.id)
                filmStatus.postValue(status)
                return
            }
            // An unwatched first film in a history update only marks the category as loaded and
            // leaves its list untouched.
            if (films.isNotEmpty() && category.id == "HistoryId" && films[0].watched == 0) {
                val c = findCategory(category.id)
                if (c != null) {
                    c.status = 1
                    c.failCount = 0
                    c.pageSize = c.pageSize
                    return
                }
            }
            if (genreMap[category.id] == null) {
                genreMap[category.id] = ArrayList()
            }
            val filmList = genreMap[category.id]!!

            // Only films not already in this list go through to the loop below. A film that has a
            // status is added to the list in status order. A film without one only gets a new
            // status appended, and it is not added to the list on this call.
            val idMap = HashMap<String, VodInfo2>()
            for (item in films) {
                idMap[item.id] = mergeFilm(item)
            }

            for (item in filmList) {
                idMap.remove(item.id)
            }

            if (category.id == "HistoryId") {
                for (status in historyStatuses) {
                    idMap[status.filmId]?.let { film ->
                        filmList.add(film)
                    }
                    idMap.remove(status.filmId)
                }
                for ((_, item) in idMap) {
                    historyStatuses.add(VodPlayStatus(id, item.id, TimeUtils.currentTime(), "", null, 0L))
                }
            } else {
                for (favorite in favoriteStatuses) {
                    idMap[favorite.filmId]?.let { f2 ->
                        filmList.add(f2)
                    }
                    idMap.remove(favorite.filmId)
                }
                for ((_, item) in idMap) {
                    favoriteStatuses.add(VodFavStatus(id, item.id, TimeUtils.currentTime()))
                }
            }
            val c = findCategory(category.id)
            if (c != null) {
                c.count = filmList.size
                c.status = 1
                c.failCount = 0
                setFilter(category.id)
            }
            return
        }
        val c = findCategory(category.id)
        // After more than 20 failed updates the category is set to status -1.
        if (c != null && ++c.failCount > 20) {
            c.status = -1
        }
    }

    suspend fun filterAllChannelByKeyWord(keyword: String?, categoryId: String, tmdb: String?) {
        val result = ArrayList<VodInfo2>()
        if (keyword == null) return
        val isTmdbSearch = categoryId == "SearchTMDB"
        val cache = filmsById
        val limit = 100
        val picked: List<VodInfo2>
        if (isTmdbSearch) {
            // A TMDB search lists films with the same tmdb id first, then name matches, up to 100
            // in total. Locked films are excluded.
            val matches = cache.values.filter { film ->
                (film.tmdb == tmdb || (film.name?.indexOf(keyword, 0, true) ?: -1) >= 0) && film.locked == 0
            }
            val sameTmdb = matches.filter { it.tmdb == tmdb }
            result.addAll(sameTmdb.subList(0, if (sameTmdb.size < 100) sameTmdb.size else 100))
            val others = matches.filter { it.tmdb != tmdb }
            val rest = 100 - result.size
            picked = others.subList(0, if (others.size < rest) others.size else rest)
        } else {
            val matches = cache.values.filter { film ->
                (film.name?.indexOf(keyword, 0, true) ?: -1) >= 0 && film.locked == 0
            }
            // A plain search sorts matches by order and keeps at most 100.
            val sorted = matches.sortedWith(compareBy<VodInfo2> { it.order })
            picked = sorted.subList(0, if (sorted.size < 100) sorted.size else limit)
        }
        result.addAll(picked)
        val category = ProgramList()
        // pageSize 14 lets the result pass the acceptance check in updateCategoryFilms even when
        // it is empty.
        category.pageSize = 14
        category.id = categoryId
        category.offset = 0
        category.status = 1
        category.count = result.size
        category.failCount = 0
        category.name = keyword
        withContext(Dispatchers.Main) {
            updateCategoryFilms(category, result, 0)
        }
    }
}
