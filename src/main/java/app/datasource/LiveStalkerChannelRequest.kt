package app.datasource

import com.calritor.tv.room.network.HttpLive

internal class LiveStalkerChannelRequest(
    private val source: LiveStalkerDataSource,
    private val request: HttpLive.LiveChannel2,
    private val params: j4.q_2,
) {

    suspend fun run() {
        val category = request.categoryId
        val adapterItems = params.c
        // This always passes position 0, while LiveStalkerChannelFetch passes request.position.
        LiveStalkerDataSource.requestChannelPage(source, category, 0, adapterItems)
    }
}
