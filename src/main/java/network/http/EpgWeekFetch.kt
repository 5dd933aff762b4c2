package network.http

import com.calritor.tv.room.data.model.epg.EpgWeek
import retrofit.coroutines.z_2
import v2.EpgApi

class EpgWeekFetch(
        val api: EpgApi,
        val channelId: String,
        val headers: LinkedHashMap<String, String>,
        val params: LinkedHashMap<String, String>
) : suspend () -> z_2<EpgWeek> {
    override suspend operator fun invoke(): z_2<EpgWeek> {
        // Each invocation calls weekAsync afresh and suspends until it completes.
        return api.weekAsync(channelId, headers = headers, params = params).await()
    }
}
