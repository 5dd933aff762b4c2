/*
 * Wraps EpgApi.timeShiftLinkAsync as a suspend () -> Response<CreatedLink> function, which
 * TimeShiftLinkAction passes to HttpUtils.downloadApiCall.
 */
package network.http

import com.calritor.tv.room.data.model.CreatedLink
import retrofit2.Response
import v2.EpgApi

class TimeShiftLinkFetch(
        val api: EpgApi,
        val programId: String,
        val headers: LinkedHashMap<String, String>,
        val params: LinkedHashMap<String, String>
) : suspend () -> Response<CreatedLink> {
    override suspend operator fun invoke(): Response<CreatedLink> {
        // The API call identifies the programme only by programId and receives no channel id.
        return api.timeShiftLinkAsync(programId = programId, headers = headers, params = params).await()
    }
}
