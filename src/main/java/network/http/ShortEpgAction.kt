/*
 * Fetches a channel's short EPG listing: the query, parameters and headers are set at
 * construction, and invoking the object runs the awaited EpgApi call through
 * HttpUtils.downloadApiCall.
 */
package network.http

import com.calritor.tv.room.data.model.epg.EpgProgramsShort
import com.calritor.tv.room.network.HttpUtils
import service.EpgApi
import java.util.LinkedHashMap

class ShortEpgAction(
    private val channelId: String,
    private val api: EpgApi,
    private val query: String,
    private val params: LinkedHashMap<String, String>,
    private val headers: LinkedHashMap<String, String>
) {
    suspend operator fun invoke(): EpgProgramsShort? {
        // The channel id is not sent with the request; it only identifies the channel in the error
        // message.
        return HttpUtils.downloadApiCall(
            { api.getShortEpgPrograms4Channel(query, params, headers).await() },
            "Error Fetching getShortEpgPrograms4Channel chId = $channelId"
        ).also {
            it?.data?.size
        }
    }
}
