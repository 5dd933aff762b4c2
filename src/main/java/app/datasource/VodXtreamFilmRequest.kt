/*
 * Starts a vod or series listing for a request, or a keyword search when the request carries a
 * title.
 */
package app.datasource

import app.glide.ProtocolUtils
import com.calritor.tv.room.network.HttpVod

internal class VodXtreamFilmRequest(
    private val source: VodXtreamDataSource,
    private val request: HttpVod.RequestParams,
) {

    suspend fun run() {
        val title = request.title
        // Without a title, ProtocolUtils.contentType picks the fetch, and any value other than
        // "vod" or "series" does nothing.
        if (title == null) {
            val contentType = ProtocolUtils.contentType
            if (contentType == "vod") {
                // A null url throws NullPointerException here.
                VodXtreamDataSource.fetchSearchResults(source, request.url!!, 1)
            } else if (contentType == "series") {
                // Unlike the vod branch, a missing url falls back to "*".
                val url = request.url ?: "*"
                VodXtreamDataSource.fetchSeriesList(source, url, 1)
            }
        } else {
            source.filterAllChannelByKeyWord(title, "SearchId", "")
        }
    }
}
