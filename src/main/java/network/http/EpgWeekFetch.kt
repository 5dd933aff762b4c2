/*
 * Wraps EpgApi.weekAsync as a suspend () -> Response<EpgWeek> function, so EpgWeekAction can hand
 * it to HttpUtils.downloadApiCall to be called later.
 */
package network.http

import com.calritor.tv.room.data.model.epg.EpgWeek
import retrofit2.Response
import v2.EpgApi

class EpgWeekFetch(
        val api: EpgApi,
        val channelId: String,
        val headers: LinkedHashMap<String, String>,
        val params: LinkedHashMap<String, String>
) : suspend () -> Response<EpgWeek> {
    override suspend operator fun invoke(): Response<EpgWeek> {
        return api.weekAsync(channelId, headers = headers, params = params).await()
    }
}
