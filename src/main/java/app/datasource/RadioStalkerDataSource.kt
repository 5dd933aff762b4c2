package app.datasource

import android.content.Context
import android.util.Log
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.model.radio.RadioChannel
import com.calritor.tv.room.network.HttpRadio
import network.http.HttpCmd
import timeshift.ChannelListState
import timeshift.DataStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.programs.Channel
import app.programs.PlaybackState
import java.util.Collections

/** The radio of a Stalker portal: its genres, their stations page by page, and stream links. */
class RadioStalkerDataSource(context: Context) : RadioDataSource(context) {
    // Update item of categories.
    private suspend fun addChannelsCoroutine(
        genre: PlaybackState,
        channels: List<Channel>
    ) {
        // Counts flow from the matching category into genre, while pin and rank flow back from the
        // category. Every entry with the same name is matched.
        for (item in categories) {
            if (item.genreName == genre.genreName) {
                item.totalCount = genre.totalCount
                item.total = genre.total
                // The genre row's "Total:" shows pageIndex: the number of stations of its list.
                item.pageIndex = genre.total
                item.position = genre.position
                genre.isPinned = item.isPinned
                genre.rank = item.rank
            }
        }

        // A new genre starts as genre.total null slots, so the indexed write below never runs past
        // the end. Its count is posted on the main dispatcher.
        var genreChannels = itemsByGenre[genre.genreName]
        if (genreChannels == null) {
            genreChannels = ArrayList<Channel?>()
            genreChannels.addAll(Collections.nCopies(genre.total, null))
            itemsByGenre[genre.genreName] = genreChannels
            val status = DataStatus()
            status.setGenre(genre.total, genre.genreName)
            withContext(Dispatchers.Main) {
                postMessage(status)
            }
        }

        // Resize the cached list to the genre's total.
        if (genre.total != genreChannels.size) {
            if (genre.total > genreChannels.size) {
                // Growing appends null placeholders. For example, a size of 40 and a total of 50
                // appends 10 nulls.
                genreChannels.addAll(
                    genreChannels.size,
                    Collections.nCopies(genre.total - genreChannels.size, null)
                )
            } else {
                // When it removes items, it must cap the original size of cached items with the one of
                // incoming, that is, the position of incoming channel item shouldn't exceed size of items.
                genreChannels.subList(genre.total, genreChannels.size).clear()
            }
            // After any resize, the new count is posted.
            val status = DataStatus()
            status.setGenre(genre.total, genre.genreName)
            withContext(Dispatchers.Main) {
                postMessage(status)
            }
        }

        val channelPosition = tryToPlayChannelPosition
        val genreId = channelPosition.genreId
        val chnId = channelPosition.chnId
        val chPos = channelPosition.chPos

        // This local copy shadows the property. A channel id found below goes only into the copy
        // that is posted.
        val tryToPlayChannelPosition = GenreChannelPosition(chPos, genreId, chnId)
        if (channels.isNotEmpty()) {
            // A retry applies only when the pending position is in this genre, has no channel id
            // yet, and the state is READY.
            val retryForPlay = genre.genreName == tryToPlayChannelPosition.genreId &&
                tryToPlayChannelPosition.chnId.isEmpty() &&
                state.value == LoadState.READY
                // and only a position asked to play (zapping, a typed number, a resume set playStatus to it), not a browsed genre.
                && tryToPlayChannelPosition == playStatus
            val status = DataStatus()
            for (channel in channels) {
                // Indexes at or beyond the total are dropped, so the list stays at genre.total
                // slots. The retry match below still sees them.
                if (channel.index < genre.total) {
                    val model = copyChannel(channel)
                    if (genre.isPinned) {
                        // The pinned bump changes the copy, not the incoming channel.
                        model.ageRating++
                    }
                    genreChannels[channel.index] = model
                    itemCache[model.channelId] = model
                }
                if (retryForPlay && tryToPlayChannelPosition.chPos == channel.index) {
                    tryToPlayChannelPosition.chnId = channel.channelId
                }
            }

            // Current requesting total count.
            status.setProgress(
                genre.total,
                channels[0].index,
                channels.size,
                genre.genreName
            )
            // channels[0].index is taken as the start of the batch. Empty batches post nothing.
            postMessage(status)

            // Auto retry channel for playing.
            if (retryForPlay && tryToPlayChannelPosition.chnId.isNotEmpty()) {
                Log.i(
                    "RadioStalkerDataSource",
                    "updateChannel tryToPlayStatus id=" + tryToPlayChannelPosition.chnId
                )
                this.status.postValue(tryToPlayChannelPosition)
            }
            Log.i("RadioStalkerDataSource", "addChannels finished")
        }
    }

    private suspend fun requestChannelCoroutine(
        options: HttpRadio.RequestOptions,
        exceed: Int
    ) {
        // A first request always asks for page 0, while a retry reuses options.page.
        fetchChannels(options.query, 0, exceed)
    }

    private suspend fun requestChannelRetryCoroutine(
        options: HttpRadio.RequestOptions, exceed: Int
    ) {
        fetchChannels(options.query, options.page, exceed)
    }

    private suspend fun createLinkItemCoroutine(): Any? {
        return channel.receive()
    }

    // Replacing the cached items by server records.
    private suspend fun loadGenresCoroutine(genres: List<PlaybackState>) {
        // The server list replaces the cache. filmType is 1-based in list order, so the third
        // genre gets 3.
        categories.clear()
        categories.addAll(genres)
        var filmType = 1
        for (item in categories) {
            item.filmType = filmType++
            item.timestamp = lastRefreshTime
        }

        val status = DataStatus()
        status.setCount(genres.size)
        toastMessages.postValue(status)
    }

    private suspend fun requestDataCoroutine() {
        // The last step of the request has no work left to do.
    }

    /** Fetches page [page] of the genre's stations (0: the portal's first choice); [priority] orders it among requests. */
    suspend fun fetchChannels(genreId: String, page: Int, priority: Int) {
        val info = HttpRadio.getChannels(genreId, page.toString(), false, priority)?.channelInfo ?: return
        val genre = PlaybackState()
        genre.genreName = genreId
        genre.totalCount = info.totalItems
        genre.total = info.totalItems
        // The page size: positions that start a page are the ones worth a request.
        genre.position = info.maxPageItems
        val start = (info.curPage - 1) * info.maxPageItems
        addChannelsCoroutine(genre, info.data.orEmpty().mapIndexed { i, c -> toChannel(c, start + i) })
    }

    private fun toChannel(item: RadioChannel, index: Int) = Channel().apply {
        userId = lastRefreshTime
        channelId = item.id ?: ""
        number = item.number?.toIntOrNull() ?: 0
        locked = item.censored == "1"
        ageRating = item.lock
        genreId = item.tvGenreId
        title = item.name
        logo = item.logo
        url = item.cmd
        favorite = item.fav
        timeShift = item.archive
        this.index = index
        favorite = item.fav
        timeShift = item.archive
    }

    private fun copyChannel(channel: Channel) = Channel().also {
        it.id = channel.id
        it.userId = channel.userId
        it.channelId = channel.channelId
        it.number = channel.number
        it.locked = channel.locked
        it.genreId = channel.genreId
        it.genre = channel.genre
        it.title = channel.title
        it.content = channel.content
        it.logo = channel.logo
        it.url = channel.url
        it.progress = channel.progress
        it.useSecureLink = channel.useSecureLink
        it.extType = channel.extType
        it.extInfo = channel.extInfo
        it.index = channel.index
        it.ageRating = channel.ageRating
        it.favorite = channel.favorite
        it.timeShift = channel.timeShift
    }

    /** Serves the station requests: a position (options.page) of a genre (options.query). */
    override suspend fun runChannelHandle(tag: CoroutineScope) {
        for (options in requestChannel) {
            if (!tag.isActive) return
            if (options == null || options.type != HttpRadio.RequestType.REQ_POS) continue
            // The page size is known once a first page of the genre has come.
            if ((findCategory(options.query)?.position ?: 0) <= 0) requestChannelCoroutine(options, 0)
            val size = findCategory(options.query)?.position ?: 0
            if (size > 0 && getItemAt(options.page, options.query) == null) {
                options.page = options.page / size + 1
                requestChannelRetryCoroutine(options, 0)
            }
        }
    }

    override suspend fun runBackgroundHandle(tag: CoroutineScope) {
        requestDataCoroutine()
    }

    /** Serves the stream-link requests of requestLink: the portal's create_link for the station's cmd. */
    override suspend fun loadSeries(tag: CoroutineScope?) {
        while (tag?.isActive != false) {
            val (id, station) = createLinkItemCoroutine() as Pair<*, *>
            val cmd = HttpCmd.createLink(4, (station as Channel).url ?: "", "")?.linkInfo?.cmd
            val url = cmd?.substring(maxOf(cmd.indexOf("http"), 0))
            dataState.postValue(if (url.isNullOrEmpty()) ChannelListState(-1, null, "error") else ChannelListState(id as Int, url))
        }
    }

    override suspend fun fetchGenres() {
        lastRefreshTime = RequestBuild.getParamLong("id") ?: 0
        val genres = HttpRadio.getGenres()?.genres.orEmpty().map {
            PlaybackState().apply { genreName = it.id ?: ""; deepId = it.title; rank = it.censored }
        }
        loadGenresCoroutine(genres)
    }

    /** Reads back the account's last played station, then reports the radio ready (or failed without genres). */
    override suspend fun loadDetails(tag: CoroutineScope?) {
        playStatusDao.value.getByUser(lastRefreshTime)?.let { playStatus = GenreChannelPosition(it.status, it.genreId, it.channelId) }
        state.postValue(if (categories.isEmpty()) LoadState.ERROR else LoadState.READY)
    }

    /** Saves the genres and the stations that came into radio_genres and radio_channels. */
    override suspend fun fetchInitial() {
        genreDao.value.deleteByUser(lastRefreshTime)
        genreDao.value.insertAll(categories)
        channelDao.value.deleteByUser(lastRefreshTime)
        channelDao.value.insertAll(itemCache.values.filterNotNull())
    }

    override fun release() {
        stop()
    }
}
