package v2

import com.calritor.tv.room.data.model.live.LiveSetLastCh
import com.calritor.tv.room.data.model.radio.RadioChannels
import com.calritor.tv.room.data.model.radio.RadioGenres
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The Stalker radio calls of HttpRadio: path, headers, then query. */
interface RadioApi {
    @GET
    fun getChannels(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<RadioChannels>>

    @GET
    fun getFavChannels(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<RadioChannels>>

    @GET
    fun saveFavChannels(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<LiveSetLastCh>>

    @GET
    fun getGenres(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<RadioGenres>>
}
