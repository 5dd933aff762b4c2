package v2

import com.calritor.tv.room.data.model.live.LiveChannels
import com.calritor.tv.room.data.model.live.LiveGenres
import com.calritor.tv.room.data.model.live.LiveSetLastCh
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The Stalker live TV calls of HttpLive: path, headers, then query. */
interface ChannelApi {
    @GET
    fun getLiveGenres(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<LiveGenres>>

    @GET
    fun getLiveChannels(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<LiveChannels>>

    @GET
    fun setLastChannel(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<LiveSetLastCh>>

    @GET
    fun getAllChannels(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<LiveChannels>>

    @GET
    fun getFavChannels(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<LiveChannels>>

    @GET
    fun saveFavChannels(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<LiveSetLastCh>>
}
