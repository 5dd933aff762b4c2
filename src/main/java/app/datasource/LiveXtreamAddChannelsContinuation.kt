/*
 * Merges one batch of channels into a genre's slot list. The list is kept as long as
 * genre.pageIndex, each channel is stored at index count, and unfilled slots stay null. Genre
 * fields are reconciled first, then the list is created or resized and filled, and progress is
 * posted via postGenre. Finally, a pending play request in this genre is resolved and posted to
 * statusLive.
 */
package app.datasource

import android.util.Log
import app.programs.ChannelInfo
import app.programs.GenreSelection
import java.util.Collections
import timeshift.DataStatus

internal suspend fun addChannels(
    genre: GenreSelection,
    channels: List<ChannelInfo>,
    dataSource: LiveXtreamDataSource,
) {
        Thread.currentThread().id
    channels.size
    if (!(dataSource.isActive && genre.rank == 0)) {
        // Stored genres with the same name take the new counts and position, while the incoming
        // genre takes their pinned flag and rank.
        for (old in dataSource.genres) {
            if (old.genreName == genre.genreName) {
                old.totalCount = genre.totalCount
                old.pageIndex = genre.pageIndex
                old.position = genre.position
                genre.isPinned = old.isPinned
                genre.rank = old.rank
            }
        }
        var genreChannels =
            dataSource.channelsByGenre[genre.genreName ]
        // A new list starts as pageIndex nulls and is announced with a genre update.
        if (genreChannels == null) {
            genreChannels = ArrayList()
            genreChannels!!.addAll(
                Collections.nCopies(
                    genre.pageIndex,
                    null
                )
            )
            dataSource.channelsByGenre[genre.genreName] = genreChannels
            val dataStatus = DataStatus()
            dataStatus.setGenre(genre.pageIndex, genre.genreName)
            dataSource.setGenreUpdate(dataStatus)
        }
        // Resize to exactly pageIndex slots: with pageIndex 50 and 30 slots, 20 nulls are
        // appended; with 60 slots, slots 50 to 59 are dropped.
        if (genre.pageIndex != genreChannels!!.size) {
            if (genre.pageIndex > genreChannels!!.size) {
                genreChannels!!.addAll(
                    genreChannels!!.size, Collections.nCopies(
                        (genre.pageIndex - genreChannels!!.size),
                        null
                    )
                )
            } else {
                genreChannels!!.subList(genre.pageIndex, genreChannels!!.size).clear()
            }
            val dataStatus = DataStatus()
            dataStatus.setGenre(genre.pageIndex, genre.genreName)
            dataSource.setGenreUpdate(dataStatus)
        }
        if (channels.isNotEmpty()) {
            val current = dataSource.currentStatusCopy
            val currentPlay = GenreChannelPosition(
                current.chPos,
                current.genreId,
                current.chnId
            )
            // A channel is resolved only when the saved status points at this genre without a
            // channel id and the source is READY.
            val tryToPlayStatus = genre.genreName == currentPlay.genreId && currentPlay.chnId
                .isEmpty() && dataSource.state.value == LoadState.READY
            for (channel in channels) {
                val cn = channel.count
                // Channels whose count is not below pageIndex are not stored, but they can still
                // match the saved position.
                if (cn < genre.pageIndex) {
                    val cur = dataSource.mergeChannel(channel)


                    if (genre.isPinned) cur.type++
                    genreChannels!![cn] = cur
                }
                if (tryToPlayStatus && currentPlay.chPos == channel.count) {
                    currentPlay.setChnId(channel.channelId)
                }
            }
            val dataStatus = DataStatus()
            dataStatus.setProgress(
                genre.pageIndex,
                channels[0].count,
                channels.size, genre.genreName
            )
            dataSource.postGenre(dataStatus)
            if (tryToPlayStatus && currentPlay.chnId.length > 0) {
               Log.i("LiveXtreamDataSource","updateChannel tryToPlayStatus id=" + currentPlay.chnId)
                dataSource.statusLive.postValue( currentPlay)
            }
        }
    }
}
