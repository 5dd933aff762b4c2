/*
 * Looks up play info for a video's trailer and posts the outcome to source.playLink as a success
 * or failure ChannelListState.
 */
package app.datasource

import com.calritor.tv.room.data.model.ServerApiData
import com.calritor.tv.room.data.model.vod.Video
import timeshift.ChannelListState

internal class VodTrailerInfoLoader(private val source: VodDataSource, private val video: Video) {

    suspend fun run() {
        // Only a site exactly equal to "YouTube" (case-sensitive) triggers a lookup by video.key.
        val serverData: ServerApiData? = if (video.site == "YouTube") {
            source.httpServerApi.getYoutubePlayInfo(video.key)
        } else {
            null
        }
        val channelListState: ChannelListState = if (serverData != null) {
            ChannelListState(code = 0).apply {
                success = true
                state = true
                data = serverData
            }
        } else {
            // Any other site and a null lookup result both end up here.
            ChannelListState(code = -1, message = "error", failed = true)
        }
        source.playLink.postValue(channelListState)
    }
}
