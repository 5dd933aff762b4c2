/*
 * Runs archive-flag and playback-URL work for one TimeShiftManager request as two child coroutines
 * of the receiver scope.
 */
package app.datasource

import com.calritor.tv.room.data.EpgDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timeshift.TimeShiftManager

class RequestTimeShiftCoroutine (
    private val source: EpgDataSource,
    private val request: TimeShiftManager) {
    /**
     * Because this is a member extension, a caller needs both an instance and a scope, e.g.
     * with(coroutine) { scope.invoke() }.
     */
    suspend fun CoroutineScope.invoke() {
        // both jobs run concurrently; wait for both to finish
        val job = launch { source.applyArchiveFlags(request) }
        val job2 = launch { source.resolvePlaybackUrl(request) }
        job.join()
        job2.join()
    }
}
