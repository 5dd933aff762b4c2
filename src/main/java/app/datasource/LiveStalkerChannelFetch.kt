package app.datasource

import kotlin.jvm.internal.Ref

import com.calritor.tv.room.network.HttpLive

internal class LiveStalkerChannelFetch(
    private val source: LiveStalkerDataSource,
    private val request: HttpLive.LiveChannelRequest,
    private val params: Ref.IntRef,
) {

    suspend fun run() {
        // The request resumes at request.position, and params.element is passed straight through.
        LiveStalkerDataSource.requestChannelPage(source, request.genreId, request.position, params.element)
    }
}
