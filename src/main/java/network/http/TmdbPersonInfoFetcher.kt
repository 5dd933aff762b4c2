package network.http

import api.TmdbApi
import com.calritor.tv.room.data.model.vod.TMDBPersonInfo
import com.calritor.tv.room.network.HttpUtils

/** The request of HttpTmdb.getTmdbPersonInfo, run by the download module: the person, or null. */
class TmdbPersonInfoFetcher(
    private val api: TmdbApi,
    private val path: String,
    private val headers: Map<String, String>,
    private val queries: Map<String, String>
) : suspend () -> TMDBPersonInfo? {
    override suspend fun invoke(): TMDBPersonInfo? =
        HttpUtils.downloadApiCall({ api.getTmdbPersonInfoAsync(path, headers, queries).await() }, "Error Fetching getTMDBPersonInfo")
}
