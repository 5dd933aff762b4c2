package network.http

import com.calritor.tv.room.data.model.CreatedLink
import retrofit.coroutines.z_2
import v2.EpgApi

/**
 * A suspend function object, so it can be handed to HttpUtils.downloadApiCall as fetch.
 */
class TimeShiftLinkFetch(
        val api: EpgApi,
        val programId: String,
        val headers: LinkedHashMap<String, String>,
        val params: LinkedHashMap<String, String>
) : suspend () -> z_2<CreatedLink> {
    override suspend operator fun invoke(): z_2<CreatedLink> {
        return api.timeShiftLinkAsync(programId = programId, headers = headers, params = params).await()
    }
}
