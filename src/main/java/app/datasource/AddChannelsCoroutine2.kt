/*
 * Merges a page of loaded channels into a LiveStalkerDataSource's per-genre slot lists. It first
 * syncs counters between the selection and the matching genres, and recomputes a smart parent's
 * pageIndex. It then sizes the genre's list in channelsByGenre to selection.pageIndex null slots,
 * posting a genre update whenever it creates or resizes the list. Each in-range channel is merged
 * into its slot, progress is posted, and a pending playback position in this genre gets its
 * channel id.
 */
package app.datasource

import android.util.Log
import app.programs.ChannelInfo
import app.programs.GenreSelection
import timeshift.DataStatus
import java.util.Collections

suspend fun LiveStalkerDataSource.addChannelsCoroutine2(
    selection: GenreSelection,
    newChannels: List<ChannelInfo>,
) {
    var parentId: String? = null

    // Every genre with this name is updated. Counters flow from the selection into the genre,
    // while isPinned and rank flow back into the selection.
    for (genre in genres) {
        if (genre.genreName == selection.genreName) {
            genre.totalCount = selection.totalCount
            genre.pageIndex = selection.pageIndex
            genre.position = selection.position

            if (genre.isSmartGenreChild) {
                parentId = genre.smartGenreId
            }

            selection.isPinned = genre.isPinned
            selection.rank = genre.rank
        }
    }

    if (parentId != null) {
        // The parent genre's total becomes the sum of its sub-genres' totals
        var parent: GenreSelection? = null
        var sum = 0
        // Example: sub-genres with pageIndex 30 and 12 give the parent 42. Only the first genre
        // named parentId is changed.
        for (item in genres) {
            if (parent == null && item.genreName == parentId) {
                parent = item
            }
            if (item.smartGenreId == parentId) {
                sum += item.pageIndex
            }
        }
        if (parent != null) {
            parent.pageIndex = sum
        }
    }

    // In load phase 2 a selection of rank 0 stops here, after the totals are updated, with no slots
    // allocated.
    if (loadPhase == 2
        && selection.rank == 0
    ) {
        return
    }

    var channels = channelsByGenre[selection.genreName]
    if (channels == null) {
        channels = arrayListOf()
        channels.addAll(Collections.nCopies(selection.pageIndex, null as ChannelInfo?))
        channelsByGenre[selection.genreName] = channels
        val status = DataStatus()
        status.setGenre(selection.pageIndex, selection.genreName)
        setGenreUpdate(status)
    }

    // pageIndex is the slot count. With pageIndex 50 and a list of 40, ten nulls are appended;
    // with a list of 60, slots 50 to 59 are removed.
    if (selection.pageIndex != channels.size) {
        if (selection.pageIndex > channels.size) {
            channels.addAll(channels.size, Collections.nCopies(selection.pageIndex - channels.size, null))
        } else {
            channels.subList(selection.pageIndex, channels.size).clear()
        }
        val status = DataStatus()
        status.setGenre(selection.pageIndex, selection.genreName)
        setGenreUpdate(status)
    }

    if (newChannels.isEmpty()) {
        return
    }

    val position = currentStatusCopy
    val chPos = GenreChannelPosition(position.chPos, position.genreId, position.chnId)
    // True only when the current status points into this genre by position, has no channel id yet,
    // and loading is READY.
    val flag3 =
        selection.genreName == chPos.genreId && chPos.chnId.isEmpty() && state.value == LoadState.READY

    for (channel in newChannels) {
        // Counts outside 0 until pageIndex are skipped. Channels in pinned genres get their type
        // raised by one.
        if (channel.count in 0 until selection.pageIndex) {
            val channel3 = mergeChannel(channel)
            if (selection.isPinned) {
                channel3.type = channel3.type + 1
            }
            channels[channel.count] = channel3
        }
        if (flag3 && chPos.chPos == channel.count) {
            chPos.setChnId(channel.channelId)
        }
    }

    val status = DataStatus()
    status.setProgress(selection.pageIndex, newChannels[0].count, newChannels.size, selection.genreName)
    postGenre(status)

    if (flag3 && chPos.chnId.isNotEmpty()) {
        Log.i("LiveStalkerDataSource", "updateChannel tryToPlayStatus id=${chPos.chnId}")
        statusLive.postValue(chPos)
    }

    Log.i("LiveStalkerDataSource", "addChannels finished")
}
