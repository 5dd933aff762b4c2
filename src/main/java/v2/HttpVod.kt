package v2

import com.calritor.tv.room.data.model.vod.DownSubtitleInfo
import com.calritor.tv.room.data.model.vod.SearchOpenSubtitleInfo
import com.calritor.tv.room.data.model.vod.VodChannels
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The VOD list calls of VodCategoryAction and VodSeriesAction, and the OpenSubtitles search and download. */
interface HttpVod {
    @GET
    fun getCategoryContent(@Url url: String, @QueryMap queryParams: Map<String, String>, @HeaderMap headers: Map<String, String>): Deferred<Response<VodChannels>>

    /** The answer stays text (ScalarsConverterFactory); HttpVod parses it into VodSeries. */
    @GET
    fun getSeriesContent(@Url url: String, @QueryMap queryParams: Map<String, String>, @HeaderMap headers: Map<String, String>): Deferred<Response<String>>

    @GET
    fun search(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, String>): Deferred<Response<SearchOpenSubtitleInfo>>

    /** A subtitle file's link (body: {"file_id": id}). */
    @POST
    fun download(@Url path: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, Int>): Deferred<Response<DownSubtitleInfo>>
}
