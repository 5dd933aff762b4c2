package v2

import com.calritor.tv.room.data.model.CreatedLink
import com.calritor.tv.room.data.model.epg.EpgWeek
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The EPG week and archive link calls of EpgWeekFetch and TimeShiftLinkFetch. */
interface EpgApi {
    @GET
    fun weekAsync(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): Deferred<Response<EpgWeek>>

    @GET
    fun timeShiftLinkAsync(@Url programId: String, @HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): Deferred<Response<CreatedLink>>
}
