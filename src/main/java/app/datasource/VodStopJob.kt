package app.datasource

import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job

/**
 * Cancels the scope's job and waits for it; coroutines launched there afterwards start cancelled.
 */
suspend fun vodStopJob(dataSource: VodDataSource) {
    dataSource.scope.coroutineContext.job.cancelAndJoin()
}
