/*
 * Reads requests from pastDayRange and passes one to futureDayRange only if none is queued behind
 * it, so a burst forwards just its last request.
 */
package app.datasource

import com.calritor.tv.room.data.EpgDataSource
import kotlinx.coroutines.CoroutineScope

class EpgDelayHandleContinuation(private val epgSource: EpgDataSource) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        for (request in epgSource.pastDayRange) {
            // 只有没有更新的请求排队时才转发，合并连续的请求
            if (epgSource.pastDayRange.isEmpty) {
                epgSource.futureDayRange.send(request)
            }
        }
    }
}
