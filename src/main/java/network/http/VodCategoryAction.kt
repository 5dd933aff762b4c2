/*
 * Fetches one page of a VOD category's content as a suspend function object. invoke awaits
 * HttpVod.getCategoryContent with the stored url, query params and headers, wrapped in
 * HttpUtils.downloadApiCall.
 */
package network.http

import com.calritor.tv.room.data.model.vod.VodChannels
import com.calritor.tv.room.network.HttpUtils
import v2.HttpVod

class VodCategoryAction(
    private val categoryId: String,
    private val page: Int,
    private val vod: HttpVod,
    private val url: String,
    private val queryParams: LinkedHashMap<String, String>,
    private val headers: LinkedHashMap<String, String>
) : suspend () -> VodChannels? {
    override suspend fun invoke(): VodChannels? {
        // categoryId and page only appear in the error message; the request itself is defined by
        // url, queryParams and headers.
        val channels: VodChannels? = HttpUtils.downloadApiCall(
            {
                vod.getCategoryContent(
                    url = url,
                    queryParams = queryParams,
                    headers = headers
                ).await()
            },
            "Error Fetching Vod Category Content with id $categoryId and page $page"
        )
        val size = channels?.channelInfo?.data?.size
        // Returns whatever downloadApiCall yields, which may be null.
        return channels
    }
}
