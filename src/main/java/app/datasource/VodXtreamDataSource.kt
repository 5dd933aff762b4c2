/*
 * Loads a movie or series catalog through XtreamApi into the caches it shares with VodDataSource,
 * and keeps the history and favorite lists in step with the database. requestData builds the
 * category list and queues a full-catalog request. handleRequest sends requests to loadCategory,
 * which picks the movie or series loader by HttpUtils.currentTypeName(). The loaders turn server
 * items into VodInfo2 objects, merge them into filmsById through mergeFilm, and either fill that
 * cache (catalog "*", which makes the source READY) or give one category to updateCategoryFilms.
 * The shared maps and lists change only inside withContext(Dispatchers.Main) blocks, while DAO
 * reads and writes run outside them in loadPage and saveDbData.
 */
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
import timeshift.ChannelListState
import app.glide.ProtocolUtils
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
        /**
         * Shared instance exposed to Java as a static field; it holds a Context, which is why the
         * lint warning is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: VodXtreamDataSource? = null
    }

    /**
     * This source builds its categories in requestData, so this hook and the genre and year
     * requests below do nothing.
     */
    override suspend fun fetchCategories() {
    }

    override suspend fun requestGenres(category: ProgramList) {
    }

    override suspend fun requestYears(category: ProgramList) {
    }

    /**
     * Fetches one movie category, or the whole catalog for "*", and publishes it. "SearchId" is
     * skipped because search results come from filterAllChannelByKeyWord.
     */
    private suspend fun loadVodChannels(categoryId: String, page: Int) {
        if (categoryId == "SearchId") return
        var retry = 0
        var channels: List<VodChannel>? = null
        var totalSize = -1
        // At most four fetches run: a non-empty list stops the loop, an empty list publishes an
        // empty category at once, and a null result is retried.
        while (retry < 4) {
            channels = XtreamApi.getVodChannels(categoryId, page)
            totalSize = channels?.size ?: -1
            if (totalSize > 0) break
            if (totalSize == 0) {
                // pageCount 14 lets the empty result pass the acceptance check in
                // updateCategoryFilms instead of counting as a failure.
                val k = ProgramList()
                k.name = categoryId
                k.totalPages = totalSize
                k.pageCount = 14
                k.pageNumber = 1
                withContext(Dispatchers.Main) {
                    updateCategoryFilms(k, ArrayList(), 0)
                }
                // An empty answer counts as an error only while the source is not yet READY, so an
                // empty category later on leaves a working screen alone.
                if (state.value != LoadState.READY) {
                    state.postValue(LoadState.ERROR)
                }
                return
            }
            // Once the source is READY, a failed fetch gives up without retrying or reporting an
            // error.
            if (state.value == LoadState.READY) return
            if (retry < 3) {
                retry++
                continue
            }
            // Only a failed full-catalog load turns the source to ERROR; a single failing category
            // just stays unloaded.
            if (categoryId == "*") {
                state.postValue(LoadState.ERROR)
            }
            return
        }

        val films = ArrayList<VodInfo2>()

        // Each channel becomes a VodInfo2: country carries the stream id as text and is the key of
        // filmsById and savedFilms, while title carries the category id.
        channels?.forEach { item ->
            val v = VodInfo2()
            v.id = serverId
            v.country = item.streamId.toString()
            v.title = item.categoryId
            v.originalTitle = item.name
            v.region = item.streamIcon
            v.extension = item.containerExtension
            v.director = ""
            v.directorName = ""
            v.cast = ""
            v.genres = ""
            v.tmdbId = item.tmdb
            try {
                val rating = item.rating
                v.score = if (rating != null) rating as Double else 0.0
                val added = item.added
                if (added == null) {
                    v.year = ""
                } else {
                    val added1 = Calendar.getInstance()
                    // The added value is read as seconds since the epoch, so it is scaled to
                    // milliseconds; the date uses the device's default time zone.
                    added1.timeInMillis = 1000L * added.toLong()
                    // Calendar months start at 0, hence the +1, and nothing is zero-padded: a film
                    // added on 5 March 2020 gets "2020-3-5".
                    val s2 = added1.get(Calendar.YEAR).toString() + "-" + (added1.get(Calendar.MONTH) + 1) + "-" + added1.get(Calendar.DAY_OF_MONTH)
                    v.year = s2
                }
            } catch (t: Exception) {
                // unparsable rating or date: the remaining fields keep their defaults
            }
            v.remark = ""
            v.playCount = 0
            // This may be empty or null, in which case requestPlayLink builds a stream URL when
            // the film is played.
            v.url = item.directSource
            v.hasFiles = 1
            v.progress = 0
            v.duration = 0
            v.extra = null
            v.subtitle = ""
            v.censored = 0
            v.notEnded = 0
            v.listed = 1
            films.add(v)
        }
        // The full-catalog load only fills the id cache, not a category list; with it the source
        // is READY (the screen shows, background loading fills the categories).
        if (categoryId == "*") {
            cacheAllFilms(films)
            if (state.value != LoadState.READY) state.postValue(LoadState.READY)
            return
        }
        // The item count becomes both totalPages and pageCount; updateCategoryFilms adds films
        // only while index + offset < totalPages, so all of them pass.
        val pg = ProgramList()
        pg.name = categoryId
        pg.totalPages = totalSize
        // pageCount equals the total, so the whole category is one page.
        pg.pageCount = totalSize
        pg.offset = 0
        pg.pageNumber = 1
        withContext(Dispatchers.Main) {
            updateCategoryFilms(pg, films, 0)
        }
        if (state.value != LoadState.READY) {
            state.postValue(LoadState.READY)
        }
    }

    /**
     * Same flow as loadVodChannels for series. "FavId" is skipped as well, and the first switch to
     * READY also queues a request with no category.
     */
    private suspend fun loadSeriesChannels(categoryId: String, page: Int) {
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
                k.name = categoryId
                k.totalPages = totalSize
                k.pageCount = 14
                k.pageNumber = 1
                withContext(Dispatchers.Main) {
                    updateCategoryFilms(k, ArrayList(), 0)
                }
                if (state.value != LoadState.READY) {
                    state.postValue(LoadState.ERROR)
                }
                return
            }
            if (state.value == LoadState.READY) return
            // The fourth failed fetch (retry 3) ends the load, and an error is reported only for
            // the full catalog.
            if (retry >= 3) {
                if (categoryId == "*") {
                    state.postValue(LoadState.ERROR)
                }
                return
            }
            retry++
        }
        val films = ArrayList<VodInfo2>()

        channels?.let {
            for (series in it) {
                val film = VodInfo2()
                film.id = serverId
                film.country = series.seriesId.toString()
                film.title = series.categoryId
                film.originalTitle = series.name
                film.region = series.cover
                film.tmdbId = series.tmdb
                film.extension = ""
                // The plot, or the description when the plot is null or empty, is stored in the
                // director field.
                film.director = if (series.plot.isNullOrEmpty()) series.description else series.plot
                film.directorName = series.director
                film.cast = series.cast
                film.genres = series.genre
                try {
                    // A rating text that is not a number throws here, so the release date below is
                    // not set either.
                    film.score = series.rating?.toDouble() ?: 0.0
                    film.year = series.releaseDate
                } catch (ignore: Exception) {
                    // unparsable rating: the remaining fields keep their defaults
                }
                film.remark = ""
                film.playCount = 0
                film.url = ""
                film.hasFiles = 1
                film.progress = 0
                film.duration = 0
                film.extra = null
                film.subtitle = ""
                film.censored = 0
                film.notEnded = 0
                film.listed = 1
                films.add(film)
            }
        }

        if (categoryId == "*") {
            cacheAllFilms(films)
            if (state.value != LoadState.READY) state.postValue(LoadState.READY)
            return
        }
        val pg = ProgramList()
        pg.name = categoryId
        pg.totalPages = totalSize
        pg.pageCount = totalSize
        pg.offset = 0
        pg.pageNumber = 1
        withContext(Dispatchers.Main) {
            updateCategoryFilms(pg, films, 0)
        }
        if (state.value != LoadState.READY) {
            state.postValue(LoadState.READY)
            // Sent only when this load made the source READY; loadCategory turns the null category
            // id into "*".
            val request = RequestParams()
            request.categoryId = null
            request.type = RequestType.REQ_GENRE
            request.refresh = false
            sendRequest(request)
        }
    }

    /**
     * Merges every film into filmsById on the main thread without building a category list.
     */
    private suspend fun cacheAllFilms(films: List<VodInfo2>) = withContext(Dispatchers.Main) {
        for (film in films) {
            mergeFilm(film)
        }
    }

    /**
     * Fetches a series' seasons and episodes and returns the season count together with season
     * nodes whose children are the episodes; it returns null when the server gives no info.
     */
    private suspend fun loadSeriesInfo(f: VodInfo2): Pair<Int, List<Series>>? {
        val seriesInfo = XtreamApi.getSeriesInfo(f.country) ?: return null
        val seasons = ArrayList<Series>()
        val info = seriesInfo.info

        val episodeMap = seriesInfo.episodes

        var index = 0
        // A null episode map yields no seasons, so the result is (0, empty list).
        for (item in episodeMap ?: emptyMap()) {
            val seasonInfo = seriesInfo.getSeasonInfo(item.key)

            val season = Series()
            season.id = item.key
            season.url = item.key
            season.isSeason = 1
            season.director = info.director
            season.name = seasonInfo?.name ?: item.key
            // Uses the season info's number when there is one, else a numeric key: key "2" without
            // info gives 2, and a key such as "S1" gives 0.
            season.seasonNumber = if (seasonInfo != null) seasonInfo.seasonNumber
                    else if (TextUtils.isDigitsOnly(item.key)) item.key.toInt() else 0
            season.description = info.plot
            season.director = info.director
            season.actors = info.cast
            season.genres = info.genre
            season.year = info.releaseDate
            season.progress = 0
            season.duration = 0
            season.isEpisode = 0
            season.isFile = 0
            season.watched = 0
            season.extra = null
            season.seriesIndex = index++
            season.seriesFiles = item.value.size
            season.tmdbId = info.tmdbId

            val episodes = ArrayList<Series>()

            for (episodeItem in item.value) {
                val episode = Series()
                episode.id = episodeItem.id
                episode.isEpisode = 0
                episode.watched = 0
                episode.isFile = 1
                // The episode number is kept in seasonNumber; episodes are sorted on it below.
                episode.seasonNumber = episodeItem.episodeNum
                episode.name = episodeItem.title
                episode.year = episodeItem.added
                episode.extension = episodeItem.containerExtension
                episode.url = episodeItem.directSource
                episode.parent = season
                // When the series info has no TMDB id, the first episode that has one supplies it.
                if (season.tmdbId.isNullOrEmpty()) {
                    season.tmdbId = episodeItem.info?.tmdbId
                }
                episodes.add(episode)
            }

            // After sorting, seriesIndex is renumbered 0..n-1, so it equals the list position that
            // fetchFilmPage compares against.
            if (episodes.size > 1) {
                episodes.sortWith(compareBy<Series> { it.seasonNumber })
            }
            episodes.forEachIndexed { idx, series ->
                series.seriesIndex = idx
            }
            season.children.addAll(episodes)
            seasons.add(season)
        }

        // Seasons are sorted by seasonNumber and then renumbered the same way.
        if (seasons.size > 1) {
            seasons.sortWith(compareBy<Series> { it.seasonNumber })
        }

        seasons.forEachIndexed { idx, series ->
            series.seriesIndex = idx
        }
        return Pair(seasons.size, seasons)
    }

    /**
     * Builds a single playable entry for a movie from its detail info and always reports a count
     * of 1; it returns null when the server gives no info.
     */
    private suspend fun loadVodInfo(f: VodInfo2): Pair<Int, List<Series>>? {
        val vodInfo = XtreamApi.getVodInfo(f.country) ?: return null
        val items = ArrayList<Series>()
        val info = vodInfo.info

        val movieData = vodInfo.movieData

        val series = Series()
        // A streamId of 0 falls back to the film's own stream id kept in country.
        series.id = if (movieData.streamId == 0) f.country else movieData.streamId.toString()
        series.name = movieData.name
        series.url = movieData.directSource
        // An empty container extension in the details falls back to the one from the channel list.
        series.extension = if (movieData.containerExtension.isNullOrEmpty()) f.extension else movieData.containerExtension
        series.description = if (info.plot.isNullOrEmpty()) info.description else info.plot
        series.tmdbId = vodInfo.info.tmdbId
        series.director = info.director
        series.actors = info.actors
        series.genres = info.genre
        series.year = info.releaseDate
        series.age = info.age
        series.progress = 0
        series.duration = 0
        series.isEpisode = 0
        series.isSeason = 0
        series.isFile = 1
        series.watched = 0
        series.extra = null
        series.seriesIndex = 0
        // The movie itself is the parent, while episodes from loadSeriesInfo point at their season
        // node.
        series.parent = f
        items.add(series)
        return Pair(1, items)
    }

    /**
     * Tells observers that an item received its episodes. The value is assigned on
     * Dispatchers.Main, like the other categoryDataStatus writes in this class.
     */
    private suspend fun postVodItemUpdate(data: Any, i1: Int, i2: Int) {
        val s = DataStatus()
        s.type = DataStatus.Type.UPDATE_VOD_ITEM_DATA
        s.data = DataStatus.ItemUpdateData(i1, i2, data)
        withContext(Dispatchers.Main) {
            categoryDataStatus.value = s
        }
    }

    /**
     * A missing category id means the whole catalog ("*"); the current content type decides
     * between the series and movie loaders.
     */
    private suspend fun loadCategory(b: RequestParams) {
        val categoryId = b.categoryId ?: "*"
        if (HttpUtils.currentTypeName() == "series") {
            loadSeriesChannels(categoryId, b.page)
        } else {
            loadVodChannels(categoryId, b.page)
        }
    }

    /**
     * Writes the history, favorites and the films they refer to, but only when dataChanged is set.
     * The lists are copied and compared on the main thread, and the DAO calls run afterwards.
     */
    override suspend fun saveDbData() {
        if (!dataChanged) return
        val changedFilms = HashMap<String, VodInfo2>()
        val addedFilms = ArrayList<VodInfo2>()
        val removedFilms = ArrayList<VodInfo2>()
        val allFilms = ArrayList<VodInfo2>()
        val history = ArrayList<VodPlayStatus>()
        val favorites = ArrayList<VodFavStatus>()
        withContext(Dispatchers.Main) {
            history.addAll(historyFilms)
            favorites.addAll(favoriteList)
            // displayPosition is rewritten 1-based from the current list order, so the saved order
            // matches the screen.
            historyFilms.forEachIndexed { index, status ->
                status.displayPosition = index + 1
                // Only films reachable from history or favorites are kept, keyed by country; a
                // film in both lists appears once.
                findFilm(status.filmId)?.let { film ->
                    changedFilms[film.country] = film
                }
            }
            favoriteList.forEachIndexed { index, favorite ->
                favorite.displayPosition = index + 1
                findFilm(favorite.filmId)?.let { film ->
                    changedFilms[film.country] = film
                }
            }
            // Compares with the films saved last time: if saved holds {A, B} and referenced holds
            // {B, C}, then C is added, A is removed and B is left alone.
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
            // savedFilms becomes the referenced set, which is the baseline for the next save.
            savedFilms.putAll(changedFilms)
        }
        // All status rows for this content type and server are deleted and then reinserted, so the
        // table mirrors the lists exactly.
        playStatusDao().deleteByUserAndType(ProtocolUtils.getContentTypeCode(), serverId)
        if (history.isNotEmpty()) {
            playStatusDao().insertAll(history)
        }
        favStatusDao().deleteByUserAndType(ProtocolUtils.getContentTypeCode(), serverId)
        if (favorites.isNotEmpty()) {
            favStatusDao().insertAll(favorites)
        }
        if (removedFilms.isNotEmpty()) {
            filmDao().deleteVodChannels(removedFilms)
        }
        if (addedFilms.isNotEmpty()) {
            filmDao().insertVodChannels(addedFilms)
        }
        // Cleared only after every write, so an exception in a DAO call leaves the flag set for
        // the next save.
        dataChanged = false
    }

    override suspend fun setVodNoEnded(filmId: String, title: String, position: Long, extension: String, completed: Boolean) {
        HttpVod.setVodNoEnded(filmId, title, position, extension, completed, 3)
    }

    /**
     * Loads the category list for the current content type and then queues the full-catalog load
     * that makes the source READY. A null or empty list gives ERROR.
     */
    override suspend fun requestData(scope: CoroutineScope) {
        state.postValue(LoadState.STARTED)
        val result = XtreamApi.getCategories(HttpUtils.currentTypeName())
        if (result == null || result.isEmpty()) {
            state.postValue(LoadState.ERROR)
            return
        }
        val allCategories = ArrayList<ProgramList>()
        allCategories.addAll(categories)
        for (item in result) {
            val category = ProgramList()
            category.name = item.id ?: ""
            category.title = item.title ?: ""
            // A category whose title counts as censored gets currentIndex 1, which
            // updateCategoryFilms treats as locked and uses to mark its films censored.
            category.currentIndex = if (isCensoredTitle(item.title)) 1 else 0
            category.extra = ""
            allCategories.add(category)
        }
        // Search, history and favorites are put at positions 0, 1 and 2 ahead of the server
        // categories.
        withContext(Dispatchers.Main) {
            val searchCategory = ProgramList()
            searchCategory.name = "SearchId"
            searchCategory.title = ""
            allCategories.add(0, searchCategory)

            val historyCategory = ProgramList()
            historyCategory.name = "HistoryId"
            historyCategory.title = context.getString(R.string.watch_history)
            // The history and favorite counts come from lists already in filmsByGenre, for example
            // ones filled through loadPage.
            val historyList = filmsByGenre[historyCategory.name]
            historyCategory.totalPages = historyList?.size ?: 0
            allCategories.add(1, historyCategory)

            val favorCategory = ProgramList()
            favorCategory.name = "FavId"
            favorCategory.title = context.getString(R.string.favorite_channels)
            val favorList = filmsByGenre[favorCategory.name]
            favorCategory.totalPages = favorList?.size ?: 0
            allCategories.add(2, favorCategory)

            categories.addAll(allCategories)
            val status = DataStatus()
            status.setCount(categories.size)
            categoryStatus.postValue(status)
        }
        // A "*" request loads the whole catalog into filmsById.
        val request = RequestParams()
        request.categoryId = "*"
        request.type = RequestType.REQ_GENRE
        request.refresh = false
        sendRequest(request)
    }

    /**
     * Runs each request in a new coroutine on the given scope, picked by the request type's
     * ordinal; other ordinals are ignored.
     */
    override suspend fun handleRequest(scope: CoroutineScope, b: RequestParams) {
        var retries = 0
        // request types are matched by their declaration order
        when (b.type?.ordinal) {
            0, 1 -> {
                retries = if (!b.refresh) 1 else 0
                scope.launch {
                    // A keyword searches the films already known instead of loading a category.
                    val keyword = b.keyword
                    if (keyword == null) loadCategory(b) else filterAllChannelByKeyWord(keyword, "SearchId", "")
                }
            }
            2 -> {
                // A background load runs once on refresh, otherwise up to four times, and each run
                // makes up to four fetches of its own.
                retries = if (b.refresh) 0 else 3
                scope.launch {
                    var attempt = 0
                    do {
                        loadCategory(b)
                        attempt++
                    } while (attempt <= retries && state.value != LoadState.READY)
                }
            }
            // A TMDB title search: films with the TMDB id (extra) first, then name matches.
            8 ->
                scope.launch {
                    filterAllChannelByKeyWord(b.keyword, "SearchTMDB", "${b.extra}")
                }
        }
    }

    /**
     * Reads the saved films, play statuses and favorites for the given id and server from the
     * database, then adds them to the in-memory state on the main thread.
     */
    override suspend fun loadPage(i1: Int) {
        val films = filmDao().getVodChannels(serverId)
        val statuses = playStatusDao().getStatuses(i1, serverId)
        val genres = favStatusDao().getFavorites(i1, serverId)

        withContext(Dispatchers.Main) {
            for (film in films) {
                // Filling savedFilms sets the baseline that saveDbData compares against, so films
                // that did not change are not written again.
                savedFilms[film.country] = film
                mergeFilm(film)
            }
            historyFilms.addAll(statuses)
            favoriteList.addAll(genres)
            fillSavedLists()
        }
    }

    /**
     * Decides whether the item's episodes still need loading and, for a VodInfo2, fetches them in
     * a new coroutine.
     */
    override suspend fun fetchFilmPage(c0: CoroutineScope, o: Any?, key: String?, i1: Int) {
        var episodeLoaded = true
        when (o) {
            is VodInfo2 ->
                if (o.hasFiles == 0) {
                    episodeLoaded = false
                } else if (o.currentEpisode > 0) {
                    // With episodes already present, the fetch runs only when none of them has
                    // seriesIndex i1.
                    episodeLoaded = !o.episodes.any { it.seriesIndex == i1 }
                } else if (o.currentEpisode == 0) {
                    episodeLoaded = false
                }
            is Series ->
                if (o.isSeason != 1 && o.isEpisode != 1) {
                    episodeLoaded = false
                } else if (o.seriesFiles > 0) {
                    episodeLoaded = !o.children.any { it.seriesIndex == i1 }
                } else if (o.seriesFiles == 0) {
                    episodeLoaded = false
                }
            else -> episodeLoaded = false
        }
        // The fetch runs only for a VodInfo2 whose flag stayed true. Examples are hasFiles 1 with a
        // negative currentEpisode, or with no episode at index i1.
        if (episodeLoaded && o is VodInfo2) {
            // The series or movie details replace the episode list. currentEpisode becomes the
            // count: 3 for a series with three seasons, 1 for a movie.
            c0.launch {
                val seriesData = if (HttpUtils.currentTypeName() == "series") loadSeriesInfo(o) else loadVodInfo(o)
                if (seriesData != null) {
                    o.currentEpisode = seriesData.first
                    o.episodes.clear()
                    o.episodes.addAll(seriesData.second)
                    postVodItemUpdate(o, o.hasFiles, seriesData.first)
                }
            }
        }
    }

    /**
     * Queues background loads for categories not yet loaded, taking them in list order.
     */
    override suspend fun loadCategoryFilms() {
        // background loading runs once the source is READY
        if (state.value != LoadState.READY) return
        // Nothing is queued while a download is running.
        if (HttpDownloadModule.instance.isRunning) return
        var index = 0
        // Queues at most 4 background requests per call, only for categories with pageNumber 0.
        // History and favorites are marked loaded without a request.
        for (c in categories) {
            // pageNumber 0 means never loaded. Because updateCategoryFilms sets it once an update
            // is accepted, later calls move on to the next categories.
            if (c.pageNumber == 0 && c.name != "SearchId") {
                val q = RequestParams()
                q.categoryId = c.name
                if (c.name != "HistoryId" && c.name != "FavId") {
                    q.page = 1
                    q.refresh = false
                    q.type = RequestType.REQ_BACKGROUND
                    requestChannel.send(q)
                    index++
                    if (index >= 4) break
                } else {
                    c.pageNumber = 1
                }
            }
        }
    }

    /**
     * Resolves a play link and posts it to playLink: the item's stored URL if it has one,
     * otherwise a URL built by XtreamApi.
     */
    override suspend fun requestPlayLink(o: Any?, key: String?) {
        var url: String? = null
        when (o) {
            is VodInfo2 -> if (!o.url.isNullOrEmpty()) {
                url = o.url
            }
            is Series -> if (!o.url.isNullOrEmpty()) {
                url = o.url
            }
            is Video -> {
                // Video items are resolved by requestVideoLink, which posts its own result.
                scope.launch {
                    requestVideoLink(o)
                }
                return
            }
            else -> {
                return
            }
        }
        if (url.isNullOrEmpty()) {
            // The path type is "movie" unless the current content type is "series".
            url = XtreamApi.buildStreamUrl(o, if (HttpUtils.currentTypeName() != "series") "movie" else "series")
        }
        val p = if (!url.isNullOrEmpty()) {
            // Any text before the first "http" is cut off: a URL with three characters in front of
            // it is cut at index 3. When "http" is missing, indexOf gives -1 and maxOf keeps the
            // whole string.
            ChannelListState(0, url.substring(maxOf(0, url.indexOf("http"))))
        } else {
            // Nothing could be resolved, so state -1 with an "error" message is posted.
            ChannelListState(-1, null, "error")
        }
        playLink.postValue(p)
    }

    /**
     * Keeps one VodInfo2 object per country key: callers always get back the cached instance, so
     * category lists, history and favorites share the same object.
     */
    fun mergeFilm(film: VodInfo2): VodInfo2 {
        val cache = filmsById
        if (cache.containsKey(film.country)) {
            val f2 = cache[film.country]!!
            // Only an entry with listed 0 takes the incoming fields. Once listed becomes 1, later
            // merges change nothing but loaded.
            if (f2.listed == 0) {
                f2.progress = film.progress
                f2.duration = film.duration
                f2.hasFiles = film.hasFiles
                f2.url = film.url
                f2.directorName = film.directorName
                f2.cast = film.cast
                f2.genres = film.genres
                f2.year = film.year
                f2.remark = film.remark
                f2.playCount = film.playCount
                f2.extra = film.extra
                f2.region = film.region
                f2.director = film.director
                f2.subtitle = film.subtitle
                f2.originalTitle = film.originalTitle
                // Episodes are appended, not replaced.
                f2.episodes.addAll(film.episodes)
                f2.listed = film.listed
                f2.extension = film.extension
            }
            f2.loaded = 1
            return f2
        }
        cache[film.country] = film
        film.loaded = 1
        return film
    }

    /**
     * Applies one category update on the main thread. Normal categories replace their film list;
     * history and favorites merge films in the order of their status lists.
     */
    fun updateCategoryFilms(category: ProgramList, films: List<VodInfo2>, offset: Int) {
        // An update is accepted only with a positive pageCount and a pageNumber other than -1.
        // Otherwise the stored category counts a failure.
        if (category.pageCount > 0 && category.pageNumber != -1) {
            val isHistory = category.name == "HistoryId"
            val genreMap = filmsByGenre
            // Every category other than history and favorites, search results included, takes this
            // path.
            if (!isHistory && category.name != "FavId") {
                val existing = findCategory(category.name)
                val sameName: Boolean
                val locked: Boolean
                if (existing != null) {
                    existing.pageNumber = category.pageNumber
                    val name = category.title
                    // A changed title drops the old film list below, so a fresh list is built
                    // under the same name.
                    if (name != null && existing.title != name) {
                        existing.title = category.title
                        sameName = false
                    } else {
                        sameName = true
                    }
                    if (existing.totalPages != category.totalPages) {
                        existing.totalPages = category.totalPages
                    }
                    existing.pageCount = category.pageCount
                    existing.rowCount = 0
                    // Films in a locked (censored) category get censored 1, which keeps them out
                    // of filterAllChannelByKeyWord.
                    locked = existing.currentIndex > 0
                } else {
                    sameName = true
                    locked = false
                }
                // An empty update still counts as accepted: pageNumber was stored above, so
                // loadCategoryFilms will not queue this category again.
                if (films.isEmpty()) {
                    val status = DataStatus()
                    status.setProgress(category.totalPages, 0, 0, category.name)
                    categoryDataStatus.value = status
                    return
                }
                if (!sameName) {
                    genreMap.remove(category.name)
                }
                val current = genreMap[category.name]
                current?.clear()
                // The old list is cleared and reused when it exists, so holders of that list see
                // the new content.
                val genreFilms = current ?: ArrayList<VodInfo2?>().also { genreMap[category.name] = it }
                films.forEachIndexed { index, film ->
                    if (index + offset < category.totalPages) {
                        val merged = mergeFilm(film)
                        genreFilms.add(merged)
                        if (locked) {
                            merged.censored = 1
                        }
                    }
                }
                val status = DataStatus()
                status.setProgress(category.totalPages, offset, films.size, category.name)
                categoryDataStatus.value = status
                return
            }
            // A history update whose first film has notEnded 0 only marks the category loaded and
            // leaves the list alone.
            if (films.isNotEmpty() && category.name == "HistoryId" && films[0].notEnded == 0) {
                val c = findCategory(category.name)
                if (c != null) {
                    c.pageNumber = 1
                    c.rowCount = 0
                    c.pageCount = c.pageCount
                    return
                }
            }
            if (genreMap[category.name] == null) {
                genreMap[category.name] = ArrayList()
            }
            val filmList = genreMap[category.name]!!

            // Merged films keyed by country; films already in the list are removed next, so
            // nothing is added twice.
            val idMap = HashMap<String, VodInfo2>()
            for (item in films) {
                idMap[item.country] = mergeFilm(item)
            }

            for (item in filmList) {
                idMap.remove(item!!.country)
            }

            if (category.name == "HistoryId") {
                // New films are added in the order of historyFilms. Films without a status get a
                // new VodPlayStatus instead of a list entry.
                for (status in historyFilms) {
                    idMap[status.filmId]?.let { film ->
                        filmList.add(film)
                    }
                    idMap.remove(status.filmId)
                }
                for ((_, item) in idMap) {
                    historyFilms.add(VodPlayStatus(serverId, item.country, ProtocolUtils.getContentTypeCode(), "", null, 0L))
                }
            } else {
                // Favorites follow the same pattern as history, using favoriteList and
                // VodFavStatus.
                for (favorite in favoriteList) {
                    idMap[favorite.filmId]?.let { f2 ->
                        filmList.add(f2)
                    }
                    idMap.remove(favorite.filmId)
                }
                for ((_, item) in idMap) {
                    favoriteList.add(VodFavStatus(serverId, item.country, ProtocolUtils.getContentTypeCode()))
                }
            }
            // The stored category's count follows the list size, and observers are told it
            // changed.
            val c = findCategory(category.name)
            if (c != null) {
                c.totalPages = filmList.size
                c.pageNumber = 1
                c.rowCount = 0
                postCategoryChanged(category.name)
            }
            return
        }
        // Accepted updates reset rowCount to 0, so it counts failures since the last accepted
        // update. A category set to -1 is no longer queued by loadCategoryFilms.
        val c = findCategory(category.name)
        // After more than 20 failed updates the category is set to pageNumber -1.
        if (c != null && ++c.rowCount > 20) {
            c.pageNumber = -1
        }
    }

    /**
     * Searches every cached film by a case-insensitive substring of originalTitle, leaving out
     * censored films. It keeps at most 100 results and publishes them as the category named by
     * categoryId.
     */
    suspend fun filterAllChannelByKeyWord(keyword: String?, categoryId: String, tmdb: String?) {
        val result = ArrayList<VodInfo2>()
        // A null keyword returns at once and publishes nothing.
        if (keyword == null) return
        val isTmdbSearch = categoryId == "SearchTMDB"
        val cache = filmsById
        val limit = 100
        val picked: List<VodInfo2>
        if (isTmdbSearch) {
            // In a TMDB search a film matches on an equal tmdbId or on its name.
            val matches = cache.values.filter { film ->
                (film.tmdbId == tmdb || (film.originalTitle?.indexOf(keyword, 0, true) ?: -1) >= 0) && film.censored == 0
            }
            val sameTmdb = matches.filter { it.tmdbId == tmdb }
            // Films with the same TMDB id come first and the name matches fill up to 100: 30 id
            // matches and 200 name matches give 30 + 70.
            result.addAll(sameTmdb.subList(0, if (sameTmdb.size < 100) sameTmdb.size else 100))
            val others = matches.filter { it.tmdbId != tmdb }
            val rest = 100 - result.size
            picked = others.subList(0, if (others.size < rest) others.size else rest)
        } else {
            val matches = cache.values.filter { film ->
                (film.originalTitle?.indexOf(keyword, 0, true) ?: -1) >= 0 && film.censored == 0
            }
            // A plain search sorts matches by width (their list order) and keeps at most 100.
            val sorted = matches.sortedWith(compareBy<VodInfo2> { it.width })
            picked = sorted.subList(0, if (sorted.size < 100) sorted.size else limit)
        }
        result.addAll(picked)
        val category = ProgramList()
        // pageCount 14 lets the result pass the acceptance check in updateCategoryFilms even when
        // it is empty.
        category.pageCount = 14
        category.name = categoryId
        category.offset = 0
        category.pageNumber = 1
        // totalPages equals the result size, so updateCategoryFilms keeps every result.
        category.totalPages = result.size
        category.rowCount = 0
        category.title = keyword
        withContext(Dispatchers.Main) {
            updateCategoryFilms(category, result, 0)
        }
    }
}
