package api

import com.calritor.tv.room.data.model.vod.SearchTMDBInfo
import com.calritor.tv.room.data.model.vod.TMDBInfo
import com.calritor.tv.room.data.model.vod.TMDBPersonInfo
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The TMDB calls of HttpTmdb (/3/{type}/{id}, /3/person/{id}, /3/search/{type}). */
interface TmdbApi {
    @GET
    fun getTmdbInfoAsync(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, String>): Deferred<Response<TMDBInfo>>

    @GET
    fun getTmdbPersonInfoAsync(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, String>): Deferred<Response<TMDBPersonInfo>>

    @GET
    fun searchTmdbAsync(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, String>): Deferred<Response<SearchTMDBInfo>>
}
