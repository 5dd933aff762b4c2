/*
 * Fetches a VOD series' content as a raw string through a suspend function object. invoke awaits
 * HttpVod.getSeriesContent inside HttpUtils.downloadApiCall, in the same pattern as the category
 * action.
 */
package network.http

import com.calritor.tv.room.network.HttpUtils
import v2.HttpVod

class VodSeriesAction(
    private val seriesId: String,
    private val categoryId: String,
    private val vod: HttpVod,
    private val url: String,
    private val queryParams: LinkedHashMap<String, String>,
    private val headers: LinkedHashMap<String, String>
) : suspend () -> String? {
    override suspend fun invoke(): String? {
        // seriesId and categoryId only label the error message; the request is fully defined by
        // url, queryParams and headers.
        val response: String? = HttpUtils.downloadApiCall(
            {
                vod.getSeriesContent(
                    url = url,
                    queryParams = queryParams,
                    headers = headers
                ).await()
            },
            "Error Fetching Vod Series Content with id $seriesId and category $categoryId"
        )
        return response
    }
}
