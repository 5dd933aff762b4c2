/*
 * Fetches the requested genre's channels through LiveXtreamDataSource.getChannelsByGenre at the
 * pager's position.
 */
package app.datasource

import com.calritor.tv.room.network.HttpLive
import kotlin.jvm.internal.Ref

suspend fun xtreamChannelRequestJob(dataSource: LiveXtreamDataSource, request: HttpLive.LiveChannelRequest, pager: Ref.IntRef) {
    val genreName = request.genreId
    // A snapshot: later pager changes don't reach this call.
    val position = pager.element
    LiveXtreamDataSource.getChannelsByGenre(dataSource, genreName, position)
}
