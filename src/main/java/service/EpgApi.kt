package service

import com.calritor.tv.room.data.model.epg.EpgChannelProgram
import com.calritor.tv.room.data.model.epg.EpgPrograms
import com.calritor.tv.room.data.model.epg.EpgProgramsShort
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The Stalker EPG calls of the network.http actions: path, query, then headers. */
interface EpgApi {
    @GET
    fun getPrograms4ChannelPerDate(@Url path: String, @QueryMap queries: Map<String, String>, @HeaderMap headers: Map<String, String>): Deferred<Response<EpgPrograms>>

    @GET
    fun getAllPrograms4Channel(@Url path: String, @QueryMap queries: Map<String, String>, @HeaderMap headers: Map<String, String>): Deferred<Response<EpgChannelProgram>>

    @GET
    fun getShortEpgPrograms4Channel(@Url path: String, @QueryMap queries: Map<String, String>, @HeaderMap headers: Map<String, String>): Deferred<Response<EpgProgramsShort>>
}
