package app.datasource

import com.calritor.tv.room.network.HttpLive

internal class LiveStalkerChannelFetch(
    private val source: LiveStalkerDataSource,
    private val request: HttpLive.LiveChannel2,
    private val params: j4.q_2,
) {

    suspend fun run() {
        // The request resumes at request.position, and params.c is passed straight through.
        LiveStalkerDataSource.requestChannelPage(source, request.categoryId, request.position, params.c)
    }
}
