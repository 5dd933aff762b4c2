package app.datasource

import android.util.Log
import app.programs.ChannelInfo
import app.programs.GenreSelection
import timeshift.DataStatus
import java.util.Collections

/**
 * Merges one page of channels into the genre's slot list, keeping that list sized to
 * selection.total.
 */
suspend fun LiveStalkerDataSource.addChannelsCoroutine2(
    selection: GenreSelection,
    newChannels: List<ChannelInfo>,
) {
    var parentId: String? = null

    // Every genre with a matching id takes title, total and number from selection and hands back
    // bumpChannelType and state.
    for (genre in genres) {
        if (genre.id == selection.id) {
            genre.title = selection.title
            genre.total = selection.total
            genre.number = selection.number

            if (genre.hasParent) {
                parentId = genre.parentId
            }

            selection.bumpChannelType = genre.bumpChannelType
            selection.state = genre.state
        }
    }

    if (parentId != null) {
        // The parent genre's total becomes the sum of its sub-genres' totals
        var parent: GenreSelection? = null
        var sum = 0
        for (item in genres) {
            if (parent == null && item.id == parentId) {
                parent = item
            }
            if (item.parentId == parentId) {
                sum += item.total
            }
        }
        if (parent != null) {
            parent.total = sum
        }
    }

    // In mode 2 a selection with state 0 stops here, after the totals are updated, with no slots
    // allocated.
    if (mode == 2
        && selection.state == 0
    ) {
        return
    }

    var channels = genreChannelsMap[selection.id]
    if (channels == null) {
        channels = arrayListOf()
        // Slots are indexed by channel.count, so the list starts filled with nulls; total 5 gives
        // five null slots.
        channels.addAll(Collections.nCopies(selection.total, null as ChannelInfo?))
        genreChannelsMap[selection.id] = channels as ArrayList<ChannelInfo?>
        val status = DataStatus()
        status.setGenre(selection.total, selection.id)
        updateStatus(status)
    }

    if (selection.total != channels.size) {
        // Growing appends nulls at the end; size 3 to total 5 adds 2.
        if (selection.total > channels.size) {
            channels.addAll(channels.size, Collections.nCopies(selection.total - channels.size, null))
        } else {
            a4.j.q0(channels.size - selection.total, channels)
        }
        val status = DataStatus()
        status.setGenre(selection.total, selection.id)
        updateStatus(status)
    }

    if (newChannels.isEmpty()) {
        return
    }

    val position = currentPosition()
    val chPos = GenreChannelPosition(position.chPos, position.genreId, position.chnId)
    // True only when the current position is in this genre, has no channel id yet, and the source
    // is READY.
    val flag3 =
        selection.id == chPos.genreId && chPos.chnId.isEmpty() && dataSourceStatus.status() == LoadState.READY

    for (channel in newChannels) {
        // Counts outside 0 until total are not stored, but can still fill the position's channel
        // id below.
        if (channel.count in 0 until selection.total) {
            val channel3 = copyChannel(channel)
            if (selection.bumpChannelType) {
                channel3.type = channel3.type + 1
            }
            channels[channel.count] = channel3
        }
        if (flag3 && chPos.chPos == channel.count) {
            chPos.setChnId(channel.genreName)
        }
    }

    val status = DataStatus()
    // Progress takes the first new channel's count as the page start.
    status.setProgress(selection.total, newChannels[0].count, newChannels.size, selection.id)
    dispatch(status)

    // Playback is posted only when this page supplied the missing channel id.
    if (flag3 && chPos.chnId.isNotEmpty()) {
        Log.i("LiveStalkerDataSource", "updateChannel tryToPlayStatus id=${chPos.chnId}")
        playLiveData.postValue(chPos)
    }

    Log.i("LiveStalkerDataSource", "addChannels finished")
}
