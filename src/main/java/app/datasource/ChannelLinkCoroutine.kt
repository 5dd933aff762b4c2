/*
 * Sends a link request for the channel, tagged with the data source's current page index, into its
 * genre request channel and then logs it.
 */
package app.datasource

import android.util.Log
import app.programs.ChannelInfo

suspend fun ChannelLinkCoroutine(liveDataSource: LiveDataSource, channelInfo: ChannelInfo) {
    liveDataSource.genreRequests.send(CreateLinkData(liveDataSource.pageIndex, channelInfo))
    Log.i("LiveDataSource","createChannelLink2 $channelInfo ${liveDataSource.pageIndex}")
}
