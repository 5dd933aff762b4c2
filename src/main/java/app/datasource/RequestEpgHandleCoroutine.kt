package app.datasource

import com.calritor.tv.room.data.EpgDataSource
import com.calritor.tv.room.network.EpgRequest.EpgRequestHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RequestEpgHandleCoroutine(
    private val source: EpgDataSource) {

    context(scope: CoroutineScope)
    suspend operator fun invoke() {
        with(source) {
            // Each task is launched without joining, so invoke returns before the loads finish.
            // Unlisted types are ignored.
            for (task in futureDayRange) {
                when (task.type) {
                    // Tasks with a null day are skipped. `this` is the launched child's scope, not
                    // scope.
                    EpgRequestHandle.FETCH_LIST    -> task.day?.let { day -> scope.launch { loadEpgDay(this, task.chId, day) } }
                    EpgRequestHandle.FETCH_PROGRAM -> task.day?.let { day -> scope.launch { loadEpgDay(this, task.chId, day) } }
                    EpgRequestHandle.SYNC_FLAG     -> scope.launch { refreshChannel(task.chId) }
                    else -> {
                    }
                }
            }
        }
    }
}
