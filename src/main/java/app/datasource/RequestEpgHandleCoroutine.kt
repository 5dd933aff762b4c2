/*
 * Launches one coroutine in the given scope for each task in the source's futureDayRange, so loads
 * run concurrently and invoke returns without waiting for them.
 */
package app.datasource

import com.calritor.tv.room.data.EpgDataSource
import com.calritor.tv.room.network.EpgRepository.EpgRequestType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RequestEpgHandleCoroutine(
    private val source: EpgDataSource) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        with(source) {
            for (task in futureDayRange) {
                // Task types not listed here are skipped.
                when (task.type) {
                    EpgRequestType.REQ_EPG_DAY   -> task.day?.let { day -> scope.launch { loadEpgDay(this, task.chId, day) } }
                    // Page requests load the same way as day requests; a task with a null day
                    // launches nothing.
                    EpgRequestType.REQ_EPG_PAGE  -> task.day?.let { day -> scope.launch { loadEpgDay(this, task.chId, day) } }
                    // Short requests need no day and only refresh the channel.
                    EpgRequestType.REQ_EPG_SHORT -> scope.launch { refreshChannel(task.chId) }
                    else -> {
                    }
                }
            }
        }
    }
}
