/*
 * Requests a time-shift link for one programme. TimeShiftLinkFetch receives programId, headers and
 * params, and HttpUtils.downloadApiCall runs it. The CreatedLink, or null, is returned.
 */
package network.http

import com.calritor.tv.room.data.model.CreatedLink
import com.calritor.tv.room.network.HttpUtils
import v2.EpgApi

class TimeShiftLinkAction(

        val channelId: String,
        val api: EpgApi,
        val programId: String,
        val headers: LinkedHashMap<String, String>,
        val params: LinkedHashMap<String, String>
) {
    suspend operator fun invoke(): CreatedLink? {
        val response: CreatedLink? = HttpUtils.downloadApiCall(
                TimeShiftLinkFetch(api, programId = programId, headers = headers, params = params),
                "Error Fetching getTimeShiftLink chId=${channelId}"
        )
        response.toString()
        return response
    }
}
