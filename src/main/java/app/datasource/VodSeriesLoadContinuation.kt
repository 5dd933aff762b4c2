/*
 * Loads the season list for one film or series and stores it. A null load result becomes total 0
 * and no seasons. With no seasons, the item is first updated at offset accTime times its page
 * size; accTime 2 with page size 20 gives 40. The result is then saved through saveSeriesItems; a
 * baseItem that is neither type is left alone.
 */
package app.datasource

import kotlinx.coroutines.CoroutineScope
import app.programs.Series
import programs.VodInfo

class VodSeriesLoadContinuation(
    private val dataSource: VodStalkerDataSource,
    private val serverUrl: String?,
    private val macAddress: String?,
    private val userAgent: String?,
    private val cookie: String?,
    private val filmId: String?,
    private val accTime: Int,
    private val baseItem: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = dataSource.loadSeriesList(serverUrl, macAddress, userAgent, cookie, filmId, accTime)
            ?: Pair(0, null)

        val total: Int = result.first
        val seasons = result.second

        // 没有获取到季列表时，先按页更新条目数据
        if (seasons == null) {
            when (baseItem) {
                is VodInfo -> dataSource.updateVodItemData(baseItem, accTime * baseItem.pageSize, -1)
                is Series -> dataSource.updateVodItemData(baseItem, accTime * baseItem.pageSize, -1)
            }
        }

        when (baseItem) {
            is VodInfo -> VodStalkerDataSource.saveSeriesItems(total, dataSource, baseItem, seasons)
            is Series -> VodStalkerDataSource.saveSeriesItems(total, dataSource, baseItem, seasons)
        }
    }
}
