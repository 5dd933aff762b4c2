/*
 * Adapts an Xtream-style live-TV backend to the shared LiveDataSource model. Server categories
 * become GenreSelection entries and live channels become ChannelInfo items cached by stream id,
 * and both are saved to and restored from DAOs keyed by lastUpdate. requestData fetches
 * categories, merges them into genres, picks the genre matching the saved status and queues a
 * channel request for it, then launches refreshChannels to load the full list. getChannelsByGenre
 * stores a page and, while the state is START, chooses the channel to resume and moves the state
 * to READY. requestCreateLink drains genreRequests and posts stream or catch-up URLs only for
 * items whose playCount still equals pageIndex.
 */
package app.datasource

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.glide.ProtocolUtils
import app.programs.ChannelInfo
import app.programs.EpgEntry
import app.programs.GenreSelection
import app.programs.ProgramRecord
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.model.xtream.LiveChannel
import com.calritor.tv.room.network.HttpDownloadModule
import com.calritor.tv.room.network.HttpLive
import com.calritor.tv.room.network.HttpUtils
import com.calritor.tv.room.network.XtreamApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref
import timeshift.ChannelListState
import timeshift.DataStatus
import java.text.SimpleDateFormat
import java.util.Calendar

class LiveXtreamDataSource(context: Context) : LiveDataSource(context) {

    companion object {
        private const val TAG = "LiveXtreamDataSource"
        /**
         * Genre ids with this prefix mark favourite groups: handleRequest skips them
         * case-insensitively, sortChannelsBy never rebuilds them, requestData will not make one
         * the default selection, and saveDbData writes their channel order as ProgramRecord rows.
         */
        private const val FAVORITE_ID = "fav_"
        /**
         * The static field holds an object that keeps a Context; the annotation only silences the
         * lint warning, so the field must be cleared by whoever sets it to release that context.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: LiveXtreamDataSource? = null

        /**
         * Converts every fetched channel, snapshots the genre list and runs LiveChannelsLoadTask
         * on the main thread. A null or empty result does nothing, so the lists already in memory
         * stay as they are.
         */
        suspend fun refreshChannels(source: LiveXtreamDataSource, sortBy: String) {
            // Passes a null genre id, where getChannelsByGenre passes the requested one.
            val channels = XtreamApi.getLiveChannels(null, 3)
            if (channels != null && channels.size > 0) {
                val items = ArrayList<ChannelInfo>()
                for (it: LiveChannel in channels) {
                    items.add(source.toChannelItem(it))
                }
                val genreList = source.genres
                withContext(Dispatchers.Main) {
                    // The task object is cast to a suspend block with a CoroutineScope receiver
                    // and called with the main-thread scope as that receiver.
                    @Suppress("UNCHECKED_CAST")
                    (LiveChannelsLoadTask(source, items, genreList, sortBy, null) as suspend CoroutineScope.() -> Unit)(this)
                }
            }
        }

        /**
         * Outcomes depend on size: a null result gives -1 and leads to ERROR if still START; an
         * empty list gives 0 and stores an empty genre, then READY if still START; a page of 5
         * gives items numbered 0 to 4 through count.
         */
        suspend fun getChannelsByGenre(source: LiveXtreamDataSource, genreId: String, page: Int) {
            val channels = XtreamApi.getLiveChannels(genreId, page)
            val size = channels?.size ?: -1
            if (size > 0) {
                val items = ArrayList<ChannelInfo>()
                var pos = 0

                if (channels != null) {
                    for (it: LiveChannel in channels) {
                        val item = source.toChannelItem(it)
                        // count is the item's index within this page; it is compared with the
                        // saved chPos below.
                        item.count = pos
                        items.add(item)
                        pos++
                    }
                }
                val task = GenreSelection()
                task.setGenreName(genreId)
                // pageIndex receives the number of channels just received, and totalCount = 1
                // follows the convention in loadDbData and loadGenres, where only genres with
                // totalCount 0 are requested again.
                task.pageIndex = size
                task.position = 14
                task.totalCount = 1
                // Dropped when the state is neither START nor READY, so pages arriving after a
                // stop or an error change nothing.
                source.updateChannelStatus(task, items)
                // Only the first load picks the resume channel; later pages just update the lists.
                if (source.state.value == LoadState.START) {
                    var target: ChannelInfo? = null
                    val status = source.lastStatus
                    Log.i(TAG, "channelStatus=$status")
                    // target is the channel whose id equals the saved chnId, and pendingChannel is
                    // the one whose count equals the saved chPos. Example: saved id "123" and
                    // chPos 2 with no "123" in the page makes the item at count 2 the fallback.
                    if (status.chnId.isNotEmpty()) {
                        for (it in items) {
                            if (status.chnId == it.channelId) {
                                target = it
                            }
                            if (it.count == status.chPos) {
                                source.pendingChannel = it
                            }
                        }
                    }
                    if (target == null) {
                        target = source.pendingChannel
                    }
                    // The first item is used only when no channel id was saved. A saved id with no
                    // id or position match leaves target null and the state stays START.
                    if (target == null && status.chnId.isEmpty()) {
                        target = items.firstOrNull()
                    }
                    // Writes the chosen id and position back into lastStatus, publishes them to
                    // statusLive and switches the state to READY.
                    target?.also {
                        val size1 = source.getChannelCount(status.genreId)
                        Log.i(TAG, "channel=" + it.channelId + ": " + it.name + " , count = " + size1)
                        status.setChnId(it.channelId)
                        status.chPos = it.count
                        Log.i(TAG, "found channel finished set liveStatus = DataSrcStatus.READY, channelId=" + it.channelId + ", title:" + it.name + ",channelStatus=" + status + " ")
                        source.statusLive.value = GenreChannelPosition(status.chPos, status.genreId, status.chnId)
                        source.state.value = LoadState.READY
                        if (target == null && status.chnId.isNotEmpty()) {
                            val request = HttpLive.LiveChannelRequest()
                            request.genreId = genreId
                            request.type = HttpLive.RequestType2.REQ_POS
                            request.position = 0
                            request.update = true
                            source.requestChannels(request)
                        } else {
                            // Lets loadGenres, while the state is READY, reapply pendingChannel
                            // later if the state goes back to START.
                            source.pendingLink = true
                        }
                    }
                }
                return
            } else {
                // Reached only for a null result (size -1); an empty list falls through to the
                // code below.
                if (size != 0) {
                    if (source.state.value == LoadState.START) {
                        Log.i(TAG, "getChannelsByGenre error set liveStatus = DataSrcStatus.ERROR")
                        source.state.value = LoadState.ERROR
                    }
                    return
                }
                // An empty result is still stored, so the genre becomes loaded with no channels
                // rather than staying unrequested.
                val task = GenreSelection()
                task.setGenreName(genreId)
                task.pageIndex = 0
                task.position = 14
                task.totalCount = 1
                source.updateChannelStatus(task, ArrayList())
                if (source.state.value == LoadState.START) {
                    Log.i(TAG, "getChannelsByGenre error set liveStatus = DataSrcStatus.READY")
                    source.state.value = LoadState.READY
                    return
                }
            }
        }
    }

    /**
     * Must be set before requestCreateLink handles an EpgEntry for a catch-up channel, or reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var getOutputFormat: () -> String

    /**
     * Returns seconds added to a programme's start time before it is formatted into the catch-up
     * URL; null counts as 0.
     */
    var timeOffsetProvider: (() -> Int)? = null

    /**
     * Set by getChannelsByGenre, consumed by loadGenres and cleared by loadDbData together with
     * pendingChannel.
     */
    var pendingLink = false
    var pendingChannel: ChannelInfo? = null

    /**
     * True after fetchData or after loadDbData restores genres; while true, saveDbData writes
     * genres even when none is pinned, hidden or favourite. stop2, clearCache and reset2 clear it.
     */
    var isDirty = false

    @JvmField var isActive = false

    init {
        Log.i(TAG, "Init LiveXtreamDataSource.")
    }

    override fun fetchData() {
        isDirty = true
    }

    /**
     * Only "number" and "name" are accepted; any other query, or the key already in use, leaves
     * everything unchanged. Example: current "name" with query "number" resorts all lists.
     * runBlocking blocks the calling thread until the work is done.
     */
    override fun sortChannelsBy(query: String) {
        val newSort = when {
            query == "number" -> "number"
            query == "name" -> "name"
            else -> ProtocolUtils.defaultSortBy
        }
        if (newSort != ProtocolUtils.defaultSortBy) {
            ProtocolUtils.defaultSortBy = newSort
            RequestBuild.setParam("sortBy", ProtocolUtils.defaultSortBy)
            runBlocking {
                val groupMap = HashMap<String, MutableList<ChannelInfo>>()
                // Sorting and grouping run off the main thread on a copy of the cached channels.
                withContext(Dispatchers.Default) {
                    val allChannels = ArrayList(channelsById.values)
                    sortChannels(newSort, allChannels)

                    // Each genre starts with an empty list. A channel goes into its own genre's
                    // list and also into "*" if such a genre exists, so a channel whose genreId
                    // matches no genre lands only in "*".
                    for (genre in genres) {
                        groupMap[genre.genreName] = ArrayList()
                    }
                    allChannels.forEach { ch ->
                        groupMap[ch.genreId]?.add(ch)
                        groupMap["*"]?.add(ch)
                    }
                }
                // Genres with rank 1 (isAdult categories in requestData) that contain a null slot
                // are emptied and not refilled. Favourite genres are sorted in place, keeping
                // their members, and are left out of the rebuild.
                for (entry in channelsByGenre.entries) {
                    val genre = findGenre(entry.key)
                    if (genre?.rank == 1) {
                        var hasNull = false
                        entry.value.forEach {
                            if (it == null) {
                                hasNull = true
                                return@forEach
                            }
                        }
                        if (hasNull) {
                            groupMap.remove(entry.key)
                            entry.value.clear()
                        }
                    } else {
                        var hasNull = false
                        if (genre?.isFavorite == true) {
                            hasNull = true
                        }
                        if (hasNull) {
                            sortChannels(newSort, entry.value as MutableList<ChannelInfo>)
                            groupMap.remove(entry.key)
                        }
                    }
                }

                // Existing lists are cleared and refilled in place rather than replaced, so other
                // holders of the same list objects see the new order.
                for ((key, value) in groupMap) {
                    if (key.startsWith(FAVORITE_ID)) continue
                    var list = channelsByGenre[key]
                    if (list == null) {
                        list = ArrayList()
                        channelsByGenre[key] = list
                    } else {
                        list.clear()
                    }
                    list.addAll(value)
                }

                // Update positions
                val status = lastStatus
                // Positions are looked up again after reordering for both the saved and the
                // current status; if the channel id is not found, chPos keeps its old value. The
                // current copy is then written back through setCurrentStatus.
                getChannels(status.genreId)?.forEachIndexed { index, channel ->
                    if (channel?.channelId == status.chnId) {
                        status.chPos = index
                    }
                }
                val currentStatus = currentStatusCopy
                getChannels(currentStatus.genreId)?.forEachIndexed { index, channel ->
                    if (channel?.channelId == currentStatus.chnId) {
                        currentStatus.chPos = index
                    }
                }
                setCurrentStatus(currentStatus)
                // Posts the genre count and the current genre id so observers refresh with the new
                // order.
                selectedItem.value = DataStatus().also { it.setCount(genres.size) }
                postGenre(DataStatus().also { it.setGenreId(status.genreId) })
            }
        }
    }

    /**
     * Clears this class's flags before the base stop runs.
     */
    override fun stop2() {
        HttpUtils.mode = 1
        isDirty = false
        isActive = false
        super.stop2()
    }

    /**
     * Channels are keyed by channelId, which holds the stream id. The cached instance is always
     * returned, so references held elsewhere stay valid.
     */
    fun mergeChannel(channel: ChannelInfo): ChannelInfo {
        // Only a cached entry with status 0 is overwritten; the copy also sets its status to the
        // new one. Example: a DB entry with status 0 merged with a fetched item (status 1) takes
        // its fields; a later merge finds status 1 and changes nothing. position, type and count
        // are never copied.
        val cached = channelsById[channel.channelId]
        if (cached != null) {
            if (cached.status == 0) {
                cached.quality = channel.quality
                cached.genreId = channel.genreId
                cached.rating = channel.rating
                cached.cmd = channel.cmd
                cached.name = channel.name
                cached.duration = channel.duration
                cached.imageUrl = channel.imageUrl
                cached.channelName2 = channel.channelName2
                cached.priority = channel.priority
                cached.isFree = channel.isFree
                cached.isHidden = channel.isHidden
                cached.isNew = channel.isNew
                cached.index = channel.index
                cached.isSelected = channel.isSelected
                cached.status = channel.status
            }
            return cached
        } else {
            channelsById[channel.channelId] = channel
            return channel
        }
    }

    /**
     * The parameter named count is the channel list; addChannels runs on the main thread with this
     * source.
     */
    suspend fun updateChannelStatus(status: GenreSelection, count: ArrayList<ChannelInfo>) {
        if (state.value != LoadState.START && state.value != LoadState.READY) {
            return
        }
        val channelList = count
        withContext(Dispatchers.Main) {
            addChannels(status, channelList, this@LiveXtreamDataSource)
        }
    }

    /**
     * "number" sorts with ChannelNameComparator and "name" with PlayUrlComparator; any other key,
     * or a list of fewer than two items, leaves the list unchanged.
     */
    fun sortChannels(sortBy: String, list: MutableList<ChannelInfo>) {
        if (sortBy == "number") {
            if (list.size > 1) {
                list.sortWith(ChannelNameComparator<ChannelInfo>())
            }
        } else if (sortBy == "name") {
            if (list.size > 1) {
                list.sortWith(PlayUrlComparator<ChannelInfo>())
            }
        }
    }

    /**
     * userId = lastUpdate ties the item to the per-user DAO queries. status 1 is what mergeChannel
     * checks, and isSelected (tvArchive > 0) is what requestCreateLink requires before building a
     * catch-up URL. index is 24 times tvArchiveDuration, so 3 gives 72. A null categoryId gives
     * genreId "", which matches no genre.
     */
    fun toChannelItem(channel: LiveChannel): ChannelInfo {
        return ChannelInfo().also {
            it.channelId = channel.streamId.toString()
            it.userId = lastUpdate
            it.sortOrder = channel.num
            it.name = channel.name
            it.genreId = channel.categoryId ?: ""
            it.rating = channel.streamIcon
            it.imageUrl = channel.name
            it.channelName2 = channel.epgChannelId
            it.cmd = channel.directSource
            it.status = 1
            it.quality = 0
            it.priority = channel.tvArchive
            it.index = 24 * channel.tvArchiveDuration
            it.isSelected = channel.tvArchive > 0
            it.isFree = false
            it.isNew = false
            it.isHidden = false
            it.duration = if (!channel.directSource.isNullOrEmpty()) 0 else 1
        }
    }

    /**
     * Joins ids with commas, so ["5", "9"] is sent as "5,9"; a null or empty list sends nothing.
     */
    suspend fun saveFavChannels(list: List<String>?) {
        if (list == null || list.isEmpty()) {
            return
        }
        var ids = ""
        for (id in list) {
            ids += if (ids.isEmpty()) id else ",$id"
        }
        HttpLive.saveFavChannels(ids, 3)
    }

    /**
     * Clears this class's flags before the base cache is cleared.
     */
    override fun clearCache() {
        isDirty = false
        isActive = false
        super.clearCache()
    }

    override suspend fun loadDbData() {
        pendingLink = false
        pendingChannel = null
        // The saved row's status field is restored as the channel position.
        val status = getPlayStatusDao().getStatus(lastUpdate)
        if (status != null) {
            lastStatus.setGenreId(status.genreId)
            lastStatus.setChnId(status.channelId)
            lastStatus.chPos = status.status
        }
        // Genres come from getGenreDao and channels from getChannelDao; saveDbData writes the
        // same pairing.
        val genreList = getGenreDao().getLiveGenres(lastUpdate) as ArrayList<GenreSelection>?
        val channelList = getChannelDao().getByUser(lastUpdate) as ArrayList<ChannelInfo>?
        val epgList = getChannelIdDao().getByUser(lastUpdate) as ArrayList<ProgramRecord>?
        withContext(Dispatchers.Main) {
            // Restored genres mark the data dirty, so the next saveDbData writes genres again.
            isDirty = !genreList.isNullOrEmpty()
            // Restored channels enter the cache first, so the membership records below can find
            // them.
            channelList?.forEach {
                mergeChannel(it)
            }
            // Each record links a channel id (subtitle) to a genre name (title), as saveDbData
            // writes them. Records for channels not in the cache are skipped. Every membership
            // raises the channel's position, which saveDbData uses to decide which channels to
            // keep.
            epgList?.forEach { epg ->
                channelsById[epg.subtitle]?.also {
                    val channelList = channelsByGenre[epg.title]
                    if (channelList == null) {
                        val chl = ArrayList<ChannelInfo?>()
                        it.position = it.position + 1
                        chl.add(it)
                        channelsByGenre[epg.title] = chl
                        return@also
                    }
                    it.position = it.position + 1
                    channelList.add(it)
                }
            }
            // Runs after the lists are rebuilt, so pageIndex holds the restored size. Favourite
            // genres count as loaded; all others are reset so loadGenres fetches them again.
            genreList?.forEach { genre ->
                genre.restoreSmartGenres()
                // Favourite genres count as loaded, with pageIndex set to their restored size, for
                // example 7 for a favourite list with 7 records.
                if (genre.isFavorite) {
                    genre.totalCount = 1
                    genre.pageIndex = channelsByGenre[genre.genreName]?.size ?: 0
                } else {
                    genre.totalCount = 0
                    genre.pageIndex = 0
                    genre.position = 0
                }
                // Each channel in a pinned genre has its type raised by one; nulls are skipped.
                if (genre.isPinned) {
                    val channels = channelsByGenre[genre.genreName]
                    if (channels != null) {
                        for (ch in channels) {
                            if (ch != null) {
                                ch.type++
                            }
                        }
                    }
                }
                // Restored genres are appended in the order the DAO returns them.
                genres.add(genre)
            }
        }
    }

    /**
     * In START, when the download module is idle, at most four background requests are queued per
     * call, one for each genre whose totalCount is still 0; with ten such genres, the first four
     * are sent.
     */
    override suspend fun loadGenres() {
        if (state.value == LoadState.START) {
            val ds = HttpDownloadModule.instance
            if (!ds.getRunningState()) {
                var count = 0
                for (genre in genres) {
                    if (genre.totalCount == 0) {
                        val req = HttpLive.LiveChannelRequest()
                        req.genreId = genre.genreName
                        req.position = 1
                        req.update = false
                        req.type = HttpLive.RequestType2.REQ_BACKGROUND
                        channelRequests.send(req)
                        count++
                        if (count >= 4) break
                    }
                }
            }
        } else if (state.value == LoadState.READY && pendingLink) {
            if (!HttpDownloadModule.instance.getRunningState()) {
                delay(1000)
                if (state.value == LoadState.START) {
                    pendingChannel?.also {
                        val id = it.channelId
                        val status = lastStatus
                        status.setChnId(id)
                        status.chPos = it.count
                        statusLive.value = status
                    }
                    pendingChannel = null
                    Log.i(TAG, "monitorGetLastCh finished set liveStatus = DataSrcStatus.READY")
                    state.value = LoadState.READY
                    pendingLink = false
                }
            }
        }
    }

    // Handle channel requests
    override fun handleRequest(scope: CoroutineScope, request: HttpLive.LiveChannelRequest) {
        // Favourite genres are built locally and are never requested from the server.
        if (request.genreId.startsWith(FAVORITE_ID, true)) {
            return
        }
        // Request types are matched by their declaration order
        when (request.type?.ordinal) {
            // Ordinals 1 and 2 start a fetch on the main thread, with priority 0 for updates and 3
            // otherwise, passed in an IntRef. Ordinal 3 cancels channel downloads and 4 cancels
            // the ordered-list download for this genre; a null type or any other ordinal does
            // nothing.
            1, 2 -> {
                val priority = if (request.update) 0 else 3
                // On the main thread: the result goes straight into the LiveData.
                scope.launch(Dispatchers.Main) {
                    xtreamChannelRequestJob(this@LiveXtreamDataSource, request, Ref.IntRef().apply { element = priority })
                }
            }
            3 -> HttpDownloadModule.instance
                .requestCancel(HttpDownloadModule.RequestMode.REQ_CHANNEL)
            4 -> HttpDownloadModule.instance
                .requestCancel("get_ordered_list" + request.genreId)
            else -> {}
        }
    }

    // Build play links for queued channels and programs
    override suspend fun requestCreateLink(scope: CoroutineScope) {
        // Polls with a 500 ms timeout so the scope is checked again at least every half second
        // even when no item arrives.
        if (!scope.isActive) {
            Log.i(TAG, "createLinkChannel scope.isActive = false")
            return
        }
        while (true) {
            val item = withTimeoutOrNull(500) { genreRequests.receive() }
            if (item != null) {
                val data = item.data
                if (!scope.isActive) {
                    Log.i(TAG, "createLinkChannel " + (if (data is ChannelInfo) data.name else "unknow") + ", scope.isActive = false")
                    return
                }
                // An item whose playCount no longer equals pageIndex is stale and is only logged.
                if (item.playCount != pageIndex) {
                    Log.i(TAG, "createLinkChannel " + (if (data is ChannelInfo) data.name else "epg") + ", playcount = " + item.playCount + " = " + pageIndex)
                } else if (data is ChannelInfo) {
                    Log.i(TAG, "get createLinkChannel " + data.name + ", " + data.cmd)
                    // Live channels get their stream URL from buildStreamUrl with the "live" type.
                    val url = XtreamApi.buildStreamUrl(data, "live")
                    if (scope.isActive) {
                        withContext(Dispatchers.Main) {
                            // Checked again on the main thread, since pageIndex may change while
                            // the URL is built. A null or empty URL posts an error state with
                            // index -1.
                            if (item.playCount == pageIndex) {
                                val state = if (!url.isNullOrEmpty()) ChannelListState(item.playCount, url) else ChannelListState(-1, null, "error")
                                postListState(state, item.playCount)
                            }
                        }
                    } else {
                        Log.i(TAG, "get createLinkChannel LiveChannelEntity fail scope.isActive = false")
                        return
                    }
                } else if (data is EpgEntry) {
                    var url: String? = null
                    val channel = item.extData as? ChannelInfo
                    // A catch-up URL is built only when extData is a channel with isSelected set;
                    // otherwise url stays null and an error state is posted.
                    if (channel != null && channel.isSelected) {
                        val format = getOutputFormat()
                        var baseUrl = XtreamApi.getChannelUrl(channel.channelId.orEmpty(), format)
                        // startTime and endTime must both be non-null here, or the !! operator
                        // throws.
                        val startTime = data.startTime!!
                        val cal = Calendar.getInstance()
                        // The offset is in seconds and added as milliseconds, so 3600 moves the
                        // start by 3,600,000 ms before formatting in the default time zone.
                        val timeOffset: Int = timeOffsetProvider?.invoke() ?: 0
                        cal.setTimeInMillis(1000L * timeOffset + startTime)
                        val date = SimpleDateFormat("yyyy-MM-dd:HH-mm").format(cal.getTime())
                        val endTime = data.endTime!!
                        // Duration is in whole minutes: a programme of 5,400,000 ms gives 90.
                        val duration = (endTime - data.startTime!!) / 60000
                        // The literal "start_date" and "duration" placeholders in the channel URL
                        // template are replaced with the formatted start and the minute count.
                        baseUrl = baseUrl?.replace("start_date", date)?.replace("duration", duration.toString())
                        url = baseUrl
                    }
                    if (scope.isActive) {
                        withContext(Dispatchers.Main) {
                            if (item.playCount == pageIndex) {
                                val state = if (!url.isNullOrEmpty()) ChannelListState(item.playCount, url) else ChannelListState(-1, null, "error")
                                postListState(state, item.playCount)
                            }
                        }
                    } else {
                        Log.i(TAG, "get createLinkChannel EpgProgramEntity fail scope.isActive = false")
                        return
                    }
                }
            }
            if (!scope.isActive) {
                break
            }
        }
        Log.i(TAG, "createLinkChannel scope.isActive = false")
    }

    // Load live categories and request channels of the current genre
    override suspend fun requestData(scope: CoroutineScope) {
        // Runs only in the START state.
        if (state.value != LoadState.START) return

        val categories = XtreamApi.getCategories("live")
        // postValue is used because this may run off the main thread; nothing is posted if the
        // scope was cancelled.
        if (categories.isNullOrEmpty()) {
            if (scope.isActive && state.value == LoadState.START) {
                state.postValue(LoadState.ERROR)
            }
            return
        }

        var selected: GenreSelection? = null
        val genreList = ArrayList<GenreSelection>()
        var depth = 1
        // A catch-all "*" genre always comes first, so the list is never empty.
        val defaultGenre = GenreSelection().apply {
            genreName = "*"
            deepId = ""
            rank = 0
            sortOrder = 0
            pageIndex = 0
            position = 14
        }
        depth += 1
        genreList.add(defaultGenre)

        for (category in categories) {
            val genre = GenreSelection().apply {
                genreName = category.id!!
                deepId = category.title
                rank = if (isAdult(category.title)) 1 else 0
                // depth reaches 2 before the loop, so categories get sortOrder 8002, 8003 and so
                // on. These values matter only inside mergeGenres, because the merged list is
                // renumbered from 1.
                sortOrder = depth + 8000
                pageIndex = 0
                position = 0
            }
            depth++
            genreList.add(genre)
        }

        if (genreList.isNotEmpty()) {
            selected = genreList[0]
            // Existing genres are merged with the fetched ones, then the result replaces genres on
            // the main thread and each entry is stamped with lastUpdate.
            val merged = mergeGenres(genres, genreList)
            if (!scope.isActive) return

            withContext(Dispatchers.Main) {
                genres.clear()
                genres.addAll(merged)
                merged.forEachIndexed { index, genre ->
                    genre.sortOrder = index + 1
                    genre.timestamp = lastUpdate
                }
                selectedItem.value = DataStatus().also { dataStatus ->
                    dataStatus.setCount(merged.size)
                }
            }
        }

        val status = lastStatus
        var matched: GenreSelection? = null

        // A saved genre id that matches a favourite genre is kept as the match, but selected stays
        // the first genre.
        for (genre in genres) {
            if (status.genreId == genre.genreName) {
                matched = genre
                if (!genre.genreName.startsWith(FAVORITE_ID, true)) {
                    selected = genre
                }
            }
        }

        if (selected != null) {
            // With no match, the first genre ("*") becomes the saved genre and the status is
            // updated on the main thread.
            if (matched == null) {
                status.setGenreId(selected.genreName)
                withContext(Dispatchers.Main) { updateStatus(status) }
                matched = selected
            }

            val genreId = matched!!.genreName
            // "*" gets no request of its own; it is filled from refreshChannels.
            if (genreId != "*") {
                val request = HttpLive.LiveChannelRequest().apply {
                    this.genreId = genreId
                    type = HttpLive.RequestType2.REQ_GENRE
                    update = true
                }
                requestChannels(request)
            }
        }

        Log.i(TAG, "currentChannelStatus = $status")

        if (!scope.isActive) return

        // The full channel list is loaded last, in the caller's scope.
        scope.launch {
            refreshChannels(this@LiveXtreamDataSource, ProtocolUtils.defaultSortBy)
        }
    }

    /**
     * Clears this class's flags before the base reset runs.
     */
    override fun reset2() {
        isDirty = false
        isActive = false
        super.reset2()
    }

    // Data sync to database
    override suspend fun saveDbData() {
        // Snapshots are taken on the main thread; all database writes happen afterwards, off that
        // block.
        val itemSnapshots = ArrayList<ChannelInfo>()
        val favSnapshots = ArrayList<String>()
        val genreSnapshots = ArrayList<GenreSelection>()
        val recordSnapshots = ArrayList<ProgramRecord>()
        var saveCount = 0

        withContext(Dispatchers.Main) {
            // Collect channels in use and their ids
            channelsById.entries.forEach { entry ->
                val item = entry.value
                // Channels kept are those listed in a favourite genre or enabled; their ids are also
                // saved as favorites.
                if (item.position > 0 || item.isEnabled) {
                    itemSnapshots.add(item)
                    favSnapshots.add(item.channelId)
                }
            }
            var pos = 0
            // Collect genres and count those worth saving
            genres.forEach { genre ->
                pos++
                genre.serializeSmartGenres()
                // Genres get their 0-based list position as sortOrder unless a load is in
                // progress.
                if (!isLoading) {
                    genre.sortOrder = (pos - 1)
                }
                genreSnapshots.add(genre)
                // saveCount counts genres worth keeping; isDirty makes every genre count.
                if (genre.isPinned || genre.isHidden || genre.isFavorite || isDirty) {
                    saveCount++
                }
                // Collect the channel order of favourite genres
                if (genre.isFavorite) {
                    val channels = channelsByGenre[genre.genreName]
                    if (channels != null) {
                        var index = 0
                        for (it in channels) {
                            // index counts null slots too, so [A, null, B] writes A with count 0
                            // and B with count 2.
                            val i = index + 1
                            if (it != null) {
                                val record = ProgramRecord().apply {
                                    subtitle = it.channelId
                                    title = genre.genreName
                                    timestamp = lastUpdate
                                    count = index
                                }
                                recordSnapshots.add(record)
                            }
                            index = i
                        }
                    }
                }
            }
        }

        // With no pinned, hidden or favourite genre and isDirty false, the genre table is only
        // cleared below and nothing is inserted.
        if (saveCount == 0) {
            genreSnapshots.clear()
        }
        val updateTime = lastUpdate
        // Favourite ids are sent to the server before any local write; if this call throws, none
        // of the writes below run.
        if (favSnapshots.size > 0) {
            saveFavChannels(favSnapshots)
        }
        // Each table is cleared for this user before the new rows go in, so rows from earlier
        // saves do not remain.
        getChannelDao().deleteByUser(updateTime)
        if (itemSnapshots.isNotEmpty()) {
            getChannelDao().insertAll(itemSnapshots)
        }
        getChannelIdDao().deleteByUser(updateTime)
        if (recordSnapshots.isNotEmpty()) {
            getChannelIdDao().insertAll(recordSnapshots)
        }
        getGenreDao().deleteLiveGenres(updateTime)
        if (genreSnapshots.isNotEmpty()) {
            getGenreDao().insertLiveGenres(genreSnapshots)
        }
    }
}
