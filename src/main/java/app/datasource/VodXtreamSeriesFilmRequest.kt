/*
 * Dispatches on ProtocolUtils.contentType like VodXtreamFilmRequest, but ignores the title and
 * passes params.c instead of 1 as the last fetch argument.
 */
package app.datasource

import app.glide.ProtocolUtils
import com.calritor.tv.room.network.HttpVod

internal class VodXtreamSeriesFilmRequest(
    private val source: VodXtreamDataSource,
    private val request: HttpVod.RequestParams,
    private val params: j4.q_2,
) {

    /**
     * Both branches throw NullPointerException when request.url is null, and other content types
     * do nothing.
     */
    suspend fun run() {
        val contentType = ProtocolUtils.contentType
        if (contentType == "vod") {
            VodXtreamDataSource.fetchSearchResults(source, request.url!!, params.c)
        } else if (contentType == "series") {
            VodXtreamDataSource.fetchSeriesList(source, request.url!!, params.c)
        }
    }
}
