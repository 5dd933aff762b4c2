/*
 * Loads series details for one series id through XtreamService, awaiting the call inside
 * HttpUtils.downloadApiCall with parameters and headers set at construction.
 */
package network.http

import com.calritor.tv.room.data.model.xtream.SeriesInfo
import com.calritor.tv.room.network.HttpUtils
import service.XtreamService
import java.util.LinkedHashMap

class SeriesInfoAction(private val api: XtreamService , private val seriesId: String, private val params: LinkedHashMap<String, String>, private val headers: LinkedHashMap<String, String>) {

    suspend operator fun invoke(): SeriesInfo? {
        // The error label names no series id, so logged failures can't tell which series was asked
        // for.
        return HttpUtils.downloadApiCall(
            { api.getSeriesInfo(seriesId, params, headers).await() },
            "Error getSeriesInfo"
        )
    }
}
