package app.datasource

import android.util.Log
import androidx.appcompat.widget.l_2
import com.calritor.tv.room.network.HttpRadio
import timeshift.DataStatus
import kotlinx.coroutines.Dispatchers
import app.programs.Channel
import app.programs.PlaybackState
import java.util.Collections

internal class RadioStalkerDataSource : RadioDataSource() {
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
            status.setCountFor(genre.total, genre.genreName)
            l_2.l0(Dispatchers.Main) {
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
                a4.j.q0(genreChannels.size - genre.total, genreChannels)
            }
            // After any resize, the new count is posted.
            val status = DataStatus()
            status.setCountFor(genre.total, genre.genreName)
            l_2.l0(Dispatchers.Main) {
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
            val status = DataStatus()
            for (channel in channels) {
                // Indexes at or beyond the total are dropped, so the list stays at genre.total
                // slots. The retry match below still sees them.
                if (channel.index < genre.total) {
                    val model = copyChannel(channel)
                    if (genre.isPinned) {
                        // The pinned bump changes the copy, not the incoming channel.
                        model.count++
                    }
                    genreChannels[channel.index] = model
                }
                if (retryForPlay && tryToPlayChannelPosition.chPos == channel.index) {
                    tryToPlayChannelPosition.chnId = channel.chnId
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

    private suspend fun createLinkItemCoroutine(): Any {
        return channelFetcher.fetch()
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
}
