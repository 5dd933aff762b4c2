/*
 * Loads film details by the global content type: loadVodInfo for "vod", loadSeriesInfo for
 * "series", nothing otherwise. With no seasons it posts an update for the film at offset 0.
 * Otherwise the first season naming a director fills a blank film director. InsertItemsJob then
 * runs on the main dispatcher with the total, which is 0 when nothing loaded.
 */
package app.datasource

import app.glide.ProtocolUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.programs.Series
import programs.VodInfo

class VodXtreamFilmInfoContinuation(
    private val dataSource: VodXtreamDataSource,
    private val film: VodInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val res: Pair<Int, List<Series>?>? = when (ProtocolUtils.contentType) {
            "vod" -> dataSource.loadVodInfo(film)
            "series" -> dataSource.loadSeriesInfo(film)
            else -> {
                null
            }
        }
        val total: Int = res?.first ?: 0
        val seasons: List<Series>? = res?.second
        if (seasons == null) {
            dataSource.postUpdateVodItem(film, 0, -1)
        }
        // 导演信息在各季中都可能出现，统一使用第一个找到的即可
        seasons?.firstOrNull { !it.directorName.isNullOrEmpty() }?.let {
            if (film.directorName.isNullOrEmpty()) {
                film.directorName = it.directorName
            }
        }
        withContext(Dispatchers.Main, InsertItemsJob(total, dataSource, film, seasons))
    }
}
