package app.datasource

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.glide.ProtocolUtils
import app.programs.ProgramList
import app.programs.Series
import app.programs.VodFavStatus
import app.programs.VodInfo2
import app.programs.VodPlayStatus
import com.calritor.tv.room.data.model.vod.SearchOpenSubtitleInfo
import com.calritor.tv.room.data.model.vod.SearchTMDBInfo
import com.calritor.tv.room.data.model.vod.TMDBInfo
import com.calritor.tv.room.data.model.vod.TMDBPersonInfo
import com.calritor.tv.room.data.model.vod.Video
import com.calritor.tv.room.data.model.vod.VodFilter
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.network.HttpOpenSubtitle
import com.calritor.tv.room.network.HttpTmdb
import com.calritor.tv.room.network.HttpUtils
import com.calritor.tv.room.network.HttpVod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.http.HttpServerApi
import okhttp3.Request
import subtitle.ExtSubtitleItem
import subtitle.OpenSubtitleSearchItem
import java.io.File
import timeshift.ChannelListState
import timeshift.DataStatus

/**
 * The films or series (ProtocolUtils.contentType) of one account: its categories, the films of
 * each category page by page, the seasons and episodes under a film, the history (not-ended) and
 * favourite lists kept in the database, play links, and TMDB and subtitle look-ups. The protocol's
 * source (Stalker, Xtream) fills the lists; requests are queued on requestChannel and handled on
 * scope, one after another.
 */
abstract class VodDataSource(@JvmField val context: Context, @JvmField val httpServerApi: HttpServerApi) {
    @JvmField val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @JvmField val requestChannel = Channel<HttpVod.RequestParams>(Channel.UNLIMITED)

    /** The account (user id) whose lists are loaded and saved. */
    @JvmField var serverId = 0L
    /** Set when the history or favourite lists changed; saveDbData writes them and clears it. */
    @JvmField var dataChanged = false
    /** Set while a foreground request runs; the background loader waits meanwhile. */
    @JvmField var loading = false

    @JvmField val state = MutableLiveData(LoadState.INIT)
    /** "SearchId", "HistoryId", "FavId", then the server's categories; ProgramList.name is the id. */
    @JvmField val categories = ArrayList<ProgramList>()
    @JvmField val categoryStatus = MutableLiveData<DataStatus>()
    @JvmField val categoryDataStatus = MutableLiveData<DataStatus>()
    /** The id of a category whose genres, years or history/favourite list changed. */
    @JvmField val categoryChanged = MutableLiveData<String>()
    @JvmField val playLink = MutableLiveData<ChannelListState?>()

    @JvmField val historyFilms = ArrayList<VodPlayStatus>()
    @JvmField val favoriteList = ArrayList<VodFavStatus>()
    /** The films stored in the database, by film id. */
    @JvmField val savedFilms = HashMap<String, VodInfo2>()
    /** One object per film id, shared by every list that holds the film. */
    @JvmField val filmsById = HashMap<String, VodInfo2>()
    /** The films of each category by position; a position not loaded yet holds null. */
    @JvmField val filmsByGenre = HashMap<String, ArrayList<VodInfo2?>>()
    /** The ABC filter. */
    @JvmField val filters = ArrayList<VodFilter.ItemInfo>()

    /** TMDB answers and subtitle searches, each with the id (RequestParams.code) of its request. */
    @JvmField val tmdbInfo = MutableLiveData<Pair<Int, TMDBInfo?>>()
    @JvmField val tmdbPerson = MutableLiveData<Pair<Int, TMDBPersonInfo?>>()
    @JvmField val tmdbSearch = MutableLiveData<Pair<Int, SearchTMDBInfo?>>()
    @JvmField val subtitleSearch = MutableLiveData<Pair<Int, SearchOpenSubtitleInfo?>>()
    /** Downloaded subtitle files, each with the id of its request. */
    @JvmField val subtitleData = MutableLiveData<Pair<Int, ExtSubtitleItem?>>()

    /** Writes the history, favourites and the films they point at to the database. */
    abstract suspend fun saveDbData()

    /** Sets (ended false: position, series and file) or clears the portal's not-ended mark of a film. */
    abstract suspend fun setVodNoEnded(videoId: String, seriesId: String, position: Long, fileId: String, ended: Boolean)

    /** Reads the history, favourites and their films of the given content type from the database. */
    abstract suspend fun loadPage(limit: Int)

    /** Queues background loads of categories not loaded yet. */
    abstract suspend fun loadCategoryFilms()

    /** The category list (with the search, history and favourite entries), then a first page. */
    abstract suspend fun requestData(coroutineScope: CoroutineScope)

    abstract suspend fun handleRequest(coroutineScope: CoroutineScope, params: HttpVod.RequestParams)

    /** The seasons, episodes or files under data (a film or a Series) around position pos. */
    abstract suspend fun fetchFilmPage(coroutineScope: CoroutineScope, data: Any?, type: String?, pos: Int)

    /** Posts the play link of data (a film, a Series or a trailer Video) to playLink. */
    abstract suspend fun requestPlayLink(data: Any?, series: String?)

    open suspend fun fetchCategories() {}

    open suspend fun requestGenres(category: ProgramList) {}

    open suspend fun requestYears(category: ProgramList) {}

    /** Loads the ABC filter. */
    open suspend fun requestFilters() {}

    /** Loads the saved lists, then the categories, and handles the queued requests until stop. */
    fun start(userId: Long) {
        serverId = userId
        scope.launch { loadData(this) }
        scope.launch { RequestFilmsCoroutine(this@VodDataSource).invoke(this) }
        scope.launch { backgroundHandleCoroutine(this@VodDataSource) }
    }

    fun sendRequest(params: HttpVod.RequestParams) {
        requestChannel.trySend(params)
    }

    fun findFilm(id: String?): VodInfo2? = filmsById[id]

    fun findCategory(id: String): ProgramList? = categories.firstOrNull { it.name == id }

    fun getCategoryItemAt(position: Int, categoryId: String): VodInfo2? = filmsByGenre[categoryId]?.getOrNull(position)

    /**
     * Lists the saved films of the history and favourites ("HistoryId", "FavId") in the order of
     * their statuses, once loadPage has read them (on the main thread). A status whose film was
     * not read is skipped.
     */
    fun fillSavedLists() {
        filmsByGenre["HistoryId"] = ArrayList<VodInfo2?>(historyFilms.mapNotNull { filmsById[it.filmId] })
        filmsByGenre["FavId"] = ArrayList<VodInfo2?>(favoriteList.mapNotNull { filmsById[it.filmId] })
    }

    /** Tells the screens that the category's list changed (on the main thread). */
    fun postCategoryChanged(categoryId: String) {
        categoryChanged.value = categoryId
    }

    /** The genre filter of a category (in ProgramList.selectedItems). */
    fun onGenresLoaded(category: ProgramList, genres: List<VodFilter.ItemInfo>) {
        val cat = findCategory(category.name) ?: return
        cat.selectedItems.clear()
        cat.selectedItems.addAll(genres)
        categoryChanged.value = cat.name
    }

    /** The year filter of a category (in ProgramList.items). */
    fun onYearsLoaded(category: ProgramList, years: List<VodFilter.ItemInfo>) {
        val cat = findCategory(category.name) ?: return
        cat.items.clear()
        cat.items.addAll(years)
        categoryChanged.value = cat.name
    }

    /** Adult categories, as the live lists tell them: "adult" or "xxx" in the title. */
    fun isCensoredTitle(title: String?): Boolean =
        !title.isNullOrEmpty() && Regex("Adult|XXX", RegexOption.IGNORE_CASE).containsMatchIn(title)

    /** A trailer's link, as the app server's YouTube look-up gives it (a failed link without one). */
    suspend fun requestVideoLink(video: Video) = VodTrailerInfoLoader(this, video).run()

    fun playStatusDao() = StalkerDatabase.getInstance(context).vodPlayStatusDao

    fun favStatusDao() = StalkerDatabase.getInstance(context).vodFavStatusDao

    fun filmDao() = StalkerDatabase.getInstance(context).vodChannelDao

    /**
     * REQ_TMDB_INFO: details by TMDB id (extra) or, when the film has none (portals send an empty
     * tmdb_id), by title (keyword); REQ_TMDB_PERSON: a person (extra); else a title search.
     */
    suspend fun loadTmdbInfo(request: HttpVod.RequestParams) {
        val type = if (ProtocolUtils.contentType == "series") "tv" else "movie"
        when (request.type) {
            HttpVod.RequestType.REQ_TMDB_INFO ->
                tmdbInfo.postValue(Pair(request.code, HttpTmdb.getTmdbInfo(type, request.extra?.toString()?.ifEmpty { null }, request.keyword, null)))
            HttpVod.RequestType.REQ_TMDB_PERSON ->
                tmdbPerson.postValue(Pair(request.code, HttpTmdb.getTmdbPersonInfo(request.extra.toString(), null)))
            else ->
                tmdbSearch.postValue(Pair(request.code, HttpTmdb.searchTmdbInfo(type, request.keyword ?: "", null, request.page)))
        }
    }

    /** REQ_SUBTITLE: an OpenSubtitles search with the parameters in extra, or the download of a result (extra). */
    suspend fun loadSubtitle(request: HttpVod.RequestParams) {
        when (val extra = request.extra) {
            is HttpOpenSubtitle.SearchParams -> subtitleSearch.postValue(Pair(request.code, HttpOpenSubtitle.searchOpenSubtitles(extra)))
            is OpenSubtitleSearchItem -> subtitleData.postValue(Pair(request.code, getSubtitleData(this, request)))
        }
    }

    companion object {
        /**
         * Downloads the file of the search result in request.extra (an OpenSubtitleSearchItem): its
         * link from OpenSubtitles, then the file into the cache. The result keeps the file as its
         * subtitle, so choosing it again hands the file over without a download. Null when the
         * link or the file can't be had.
         */
        @JvmStatic
        suspend fun getSubtitleData(source: VodDataSource, request: HttpVod.RequestParams?): ExtSubtitleItem? {
            val item = request?.extra as? OpenSubtitleSearchItem ?: return null
            val info = HttpOpenSubtitle.downloadSubtitle(item.id)
            val link = info?.link ?: return null
            val file = File(File(source.context.cacheDir, "subtitles"), info.fileName ?: "${item.id}.srt")
            val saved = withContext(Dispatchers.IO) {
                try {
                    HttpUtils.client.newCall(Request.Builder().url(link).build()).execute().use { response ->
                        if (!response.isSuccessful) return@withContext false
                        file.parentFile?.mkdirs()
                        file.writeBytes(response.body!!.bytes())
                        true
                    }
                } catch (e: Exception) {
                    false
                }
            }
            if (!saved) return null
            val subtitle = ExtSubtitleItem(item.id, item.lang, item, file.absolutePath)
            item.subtitle = subtitle
            return subtitle
        }

        /** The film id a film or a season/episode/file node belongs to. */
        @JvmStatic
        fun findFilmId(data: Any?): String? {
            var node = data
            while (node is Series) node = node.parent
            return (node as? VodInfo2)?.country
        }
    }
}
