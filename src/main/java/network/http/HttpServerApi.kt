package network.http

import com.calritor.tv.room.data.model.ServerApiData
import com.calritor.tv.room.network.ApiService
import com.calritor.tv.room.network.HttpUtils

/** The app server's API as the VOD data sources are given it (built by ServiceProvider). */
class HttpServerApi(val api: ApiService) {
    /** A YouTube trailer's stream by its key, as the app server looks it up; null when it has none. */
    suspend fun getYoutubePlayInfo(key: String): ServerApiData? {
        val url = HttpCmd.buildRequestUrl("get_youtube_play_info", mapOf("key" to key))
        val result = HttpCmd.loadCommonQuery(url) ?: return null
        return HttpUtils.gson.fromJson(result, ServerApiData::class.java)
    }
}
