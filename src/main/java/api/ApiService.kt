package api

import com.calritor.tv.room.data.model.vod.VodCategories
import com.calritor.tv.room.data.model.vod.VodFilter
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url
import v2.HttpVod

/** The Stalker VOD calls of HttpVod: path, headers, then query; the list calls come from v2.HttpVod. */
interface ApiService : HttpVod {
    @GET
    fun getFilter(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, String>): Deferred<Response<VodFilter>>

    @GET
    fun getCategories(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, String>): Deferred<Response<VodCategories>>

    @GET
    fun setFav(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, String>): Deferred<Response<String>>

    @GET
    fun setNoEnded(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, String>): Deferred<Response<String>>
}
