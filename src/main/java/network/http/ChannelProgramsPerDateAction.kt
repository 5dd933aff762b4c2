/*
 * Fetches one channel's EPG programs per date: the constructor fixes the channel id, query,
 * parameters and headers, and invoking the object awaits the EpgApi call inside
 * HttpUtils.downloadApiCall.
 */
package network.http

import com.calritor.tv.room.data.model.epg.EpgPrograms
import com.calritor.tv.room.network.HttpUtils
import service.EpgApi
import java.util.LinkedHashMap

class ChannelProgramsPerDateAction(
    private val channelId: String,
    private val api: EpgApi,
    private val query: String,
    private val params: LinkedHashMap<String, String>,
    private val headers: LinkedHashMap<String, String>
) {

    suspend operator fun invoke(): EpgPrograms? {
        // The channel id is not sent with the request; it appears only in the error message passed
        // to the helper.
        return HttpUtils.downloadApiCall(
            { api.getPrograms4ChannelPerDate(query, params, headers).await() },
            "Error Fetching getPrograms4ChannelPerDate chId =$channelId"
        ).also {
            it?.info?.data?.size
        }
    }
}
