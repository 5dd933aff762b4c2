/*
 * Requests the channel list for the request's genre starting from position 0, passing
 * params.element through unchanged; LiveStalkerChannelFetch instead resumes at request.position.
 */
package app.datasource

import kotlin.jvm.internal.Ref

import com.calritor.tv.room.network.HttpLive

internal class LiveStalkerChannelRequest(
    private val source: LiveStalkerDataSource,
    private val request: HttpLive.LiveChannelRequest,
    private val params: Ref.IntRef,
) {

    suspend fun run() {
        val category = request.genreId
        val adapterItems = params.element
        LiveStalkerDataSource.requestChannelPage(source, category, 0, adapterItems)
    }
}
