/*
 * Loads details for one VOD id through XtreamService, awaiting the call inside
 * HttpUtils.downloadApiCall with parameters and headers fixed at construction.
 */
package network.http

import com.calritor.tv.room.data.model.xtream.VodInfo
import com.calritor.tv.room.network.HttpUtils
import service.XtreamService
import java.util.LinkedHashMap

class VodInfoAction(private val api: XtreamService, private val vodId: String, private val params: LinkedHashMap<String, String>, private val headers: LinkedHashMap<String, String>) {

    suspend operator fun invoke(): VodInfo? {
        // The error label holds no VOD id, and the result may be null.
        return HttpUtils.downloadApiCall(
            { api.getVodInfo(vodId, params, headers).await() },
            "Error getVodInfo"
        )
    }
}
