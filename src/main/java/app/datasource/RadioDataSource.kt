/*
 * Holds the radio screen's shared state: genres, per-genre station and id lists, a station cache,
 * and LiveData that observers read for load state, messages and list results. Work runs on an IO
 * scope, and subclasses supply the fetch and load steps. Requests reach them through two channels,
 * one for station lists and one for stream links. updateStatus tracks the current genre and
 * position and turns a genre with a page but no station into a position request. reset empties the
 * caches and cancels running work, and stop also cancels the scope.
 */
package app.datasource

import android.content.Context
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.network.HttpRadio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.programs.Channel
import app.programs.PlaybackState
import app.programs.RadioPlayStatus
import timeshift.ChannelListState
import timeshift.DataStatus

abstract class RadioDataSource(context: Context) {
    /**
     * SupervisorJob keeps one failed child from cancelling the rest; reset cancels only children,
     * but after stop cancels this scope its launches no longer run unless a new scope is assigned.
     */
    @JvmField var scope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))

    @JvmField var pendingJob: Job? = null

    val database: StalkerDatabase = StalkerDatabase.getInstance(context)
    /**
     * Each DAO is fetched on first use, and the !! throws a NullPointerException then if the
     * database returns null.
     */
    val genreDao = lazy { database.radioGenreDao!! }
    val channelDao = lazy { database.radioChannelDao!! }
    val channelIdsDao = lazy { database.radioChannelIdsDao!! }
    val playStatusDao = lazy { database.radioPlayStatusDao!! }

    private var poolLockObj = false
    private var currentPage = 0
    @JvmField val state = MutableLiveData(LoadState.INIT)
    val toastMessages = MutableLiveData<DataStatus?>()
    @JvmField val categories = ArrayList<PlaybackState>()
    @JvmField val messages = MutableLiveData<DataStatus?>()
    @JvmField val itemCache = HashMap<String?, Channel?>()
    @JvmField val itemsByGenre = HashMap<String?, MutableList<Channel?>?>()


    /**
     * Logs only when the state is INIT or null; otherwise it empties the caches, posts RESET and
     * cancels running children while the scope stays usable.
     */
    open fun reset() {
        if (state.value != LoadState.INIT) {
            if (state.value != null) {
                clearData()
                state.postValue(LoadState.RESET)
                scope.coroutineContext.cancelChildren()
            }
        }
        Log.i("RadioDataSource", "reset()")
    }
    /**
     * reset runs first, while the scope is still active; then the scope is cancelled and INIT
     * posted, so a later reset skips clearing.
     */
    open fun stop() {
        Log.i("RadioDataSource", "stop()")
        reset()
        scope.cancel()
        state.postValue(LoadState.INIT)
    }
    protected var lastRefreshTime: Long = 0

    @JvmField var loadJob: Job? = null

    internal abstract suspend fun runChannelHandle(tag: CoroutineScope)
    internal abstract suspend fun runBackgroundHandle(tag: CoroutineScope)

    internal abstract suspend fun fetchGenres()

    internal abstract suspend fun fetchInitial()

    internal abstract suspend fun loadSeries(tag: CoroutineScope?)

    @JvmField var detailsJob: Job? = null
    internal abstract suspend fun loadDetails(tag: CoroutineScope?)

    /**
     * requestChannel has default capacity, which is rendezvous, so send waits for a receiver;
     * launching keeps the caller from suspending, with one waiting coroutine per call.
     */
    fun requestChannels(options: HttpRadio.RequestOptions?) {
        scope.launch {
            requestChannel.send(options)
        }
    }

    val requestChannel = kotlinx.coroutines.channels.Channel<HttpRadio.RequestOptions?>()
    val channel = kotlinx.coroutines.channels.Channel<Any?>()
    @JvmField val dataState = MutableLiveData<ChannelListState?>()
    val status: MutableLiveData<GenreChannelPosition?> = MutableLiveData<GenreChannelPosition?>(GenreChannelPosition(0, "", ""))

    private val emptyStatus = GenreChannelPosition(0, "", "")

    private val lastStatus = GenreChannelPosition(-1, "", "")
    /** Set while the radio screen is away. */
    @JvmField var isStopped = false

    /** The station being moved to (or tried): a position alone asks for its stations first. */
    @JvmField var tryToPlayChannelPosition = GenreChannelPosition(0, "", "")

    /** The station last played. */
    @JvmField var playStatus = GenreChannelPosition(0, "", "")

    private var linkRequests = 0

    /** Queues a stream-link request for the station; its answer comes in dataState with the returned id. */
    fun requestLink(station: Channel): Int {
        // Ids start at 1 and rise by one per call, so the first request returns 1; the send also
        // runs in a coroutine because this channel is rendezvous.
        val id = ++linkRequests
        scope.launch { channel.send(Pair(id, station)) }
        return id
    }

    /** Saves status as the account's last played station. */
    fun savePlayStatus(status: GenreChannelPosition) =
        playStatusDao.value.insert(RadioPlayStatus(lastRefreshTime, status.genreId, status.chnId, status.chPos))


    open fun normalizeName(name: String?): String? {
        return name
    }

    open fun clearData() {
        currentPage = 0

        categories.clear()
        itemsByGenre.clear()
        itemCache.clear()
        getIdsByGenre().clear()
        // The stations are gone, so the next status asks for its genre's stations again.
        lastStatus.genreId = ""
        messages.postValue(null)
        toastMessages.postValue(null as DataStatus?)
    }

    private val idsByGenre = HashMap<String?, MutableList<String?>?>()

    /**
     * Linear scan matching the argument against each category's genreName; gives the first hit, or
     * null when none matches or the list is empty.
     */
    fun findCategory(genreId: String): PlaybackState? {
        for (s in categories) {
            if (s.genreName == genreId) {
                return s
            }
        }
        return null
    }


    fun getIdsByGenre(): HashMap<String?, MutableList<String?>?> {
        return idsByGenre
    }

    /**
     * Builds a new list on every read, keeping only categories whose isFavorite is true.
     */
    val favoriteCategories: ArrayList<PlaybackState?>
        get() {
            val result = ArrayList<PlaybackState?>()
            for (state3 in this.categories) {
                if (state3.isFavorite) {
                    result.add(state3)
                }
            }
            return result
        }

    /**
     * A negative index is clamped to 0, and an index past the end or an unknown genre gives null:
     * with two stations, i = -3 returns the first and i = 5 returns null.
     */
    fun getItemAt(i: Int, genreId: String): Channel? {
        val list: MutableList<Channel?>? = this.itemsByGenre.get(genreId)
        return if (list != null) {
            val index = if (i < 0) {
                0
            } else i
            if (index < list.size) list.get(index) else null
        } else {
            null
        }
    }

    protected fun postMessage(message: DataStatus?) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // 主线程中直接设置
            messages.value = message
        } else {
            // 其他线程中投递到主线程
            messages.postValue(message)
        }
    }

    /**
     * Acts only when the event differs from lastStatus, copying its fields in. A new non-empty
     * genre sets messages directly, so call this on the main thread. Example: after clearData
     * blanks the genre, genre "12" with no station and position 2 sets a DataStatus for "12" and
     * requests page 2 as a REQ_POS query.
     */
    fun updateStatus(event: GenreChannelPosition) {
        if (!event.equals(lastStatus)) {
            // 分组没有变动
            if (event.genreId.equals(this.lastStatus.genreId)) {
                this.lastStatus.setGenreId(event.genreId)
                this.lastStatus.setChnId(event.chnId)
                this.lastStatus.chPos = event.chPos
            } else {
                // 这时genreId也发生了变化
                this.lastStatus.setGenreId(event.genreId)
                this.lastStatus.setChnId(event.chnId)
                this.lastStatus.chPos = event.chPos
                if (event.genreId.isNotEmpty()) {
                    val status = DataStatus()
                    status.setGenreId(event.genreId)
                    messages.value = status
                }
            }

            // genreId非空且未指定频道时，按分组和页码请求频道位置
            if (event.genreId.isNotEmpty() && (event.chnId.isEmpty()) && event.chPos >= 0) {
                val options = HttpRadio.RequestOptions()
                options.type = HttpRadio.RequestType.REQ_POS
                options.fav = true
                options.page = event.chPos
                options.query = event.genreId
                this.requestChannels(options)
            }
        }
    }

    abstract fun release()
}
