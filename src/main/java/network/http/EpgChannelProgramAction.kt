/*
 * Fetches all programs for one channel from EpgApi: the query, parameters and headers are fixed at
 * construction, and each invocation awaits the call through HttpUtils.downloadApiCall.
 */
package network.http

import com.calritor.tv.room.data.model.epg.EpgChannelProgram
import com.calritor.tv.room.network.HttpUtils
import service.EpgApi
import java.util.LinkedHashMap
import java.util.Objects

class EpgChannelProgramAction(
    private val channelId: String,
    private val api: EpgApi,
    private val query: String,
    private val params: LinkedHashMap<String, String>,
    private val headers: LinkedHashMap<String, String>
) {

    suspend operator fun invoke(): EpgChannelProgram? {
        // The result is nullable, and the channel id only labels the error message.
        return HttpUtils.downloadApiCall(
            { api.getAllPrograms4Channel(query, params, headers).await() },
            "Error Fetching getAllPrograms4Channel chId = $channelId"
        ).also {
            Objects.toString(it)
        }
    }
}
