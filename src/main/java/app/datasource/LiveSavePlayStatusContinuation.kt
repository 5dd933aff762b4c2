/*
 * Saves the play status to the DAO, first reporting the last channel over HTTP for Stalker
 * sources.
 */
package app.datasource

import app.programs.LivePlayStatus
import com.calritor.tv.room.network.HttpLive

internal suspend fun LiveDataSource.savePlayChannelStatus(channel: GenreChannelPosition, status: LivePlayStatus) {
    if (this is LiveStalkerDataSource) {
        HttpLive.setLastChannel(channelCommand(channel.chnId), 3)
    }
    playStatusDao.value.insert(status)
}
