package api

import com.calritor.tv.room.data.model.CreatedLink
import com.calritor.tv.room.data.model.epg.EpgChannelProgram
import com.calritor.tv.room.data.model.epg.EpgPrograms
import com.calritor.tv.room.data.model.epg.EpgProgramsShort
import com.calritor.tv.room.data.model.epg.EpgWeek
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The Stalker EPG calls of EpgRepository: path, headers, then query. They suspend and give the
 * parsed body; a failed call throws, which the download module turns into null.
 */
interface EpgApi {
    @GET
    suspend fun getWeek(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): EpgWeek

    @GET
    suspend fun getPrograms4ChannelPerDate(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): EpgPrograms

    @GET
    suspend fun getAllPrograms4Channel(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): EpgChannelProgram

    @GET
    suspend fun getShortEpgPrograms4Channel(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): EpgProgramsShort

    @GET
    suspend fun getTimeShiftLink(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): CreatedLink
}
