package service

import com.calritor.tv.room.data.model.xtream.SeriesInfo
import com.calritor.tv.room.data.model.xtream.VodInfo
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The Xtream detail calls of VodInfoAction and SeriesInfoAction: path, query, then headers. */
interface XtreamService {
    @GET
    fun getVodInfo(@Url path: String, @QueryMap queries: Map<String, String>, @HeaderMap headers: Map<String, String>): Deferred<Response<VodInfo>>

    @GET
    fun getSeriesInfo(@Url path: String, @QueryMap queries: Map<String, String>, @HeaderMap headers: Map<String, String>): Deferred<Response<SeriesInfo>>
}
