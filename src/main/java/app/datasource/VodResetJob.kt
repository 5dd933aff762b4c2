/*
 * Cancels the job of dataSource's scope and suspends until that job has completed.
 */
package app.datasource

import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job

suspend fun vodResetJob(dataSource: VodDataSource) {
    dataSource.scope.coroutineContext.job.cancelAndJoin()
}
