package service

import com.calritor.tv.room.data.model.ConvertUrl
import com.calritor.tv.room.data.model.CreatedLink
import com.calritor.tv.room.data.model.QrServerData
import com.calritor.tv.room.data.model.portal.PortalList
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The calls of HttpCmd (and CreateLinkAction): path, headers, then query. */
interface ApiService {
    /** createLink escapes the blanks of cmd itself, so its query is sent as it is. */
    @GET
    fun createLink(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap(encoded = true) queries: Map<String, String>): Deferred<Response<CreatedLink>>

    @GET
    fun convertUrl(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, String>): Deferred<Response<ConvertUrl>>

    @GET
    fun getQrServerData(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap(encoded = true) queries: Map<String, String>): Deferred<Response<QrServerData>>

    @GET
    fun commonQuery(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap(encoded = true) queries: Map<String, String>): Deferred<Response<String>>

    @GET
    fun getPortalList(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, String>): Deferred<Response<PortalList>>
}
