/*
 * Holds the shared state of a live TV source: genre and channel maps that subclasses fill,
 * LiveData fields the screens observe, and the saved and current genre/channel positions. start()
 * runs only when the login flag is set, then launches its loops in one IO scope and loads the
 * lists if no genres are held yet. Callers queue channel work through requestChannels and
 * updateStatus; subclasses answer it in handleRequest. reset2 clears the caches and cancels the
 * loops but keeps the scope, while stop2 also cancels the scope, so the next start builds a new
 * one. mergeGenres combines saved and freshly loaded genres into an ordered list of smart-genre
 * parents and their children.
 */
package app.datasource

import android.content.Context
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.db.dao.LiveChannelDao
import app.db.dao.LiveChannelIdDao
import app.db.dao.LiveGenreDao
import app.db.dao.LivePlayStatusDao
import app.glide.ProtocolUtils
import app.programs.ChannelInfo
import app.programs.GenreSelection
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.network.HttpLive
import com.calritor.tv.room.network.HttpUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timeshift.ChannelListState
import timeshift.DataStatus

/**
 * Abstract base class for live TV data sources.
 *
 * Holds the genre and channel state shared by all sources and
 * forwards channel requests to subclasses.
 */
abstract class LiveDataSource(val context: Context) {

    /**
     * The scope is a var because stop2 cancels it and start replaces a cancelled one.
     * SupervisorJob keeps one failing loop from cancelling its siblings.
     */
    var scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    val database = StalkerDatabase.getInstance(context)
    /**
     * Each DAO is looked up on first use. The !! throws if the database exposes no DAO of that
     * kind.
     */
    val genreDao = lazy { database.liveGenreDao!! }
    val channelDao = lazy { database.liveChannelDao!! }
    val channelIdDao = lazy { database.liveChannelIdDao!! }
    val playStatusDao = lazy { database.livePlayStatusDao!! }

    /**
     * Reset to 0 by clearCache.
     */
    var loadCount: Int = 0
    /**
     * Moves from INIT to START on start, then to READY or ERROR; reset2 sets RESET and stop2 sets
     * INIT again.
     */
    @JvmField val state = MutableLiveData<LoadState>(LoadState.INIT)
    @JvmField val selectedItem = MutableLiveData<DataStatus>()
    @JvmField var genres = ArrayList<GenreSelection>()
    /**
     * Filled only by setGenreNames, always upper-cased with the root locale.
     */
    val genreNames = ArrayList<String>()
    /**
     * Tokens from parseFilter; isAdult matches a name against them.
     */
    val filterWords = ArrayList<String>()
    @JvmField val genreChangeLive = MutableLiveData<DataStatus>()

    // ── Store ──────────────────────────────────────────────

    @JvmField val channelsById = HashMap<String, ChannelInfo>()
    /**
     * Cleared with the other maps in clearCache.
     */
    val genreChildIds = HashMap<String, List<String>>()
    /**
     * Keyed by genre id. Lists may hold null entries, and getChannelAt, getChannelCount and
     * getChannels read them.
     */
    @JvmField val channelsByGenre = HashMap<String, MutableList<ChannelInfo?>>()

    /**
     * A rendezvous channel: each send suspends until a receiver takes the request, so
     * requestChannels sends from its own coroutine.
     */
    val channelRequests = Channel<HttpLive.LiveChannelRequest>()

    /** Play-link requests (a channel or a programme), taken one at a time by requestCreateLink. */
    @JvmField val genreRequests = Channel<CreateLinkData>()
    /** Number of the latest play-link request; answers to older ones are dropped. */
    @JvmField var pageIndex = 0
    /**
     * Set back to false by clearCache.
     */
    @JvmField var hasData = false

    /**
     * Used as the timestamp of smart-genre parents that mergeGenres has to create.
     */
    @JvmField var lastUpdate = 0L

    @JvmField val listStateLive = MutableLiveData<ChannelListState>()

    @JvmField val statusLive = MutableLiveData(GenreChannelPosition(0, "", ""))

    var pollingJob: Job? = null
    var heartbeatJob: Job? = null
    var reconnectJob: Job? = null
    @JvmField var isLoading = false
    /** Set while the live screen is left for another app: the background loop then loads nothing. */
    @JvmField var isRunning = false

    /**
     * Kept private and handed out only as a fresh copy, so callers cannot change the status in
     * play through the returned object.
     */
    private val currentStatus = GenreChannelPosition(0, "", "")
    val currentStatusCopy: GenreChannelPosition
        get() = GenreChannelPosition(currentStatus.chPos, currentStatus.genreId, currentStatus.chnId)

    /** Copies status into the status in play (DataRepository.setSavedStatus). */
    fun setCurrentStatus(status: GenreChannelPosition) {
        currentStatus.genreId = status.genreId
        currentStatus.chnId = status.chnId
        currentStatus.chPos = status.chPos
    }

    /** The lists are loaded (READY): they can be sorted and searched. */
    val isOnline: Boolean get() = state.value == LoadState.READY
    /**
     * A chPos of -1 with empty ids marks that no position has been recorded; resetStatuses
     * restores these values.
     */
    @JvmField val lastStatus = GenreChannelPosition(-1, "", "")

    // ── Lifecycle ──────────────────────────────────────────

    open fun onStart() {}

    /**
     * Starts the source once the login has finished (else it goes to ERROR): its loops for channel
     * requests, background loading and play links, and the load of its lists unless they are loaded.
     */
    fun start() {
        Log.i("LiveDataSource", "start()")
        // After stop2 the old scope is cancelled and launching in it would start nothing, so a new
        // scope is built first.
        if (!scope.isActive) {
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        }
        val start = LoadState.START
        // state.value uses LiveData.setValue, which must run on the main thread, so start has to
        // be called there.
        state.value = start
        // Sets shared static request settings before any loop or load sends a request.
        ProtocolUtils.contentType = "live"
        HttpUtils.mode = 2
        val netEnabled = RequestBuild.getParamBoolean("isLoginFinish")
        if (!netEnabled) {
            // ERROR replaces START only if nothing has changed the state in between.
            if (state.value == start) {
                state.value = LoadState.ERROR
            }
        } else {
            // Each loop is cancelled before it is relaunched, so only one of each runs at a time.
            pollingJob?.cancel()
            pollingJob = scope.launch { LiveChannelHandle(this@LiveDataSource).run() }
            heartbeatJob?.cancel()
            heartbeatJob = scope.launch { LiveDataSourceBackgroundHandle(this@LiveDataSource).run() }
            reconnectJob?.cancel()
            reconnectJob = scope.launch { requestCreateLinkHandle(this) }
            // An empty genre list means nothing is loaded, so a load is launched. Otherwise the
            // held lists are reused and the source is READY at once.
            if (genres.size <= 0) {
                scope.launch { LiveDataLoadContinuation(this@LiveDataSource).invoke(this) }
            } else {
                state.value = LoadState.READY
            }
        }
        // Every call clears isRunning, whether the login check passed or not.
        isRunning = false
    }

    /** Clears cached genres, channels and playback status. */
    open fun clearCache() {
        // All LiveData updates here use postValue, so clearCache can be called from any thread.
        // The list state is reset to 0 with request id 0.
        loadCount = 0
        genres.clear()
        channelsByGenre.clear()
        channelsById.clear()
        genreChildIds.clear()
        resetStatuses()
        hasData = false
        genreChangeLive.postValue(null)
        selectedItem.postValue(null)
        listStateLive.postValue(ChannelListState(0, requestId = 0))
    }

    open fun onSearch(query: String?) {}

    open fun reset2() {
        // A source that is still INIT, or has no state, holds nothing to clear.
        if (state.value != LoadState.INIT && state.value != null) {
            clearCache()
            // setValue is used on the main thread so observers see RESET at once; any other thread
            // has to post it.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                state.value = LoadState.RESET
            } else {
                state.postValue(LoadState.RESET)
            }
            // Only the children are cancelled, so the scope stays active and a later start can
            // relaunch the loops in it.
            scope.coroutineContext.cancelChildren()
        }
        android.util.Log.i("LiveDataSource", "reset()")
    }

    open fun stop2() {
        android.util.Log.i("LiveDataSource", "stop()")
        // reset2 clears the caches and loops first. Cancelling the whole scope then makes start
        // build a new one.
        reset2()
        scope.cancel()
        if (Looper.getMainLooper() == Looper.myLooper()) {
            state.value = LoadState.INIT
        } else {
            state.postValue(LoadState.INIT)
        }
    }

    /**
     * Posts, so it can be called from any thread; the value reaches observers later on the main
     * thread.
     */
    fun postState(state: LoadState?) {
        this.state.postValue(state)
    }

    // ── Public API ─────────────────────────────────────────

    abstract fun fetchData()

    /** Sorts every channel list by "number" or "name" (and keeps that choice). */
    abstract fun sortChannelsBy(query: String)

    /**
     * A negative position is clamped to 0, and one past the end gives null. With 5 channels,
     * position -3 returns the first channel and position 5 returns null; an unknown genre returns
     * null.
     */
    fun getChannelAt(position: Int, genreId: String): ChannelInfo? {
        val list = channelsByGenre[genreId] ?: return null
        val index = if (position < 0) 0 else position
        return if (index < list.size) list[index] else null
    }

    fun getChannelCount(genreId: String): Int = channelsByGenre[genreId]?.size ?: 0

    fun getChannels(genreId: String): MutableList<ChannelInfo?>? = channelsByGenre[genreId]

    /**
     * Matches the argument against genreName, not against any id field.
     */
    fun findGenre(genreId: String): GenreSelection? = genres.find { it.genreName == genreId }

    fun getFavoriteGenres(): ArrayList<GenreSelection> = genres.filter { it.isFavorite }.toCollection(ArrayList())
    /**
     * Gives null rather than an empty list when no genre is live.
     */
    fun getSelectedGenres(): ArrayList<GenreSelection>? {
        val list = genres.filter { it.isLive }.toCollection(ArrayList())
        return list.ifEmpty { null }
    }

    // ── Access ─────────────────────────────────────────────

    fun getChannelDao(): LiveChannelDao = channelDao.value
    fun getGenreDao(): LiveGenreDao = genreDao.value
    fun getPlayStatusDao(): LivePlayStatusDao = playStatusDao.value
    fun getChannelIdDao(): LiveChannelIdDao = channelIdDao.value

    /**
     * By default the id is returned unchanged; subclasses can map it.
     */
    open fun resolveChannelId(chnId: String): String = chnId

    // ── Control ────────────────────────────────────────────

    abstract suspend fun loadDbData()

    /**
     * Switches to the main dispatcher because setValue must run on the main thread; it suspends
     * until the value is set.
     */
    suspend fun setGenreUpdate(status: DataStatus?) {
        withContext(Dispatchers.Main) {
            selectedItem.value = status
        }
    }

    /**
     * Sets the value directly on the main thread so observers see it at once; from other threads
     * it is posted.
     */
    fun postGenre(status: DataStatus?) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            genreChangeLive.value = status
        } else {
            genreChangeLive.postValue(status)
        }
    }

    /** Posts a list state; a missing state is posted as an error state. */
    fun postListState(state: ChannelListState?, requestId: Int) {
        // A null state becomes an error state with -1 and the message "error". A given state has
        // its requestId overwritten, which changes the caller's object.
        val listState: ChannelListState
        if (state == null) {
            listState = ChannelListState(-1, message = "error", requestId = requestId)
        } else {
            state.requestId = requestId
            listState = state
        }
        listStateLive.postValue(listState)
    }

    fun requestChannels(request: HttpLive.LiveChannelRequest) {
        // Launched in the source scope, so the caller never waits for the rendezvous channel to be
        // received; after the scope is cancelled the request is not sent.
        scope.launch {
            channelRequests.send(request)
        }
    }

    /** Handles a single channel request. */
    abstract fun handleRequest(coroutineScope: CoroutineScope, request: HttpLive.LiveChannelRequest)

    abstract suspend fun requestCreateLink(coroutineScope: CoroutineScope)

    abstract suspend fun requestData(coroutineScope: CoroutineScope)

    abstract suspend fun loadGenres()

    abstract suspend fun saveDbData()

    fun resetStatuses() {
        lastStatus.genreId = ""
        lastStatus.chnId = ""
        lastStatus.chPos = -1
        currentStatus.genreId = ""
        currentStatus.chnId = ""
        currentStatus.chPos = 0
    }

    /**
     * Copies status into lastStatus field by field. Only a change of genre sets genreChangeLive,
     * and it does so with setValue, so such calls must come on the main thread.
     */
    fun updateStatus(status: GenreChannelPosition) {
        if (status == lastStatus) return
        if (status.genreId == lastStatus.genreId) {
            lastStatus.genreId = status.genreId
            lastStatus.chnId = status.chnId
            lastStatus.chPos = status.chPos
        } else {
            lastStatus.genreId = status.genreId
            lastStatus.chnId = status.chnId
            lastStatus.chPos = status.chPos
            if (status.genreId.isNotEmpty()) {
                val update = DataStatus()
                update.setGenreId(status.genreId)
                genreChangeLive.value = update
            }
        }
        // With a genre, no channel id and a position, the channel is asked for by position. Status
        // ("12", "", 4) queues a REQ_POS request for genre "12" at position 4, marked as an
        // update.
        if (status.genreId.isNotEmpty() && status.chnId.isEmpty() && status.chPos >= 0) {
            val request = HttpLive.LiveChannelRequest()
            request.type = HttpLive.RequestType2.REQ_POS
            request.update = true
            request.position = status.chPos
            request.genreId = status.genreId
            requestChannels(request)
        }
    }

    /**
     * A null list leaves genreNames empty.
     */
    fun setGenreNames(list: ArrayList<String>?) {
        genreNames.clear()
        if (list == null) return
        genreNames.addAll(list.map { it.uppercase(Locale.ROOT) })
    }

    fun parseFilter(filter: String) {
        filterWords.clear()
        // Splits on spaces and commas, so "sport, news" gives "sport", "" and "news"; the empty
        // token is dropped below and the others are kept trimmed.
        val tokens = filter.split(" ", ",")
        for (token in tokens) {
            if (token.trim().isNotEmpty()) {
                filterWords.add(token.trim())
            }
        }
    }

    /**
     * A name counts as adult if it contains "Adult" or "XXX" in any case, or any filter word as a
     * case-insensitive substring. With filter word "sport", "Eurosport 1" matches; null or empty
     * names never match.
     */
    fun isAdult(name: String?): Boolean {
        if (name.isNullOrEmpty()) return false
        val groups = Regex("Adult|XXX", RegexOption.IGNORE_CASE).find(name)?.groupValues
        if (!groups.isNullOrEmpty()) return true
        for (word in filterWords) {
            if (name.indexOf(word, ignoreCase = true) >= 0) return true
        }
        return false
    }

    /**
     * Merges the saved genre order with freshly loaded genres and builds the smart-genre groups.
     * New genres get positions above 8000 until they are placed.
     */
    fun mergeGenres(olds: ArrayList<GenreSelection>, news: ArrayList<GenreSelection>): List<GenreSelection> {
        // Each new genre is first given a sortOrder above 8000, so unplaced ones can be told apart
        // later. Three new genres get 8001, 8002 and 8003, and the same values as
        // smartGenrePosition.
        var pos2 = 8000
        var pos3 = 0
        for (genre in news) {
            genre.smartGenrePosition = 8001 + pos3
            genre.sortOrder = pos2 + 1
            pos3++
            pos2++
        }
        val merged = ArrayList<GenreSelection>()
        // The saved genres are walked in the order set by GenreSortOrderComparator.
        val sorted = olds.sortedWith(GenreSortOrderComparator<GenreSelection>())
        // With no saved list, the new genres are simply numbered 1 to n in their loaded order.
        if (sorted.isEmpty()) {
            merged.addAll(news)
            var counter = 0
            for (m in merged) {
                counter += 1
                m.sortOrder = counter
            }
        } else {
            // Favourite and smart entries are kept from the saved list. Other entries are replaced by
            // the new genre of the same name, which inherits pin, hidden and smart position.
            // Saved genres with no new match are dropped.
            for (old in sorted) {
                if (old.isFavorite || old.isSmartGenre) {
                    merged.add(old)
                    old.sortOrder = merged.size
                } else {
                    // Every new genre with the same name is added, so duplicate names in news all
                    // inherit the old settings.
                    for (new in news) {
                        if (new.genreName == old.genreName) {
                            merged.add(new)
                            new.sortOrder = merged.size
                            new.isPinned = old.isPinned
                            new.isHidden = old.isHidden
                            new.smartGenrePosition = old.smartGenrePosition
                        }
                    }
                }
            }
            // Renumbering gives the kept and matched genres 1 to n. New genres that found no saved
            // match still hold their value above 8000.
            var counter = 0
            for (m in merged) {
                counter += 1
                m.sortOrder = counter
            }
            // Unmatched new genres are appended after the rest. With saved A and B and new B, C
            // and D: A is dropped, B gets 1, then C gets 2 and D gets 3.
            for (new in news) {
                if (new.sortOrder > 8000) {
                    new.sortOrder = merged.size + 1
                    merged.add(new)
                }
            }
        }
        for (m in merged) {
            m.genreName
            m.smartGenreIds.toString()
        }

        val result = ArrayList<GenreSelection>()
        val finalSorted = merged.sortedWith(GenreSortOrderComparator<GenreSelection>())
        // Starts each existing smart genre's group as a copy of its child names, keyed by its own
        // name.
        val groups = HashMap<String, ArrayList<String>>()
        for (genre in finalSorted) {
            if (genre.isSmartGenre) {
                val key = genre.genreName
                val value = ArrayList<String>()
                value.addAll(genre.smartGenreIds)
                groups.put(key, value)
            }
        }
        // A plain genre in no group is grouped by the first word of its deepId. "[UK] News" loses
        // the leading bracket, is split at the first ']' into "UK" and " News", and joins group
        // "UK". A deepId with no separator, such as "Sports", gives one part, and that genre is
        // skipped.
        for (genre in finalSorted) {
            if (!genre.isFavorite && !genre.isSmartGenre) {
                var isChild = false
                for (entry in groups.entries) {
                    val key = entry.key
                    val value = entry.value
                    if (value.contains(genre.genreName)) {
                        isChild = true
                    }
                }
                if (!isChild) {
                    val deep = genre.deepId
                    if (deep != null) {
                        val groupName = deep.trim().trimStart(
                            '|',
                            '[',
                            '('
                        )
                        val parts = groupName.split(' ', '|', ']', ')', '(', limit = 2)
                        var parentKey: String? = if (parts.size >= 2) {
                            parts[0].trim().ifEmpty { null }
                        } else null
                        if (parentKey == null) continue
                        if (!groups.containsKey(parentKey)) {
                            groups.put(parentKey, ArrayList())
                        }
                        if (!groups[parentKey]!!.contains(genre.genreName)) {
                            groups[parentKey]!!.add(genre.genreName)
                        }
                    }
                }
            }
        }
        // A genre whose whole deepId equals a group key is placed at the front of that group.
        for (genre in finalSorted) {
            val deep = genre.deepId
            if (deep != null && groups.containsKey(deep) && !genre.isSmartGenre) {
                if (!groups[deep]!!.contains(genre.genreName)) {
                    groups[deep]!!.add(0, genre.genreName)
                }
            }
        }
        // Builds the result in sorted order. A favourite is only recorded. For a plain genre, each
        // group that holds it adds its parent first: the saved smart genre of that name, or a new
        // one stamped with lastUpdate. The parent's children are replaced by the group. Every
        // non-smart genre is then added itself, even if it was already recorded. Smart genres
        // enter the result only as parents of a listed child.
        val addedNames = ArrayList<String>()
        for (genre in finalSorted) {
            if (genre.isSmartGenre) continue
            if (!addedNames.contains(genre.genreName)) {
                if (genre.isFavorite) {
                    addedNames.add(genre.genreName)
                } else {
                    var parent: GenreSelection? = null
                    for (entry in groups.entries) {
                        val key = entry.key
                        val value = entry.value
                        if (value.contains(genre.genreName)) {
                            var group = finalSorted.firstOrNull { it.genreName == key && it.isSmartGenre }
                            if (group == null) {
                                group = GenreSelection()
                                group.timestamp = lastUpdate
                                group.deepId = key
                                group.setGenreName(key)
                                group.isSmartGenre = true
                            }
                            parent = group
                            group.smartGenreIds.clear()
                            group.smartGenreIds.addAll(value)
                            addedNames.add(key)
                            addedNames.addAll(value)
                            result.add(group)
                        }
                    }
                    if (parent == null) {
                        addedNames.add(genre.genreName)
                    }
                }
            }
            result.add(genre)
        }
        addedNames.size
        addedNames.toString()
        result.size
        // Parents get totalCount 1. A genre's smartGenrePosition becomes its index in addedNames:
        // with addedNames [Fav, UK, UK News, UK Sport], UK gets 1 and UK Sport gets 3. Members of
        // a group are marked as children, and if a name is in several groups, the last key seen is
        // kept as smartGenreId.
        for (c in result) {
            if (c.isSmartGenre) {
                c.totalCount = 1
            }
            val idx = addedNames.indexOf(c.genreName)
            if (idx >= 0) {
                c.smartGenrePosition = idx
            }
            for (entry in groups.entries) {
                val key = entry.key
                if (entry.value.indexOf(c.genreName) >= 0) {
                    c.isSmartGenreChild = true
                    c.smartGenreId = key
                }
            }
        }
        for (r in result) {
            r.genreName
            r.smartGenreIds.toString()
        }
        merged.size
        result.size
        // The final order comes from ItemSortComparator, which is given this source.
        return result.sortedWith(ItemSortComparator<GenreSelection>(this))
    }

    companion object {
        @JvmStatic
        fun computeGenreCounts(genres: ArrayList<GenreSelection>) {
            for (parent in genres) {
                if (parent.isSmartGenre) {
                    val children = ArrayList<GenreSelection>()
                    for (item in genres) {
                        if (item.smartGenreId == parent.genreName) {
                            children.add(item)
                        }
                    }
                    var count = 0
                    for (child in children) {
                        count += child.pageIndex
                    }
                    parent.pageIndex = count
                }
            }
        }
    }

}
