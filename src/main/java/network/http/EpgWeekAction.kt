/*
 * Fetches one channel's EPG week: invoke builds an EpgWeekFetch from these fields and passes it,
 * with an error message, to HttpUtils.downloadApiCall.
 */
package network.http

import com.calritor.tv.room.data.model.epg.EpgWeek
import com.calritor.tv.room.network.HttpUtils
import v2.EpgApi

class EpgWeekAction(
        val api: EpgApi,
        val channelId: String,
        val headers: LinkedHashMap<String, String>,
        val params: LinkedHashMap<String, String>
) {
    suspend operator fun invoke(): EpgWeek? {
        // The result is whatever downloadApiCall returns, so it may be null.
        val response: EpgWeek? = HttpUtils.downloadApiCall(
                EpgWeekFetch(api, channelId, headers = headers, params = params),
                "Error Fetching Epg week data"
        )
        response?.text
        return response
    }
}
