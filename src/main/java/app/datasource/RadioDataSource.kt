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
import timeshift.ChannelListState
import timeshift.DataStatus

/**
 * Base for radio data: holds per-genre caches and LiveData state, and runs its loads on an IO
 * scope.
 */
abstract class RadioDataSource(context: Context) {
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope.
     */
    protected var scope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))

    private var pendingJob: Job? = null

    val database: StalkerDatabase = StalkerDatabase.getInstance(context)
    /**
     * Each !! throws on first access if the database returns null for that DAO.
     */
    val channelDao = lazy { database.vodDao()!! }
    val seriesDao = lazy { database.userDao()!! }
    val vodDao = lazy { database.radioDao()!! }
    val favoriteDao = lazy { database.radioPlayStatusDao!! }

    private var poolLockObj = false
    private var currentPage = 0
    val state = MutableLiveData(LoadState.INIT)
    val toastMessages = MutableLiveData<DataStatus?>()
    protected val categories = ArrayList<PlaybackState>()
    private val messages = MutableLiveData<DataStatus?>()
    val itemCache = HashMap<String?, Channel?>()
    protected val itemsByGenre = HashMap<String?, MutableList<Channel?>?>()


    open fun reset() {
        // Clears only after something has loaded (state neither INIT nor null); cancelChildren
        // stops running loads but leaves the scope usable.
        if (state.value != LoadState.INIT) {
            if (state.value != null) {
                clearData()
                state.postValue(LoadState.RESET)
                scope.coroutineContext.cancelChildren()
            }
        }
        Log.i("RadioDataSource", "reset()")
    }
    open fun stop() {
        Log.i("RadioDataSource", "stop()")
        reset()
        // A cancelled scope starts no new coroutines, so nothing launched on it runs after stop()
        // until scope is replaced.
        scope.cancel()
        // Posted after reset()'s RESET, so INIT is the value observers end up with.
        state.postValue(LoadState.INIT)
    }
    private var lastRefreshTime: Long = 0

    private var loadJob: Job? = null

    protected abstract suspend fun loadPage(tag: CoroutineScope)
    protected abstract suspend fun refreshPage(tag: CoroutineScope)

    internal abstract suspend fun fetchGenres()

    internal abstract suspend fun fetchInitial()

    protected abstract suspend fun loadSeries(tag: CoroutineScope?)

    var detailsJob: Job? = null
    internal abstract suspend fun loadDetails(tag: CoroutineScope?)

    /**
     * Launched because send on this channel suspends until a receiver takes the request.
     */
    fun requestChannels(options: HttpRadio.RequestOptions?) {
        scope.launch {
            requestChannel.send(options)
        }
    }

    /**
     * Default capacity is rendezvous: each send waits for a matching receive.
     */
    val requestChannel = kotlinx.coroutines.channels.Channel<HttpRadio.RequestOptions?>()
    val channel = kotlinx.coroutines.channels.Channel<Any?>()
    val dataState = MutableLiveData<ChannelListState?>()
    val status: MutableLiveData<ConfigBean?> = MutableLiveData<ConfigBean?>(ConfigBean(0, "", ""))

    private val emptyStatus = ConfigBean(0, "", "")

    /**
     * Mutated in place by updateStatus to remember the last applied event.
     */
    private val lastStatus = ConfigBean(-1, "", "")

    protected open fun normalizeName(name: String?): String? {
        return name
    }

    open fun clearData() {
        currentPage = 0

        categories.clear()
        itemsByGenre.clear()
        itemCache.clear()
        getIdsByGenre().clear()
        messages.postValue(null)
        toastMessages.postValue(null as DataStatus?)
    }

    protected val idsByGenre = HashMap<String?, MutableList<String?>?>()

    protected fun findCategory(genreId: String): PlaybackState? {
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
     * Builds a new list on every read, keeping only categories whose isHidden is true.
     */
    val visibleCategories: ArrayList<PlaybackState?>
        get() {
            val result = ArrayList<PlaybackState?>()
            for (state3 in this.categories) {
                if (state3.isHidden) {
                    result.add(state3)
                }
            }
            return result
        }

    /**
     * A negative index is read as 0; an unknown genre or an index past the end gives null. For
     * example, i = -3 returns the first item.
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

    /**
     * Callable from any thread. Off the main thread the value arrives later, and only the last of
     * several quick posts is delivered.
     */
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
     * Both branches copy genre, channel and page into lastStatus. A DataStatus is published only
     * when the genre changes and is non-empty. That uses setValue, so this must run on the main
     * thread.
     */
    fun updateStatus(event: ConfigBean) {
        if (!event.equals(lastStatus)) {
            // 分组没有变动
            if (event.genreId.equals(this.lastStatus.genreId)) {
                this.lastStatus.setGenreId(event.genreId)
                this.lastStatus.setChnId(event.chnId)
                this.lastStatus.page = event.page
            } else {
                // 这时genreId也发生了变化
                this.lastStatus.setGenreId(event.genreId)
                this.lastStatus.setChnId(event.chnId)
                this.lastStatus.page = event.page
                if (event.genreId.isNotEmpty()) {
                    val status = DataStatus()
                    status.setGenreId(event.genreId)
                    messages.value = status
                }
            }

            // genreId非空且未指定频道时，按分组和页码请求频道位置
            if (event.genreId.isNotEmpty() && (event.chnId.isEmpty()) && event.page >= 0) {
                val options = HttpRadio.RequestOptions()
                options.type = HttpRadio.RequestType.REQ_POS
                options.fav = true
                options.page = event.page
                options.setQuery(event.genreId)
                this.requestChannels(options)
            }
        }
    }

    abstract fun release()
}
