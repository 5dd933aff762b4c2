package api

import com.calritor.tv.room.data.model.xtream.AccountInfo
import com.calritor.tv.room.data.model.xtream.Category
import com.calritor.tv.room.data.model.xtream.LiveChannel
import com.calritor.tv.room.data.model.xtream.SeriesChannel
import com.calritor.tv.room.data.model.xtream.SeriesInfo
import com.calritor.tv.room.data.model.xtream.VodChannel
import com.calritor.tv.room.data.model.xtream.VodInfo
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The Xtream Codes calls of XtreamApi (player_api.php), and any file of the server (request). */
interface XtreamService {
    @GET
    fun login(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<AccountInfo>>

    @GET
    fun getCategories(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<List<Category>>>

    @GET
    fun getLiveChannels(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<List<LiveChannel>>>

    @GET
    fun getVodChannels(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<List<VodChannel>>>

    @GET
    fun getVodInfo(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<VodInfo>>

    @GET
    fun getSeriesChannels(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<List<SeriesChannel>>>

    @GET
    fun getSeriesInfo(@Url path: String, @HeaderMap headers: Map<String, String?>, @QueryMap queries: Map<String, String>): Deferred<Response<SeriesInfo>>

    /** The query comes from the URL as it was written, so it is sent without encoding it again. */
    @Streaming
    @GET
    fun request(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap(encoded = true) queries: Map<String, String>): Call<ResponseBody>
}
