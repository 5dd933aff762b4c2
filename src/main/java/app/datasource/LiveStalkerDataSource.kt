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
import com.calritor.tv.room.data.model.live.LiveChannel
import com.calritor.tv.room.network.HttpDownloadModule
import com.calritor.tv.room.network.HttpLive
import com.calritor.tv.room.network.HttpUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import network.http.HttpCmd
import timeshift.ChannelListState
import timeshift.DataStatus

/**
 * A link whose playCount no longer matches pageIndex is dropped without posting.
 */
fun liveStalkerLinkJob(dataSource: LiveStalkerDataSource, createLink: CreateLinkData, state: ChannelListState) {
        if (createLink.playCount == dataSource.pageIndex) {
            dataSource.postListState(state, createLink.playCount)
        }
    }

suspend fun liveStalkerItemJob(dataSource: LiveStalkerDataSource) =
        dataSource.genreRequests.receive()

fun liveStalkerGenreUpdateJob(dataSource: LiveStalkerDataSource, list: List<GenreSelection>) {
        dataSource.genres!!.clear()
        dataSource.genres!!.addAll(list)
        // Sort orders are 1-based: three genres get 1, 2, 3, all with the same timestamp.
        dataSource.genres!!.forEachIndexed { i, item ->
            item.sortOrder = i + 1
            item.timestamp = dataSource.lastUpdate
        }
        dataSource.selectedItem.postValue(DataStatus().apply { setCount(list.size) })
    }

suspend fun liveStalkerRefreshJob(dataSource: LiveStalkerDataSource) {
        dataSource.refreshChannels()
    }

suspend fun liveStalkerSortJob(dataSource: LiveStalkerDataSource, sortKey: String) {
        // Nothing is sorted or posted when genres is null.
        val allGenreSelections = dataSource.genres ?: return
        val allByName = HashMap<String, MutableList<ChannelInfo>>()
        withContext(Dispatchers.Default) {
            val allChannels = ArrayList<ChannelInfo>()
            allChannels.addAll(dataSource.channelsById.values)
            dataSource.sortChannels(sortKey, allChannels)

            // Only names present in genres get a bucket; channels whose genreId has none are
            // skipped.
            for (group in allGenreSelections) {
                allByName[group.genreName] = ArrayList()
            }

            // the "*" list, when present, collects every channel
            for (channel in allChannels) {
                val list = allByName[channel.genreId]
                list?.add(channel)
                val l2 = allByName["*"]
                l2?.add(channel)
            }
        }
        val itc = dataSource.channelsByGenre.iterator()
        while (itc.hasNext()) {
            var forceSort = false
            val (key, list) = itc.next()
            val group = dataSource.findGenre(key)
            // Rank-1 lists without gaps are not re-sorted here but are still refilled below.
            if (group?.rank == 1) {
                // lists with empty slots are dropped instead of refilled
                for (i in list.indices) {
                    if (list[i] == null) {
                        forceSort = true
                        break
                    }
                }
                if (forceSort) {
                    allByName.remove(key)
                    list.clear()
                }
                continue
            } else if (group?.isFavorite == true) {
                forceSort = true
            }
            if (forceSort) {
                @Suppress("UNCHECKED_CAST")
                dataSource.sortChannels(sortKey, list as MutableList<ChannelInfo>)
            }
        }
        for ((key, value) in allByName) {
            val list = dataSource.channelsByGenre[key]
            // fav_ lists are never overwritten or created from the buckets.
            if (key.startsWith("fav_", false)) continue
            if (list == null) {
                val newValue = ArrayList<ChannelInfo?>()
                dataSource.channelsByGenre[key] = newValue
                newValue.addAll(value)
            } else {
                list.clear()
                list.addAll(value)
            }
        }

        val c = dataSource.lastStatus
        // No break, so position ends at the last matching index.
        dataSource.getChannels(c.genreId)?.forEachIndexed { i, v ->
            if (v?.channelId == c.chnId) {
                c.chPos = i
            }
        }
        val c2 = dataSource.currentStatusCopy
        dataSource.getChannels(c2.genreId)?.forEachIndexed { i, v ->
            if (v?.channelId == c2.chnId) {
                c2.chPos = i
            }
        }
        dataSource.setCurrentStatus(c2)
        dataSource.selectedItem.postValue(DataStatus().apply { setCount(dataSource.genres!!.size) })

        dataSource.postGenre(DataStatus().apply { setGenreId(c.genreId) })
    }

/**
 * The live channels of a Stalker portal. Genres come first (get_genres); a genre's channels then
 * come a page at a time (get_ordered_list) into a list with one slot per channel of the genre, the
 * page that holds the position in play first and the missing pages in the background. All
 * channels at once (get_all_channels) fill every list in one go.
 */
class LiveStalkerDataSource(context: Context) : LiveDataSource(context) {

    companion object {
        private const val TAG = "LiveStalkerDataSource"
        @SuppressLint("StaticFieldLeak")
        var instance: LiveStalkerDataSource? = null

        /**
         * Loads the page of genreId's channels that holds position, at download priority type (0
         * urgent, 3 background), and adds it to the genre's slots. The page size is the genre's
         * (position) once a first page told it; before that the first page is asked for.
         */
        suspend fun requestChannelPage(source: LiveStalkerDataSource, genreId: String, position: Int, type: Int) {
            val pageSize = source.findGenre(genreId)?.position ?: 0
            val page = if (pageSize > 0) position / pageSize + 1 else 1
            val info = HttpLive.getLiveChannels(genreId, page.toString(), false, type)?.channelInfo ?: return
            val start = (info.curPage - 1) * info.maxPageItems
            val channels = ArrayList<ChannelInfo>()
            info.data?.forEachIndexed { i, channel -> channels.add(source.toChannelItem(channel).also { it.count = start + i }) }
            val selection = GenreSelection()
            selection.setGenreName(genreId)
            selection.pageIndex = info.totalItems
            selection.position = info.maxPageItems
            selection.totalCount = 1
            withContext(Dispatchers.Main) { source.addChannelsCoroutine2(selection, channels) }
        }

        /** Loads every channel at once and rebuilds every genre's list from them. */
        suspend fun getAllChannels(source: LiveStalkerDataSource) {
            val list = HttpLive.getAllChannels()?.channelInfo?.data ?: return
            val channels = ArrayList<ChannelInfo>()
            list.forEachIndexed { i, channel -> channels.add(source.toChannelItem(channel).also { it.count = i }) }
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.Main, LiveChannelsLoadContinuation(source, channels, source.genres, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /** 2 once every channel came at once: pages then fill only the lists of rank-1 genres. */
    @JvmField var loadPhase = 0

    /** Set by fetchData: the genre rows are saved even when none is pinned or hidden. */
    var isDirty = false

    override fun fetchData() {
        isDirty = true
    }

    override fun sortChannelsBy(query: String) {
        // Unknown queries keep the current sort, which makes the check below skip all work.
        val newSort = if (query == "number" || query == "name") query else ProtocolUtils.defaultSortBy
        if (newSort != ProtocolUtils.defaultSortBy) {
            ProtocolUtils.defaultSortBy = newSort
            RequestBuild.setParam("sortBy", newSort)
            runBlocking { liveStalkerSortJob(this@LiveStalkerDataSource, newSort) }
        }
    }

    fun sortChannels(sortBy: String, list: MutableList<ChannelInfo>) {
        if (list.size < 2) return
        if (sortBy == "number") {
            list.sortWith(ChannelNameComparator<ChannelInfo>())
        } else if (sortBy == "name") {
            list.sortWith(PlayUrlComparator<ChannelInfo>())
        }
    }

    /** Channels are keyed by their portal id (channelId); the cached one takes a fresh one's fields while its status is 0. */
    fun mergeChannel(channel: ChannelInfo): ChannelInfo {
        val cached = channelsById[channel.channelId] ?: return channel.also { channelsById[it.channelId] = it }
        if (cached.status == 0) {
            cached.quality = channel.quality
            cached.genreId = channel.genreId
            cached.rating = channel.rating
            cached.cmd = channel.cmd
            cached.name = channel.name
            cached.duration = channel.duration
            cached.imageUrl = channel.imageUrl
            cached.priority = channel.priority
            cached.index = channel.index
            cached.isSelected = channel.isSelected
            cached.status = channel.status
        }
        return cached
    }

    fun toChannelItem(channel: LiveChannel): ChannelInfo {
        return ChannelInfo().also {
            it.channelId = channel.id ?: ""
            it.userId = lastUpdate
            it.sortOrder = channel.number?.toIntOrNull() ?: 0
            it.name = channel.name
            it.imageUrl = channel.name
            it.genreId = channel.tvGenreId ?: ""
            it.rating = channel.logo
            it.cmd = channel.cmd
            it.status = 1
            it.quality = channel.lock
            it.priority = channel.archive
            // The portal gives the archive length in hours.
            it.index = channel.tvArchiveDuration
            it.isSelected = channel.archive > 0
            it.duration = channel.useHttpTmpLink
        }
    }

    /** The portal's id of a channel: its key here. */
    fun channelCommand(chnId: String): String = channelsById[chnId]?.channelId ?: chnId

    /**
     * Makes a play link of a channel's cmd (the portal's create_link; type 3, tv_archive, for a
     * programme of the archive); null when it gives none.
     */
    suspend fun cmdCreateLink(cmd: String?, timestamp: Long, type: Int = 1): String? {
        if (cmd.isNullOrEmpty()) return null
        var url = HttpCmd.createLink(type, cmd, "")?.linkInfo?.cmd ?: return null
        // The portal answers "ffmpeg http://..." or the like: the link starts at "http".
        val http = url.indexOf("http")
        if (http > 0) url = url.substring(http)
        Log.i(TAG, "cmdCreateLink $cmd ($timestamp) = $url")
        return url
    }

    override fun stop2() {
        HttpUtils.cancelRequests(1)
        isDirty = false
        loadPhase = 0
        super.stop2()
    }

    override fun clearCache() {
        isDirty = false
        loadPhase = 0
        super.clearCache()
    }

    override suspend fun loadDbData() {
        val status = getPlayStatusDao().getStatus(lastUpdate)
        @Suppress("UNCHECKED_CAST")
        val saved = getGenreDao().getLiveGenres(lastUpdate) as ArrayList<GenreSelection>?
        withContext(Dispatchers.Main) {
            if (status != null) {
                lastStatus.setGenreId(status.genreId)
                lastStatus.setChnId(status.channelId)
                lastStatus.chPos = status.status
            }
            // Saved genres keep their order, pins and groups for mergeGenres.
            saved?.forEach { it.restoreSmartGenres() }
            saved?.let { genres.addAll(it) }
        }
    }

    override suspend fun saveDbData() {
        val snapshot = ArrayList<GenreSelection>()
        withContext(Dispatchers.Main) {
            genres.forEach { it.serializeSmartGenres() }
            // As in the other sources, the rows are kept only when a genre is pinned, favourite or
            // hidden, or after fetchData.
            if (isDirty || genres.any { it.isPinned || it.isHidden || it.isFavorite }) snapshot.addAll(genres)
        }
        getGenreDao().deleteLiveGenres(lastUpdate)
        if (snapshot.isNotEmpty()) getGenreDao().insertLiveGenres(snapshot)
    }

    /** requestBackground: while the portal is idle, asks for the first missing page of up to four genres. */
    override suspend fun loadGenres() {
        if (state.value != LoadState.READY || loadPhase == 2 || HttpDownloadModule.instance.getRunningState()) return
        val cursor = Ref.IntRef()
        for (genre in ArrayList(genres)) {
            if (genre.isSmartGenre || genre.genreName.startsWith("fav_")) continue
            val list = channelsByGenre[genre.genreName]
            val position = if (list == null) 0 else list.indexOf(null)
            if (position < 0) continue
            val request = HttpLive.LiveChannelRequest()
            request.type = HttpLive.RequestType2.REQ_BACKGROUND
            request.genreId = genre.genreName
            request.position = position
            channelRequests.send(request)
            cursor.element++
            if (cursor.element >= 4) break
        }
    }

    override fun handleRequest(coroutineScope: CoroutineScope, request: HttpLive.LiveChannelRequest) {
        // Favourite lists are not the portal's genres.
        if (request.genreId.startsWith("fav_", true)) return
        // Urgent requests run at priority 0, background ones at 3; the page goes into the lists on
        // the main thread.
        val type = Ref.IntRef().apply { element = if (request.update) 0 else 3 }
        when (request.type) {
            HttpLive.RequestType2.REQ_POS, HttpLive.RequestType2.REQ_BACKGROUND ->
                coroutineScope.launch(Dispatchers.Main) { LiveStalkerChannelFetch(this@LiveStalkerDataSource, request, type).run() }
            HttpLive.RequestType2.REQ_GENRE ->
                coroutineScope.launch(Dispatchers.Main) { LiveStalkerChannelRequest(this@LiveStalkerDataSource, request, type).run() }
            HttpLive.RequestType2.REQ_CANCEL_TAG -> HttpDownloadModule.instance.requestCancel(HttpDownloadModule.RequestMode.REQ_CHANNEL)
            HttpLive.RequestType2.REQ_CANCEL_TYPE -> HttpDownloadModule.instance.requestCancel("get_ordered_list" + request.genreId)
            HttpLive.RequestType2.REQ_ALL -> coroutineScope.launch(Dispatchers.Main) { liveStalkerRefreshJob(this@LiveStalkerDataSource) }
            null -> {}
        }
    }

    suspend fun refreshChannels() = getAllChannels(this)

    /** createLink: answers the queued play-link requests of channels and programmes with their portal links. */
    override suspend fun requestCreateLink(coroutineScope: CoroutineScope) {
        while (coroutineScope.isActive) {
            // The timeout makes the loop recheck isActive twice a second.
            val item = withTimeoutOrNull(500) { liveStalkerItemJob(this@LiveStalkerDataSource) } ?: continue
            if (item.playCount != pageIndex) continue
            val channel = item.data as? ChannelInfo
            val url = if (channel != null) cmdCreateLink(channel.cmd, item.offsetMs) else (item.data as? EpgEntry)?.let { cmdCreateLink("auto /media/${it.programId}.mpg", item.offsetMs, 3) }
            val state = if (!url.isNullOrEmpty()) ChannelListState(item.playCount, url) else ChannelListState(-1, null, "error")
            withContext(Dispatchers.Main) { liveStalkerLinkJob(this@LiveStalkerDataSource, item, state) }
        }
    }

    /** Loads the portal's genres, makes the source READY and asks for the page of the channel in play. */
    override suspend fun requestData(coroutineScope: CoroutineScope) {
        if (state.value != LoadState.START) return
        val list = HttpLive.getLiveGenres()?.genres?.map { g ->
            GenreSelection().apply {
                genreName = g.id ?: ""
                deepId = g.title
                rank = if (g.censored == 1 || isAdult(g.title)) 1 else 0
            }
        }
        if (list.isNullOrEmpty()) {
            if (coroutineScope.isActive) state.postValue(LoadState.ERROR)
            return
        }
        val merged = mergeGenres(genres, ArrayList(list))
        if (!coroutineScope.isActive) return
        withContext(Dispatchers.Main) {
            liveStalkerGenreUpdateJob(this@LiveStalkerDataSource, merged)
            val status = lastStatus
            // A saved genre that is gone, or none, gives way to the first channel of the first genre.
            if (findGenre(status.genreId) == null) {
                status.setGenreId(genres.firstOrNull { !it.isSmartGenre }?.genreName ?: "")
                status.setChnId("")
                status.chPos = 0
            }
            // As the Xtream source, the position to play is published before READY; its channel id
            // comes with its page (addChannelsCoroutine2), which then posts it to play. It is the
            // position in play from now on, whether or not a screen observes it yet.
            statusLive.value = GenreChannelPosition(maxOf(status.chPos, 0), status.genreId, "").also { setCurrentStatus(it) }
            state.value = LoadState.READY
            val request = HttpLive.LiveChannelRequest()
            request.type = HttpLive.RequestType2.REQ_POS
            request.genreId = status.genreId
            request.position = maxOf(status.chPos, 0)
            request.update = true
            requestChannels(request)
        }
    }
}
