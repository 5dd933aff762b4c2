package app.datasource

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

// Queues background loads of the categories every second while no load is running.
internal suspend fun backgroundHandleCoroutine(dataSource: VodDataSource): Unit = coroutineScope {
    while (true) {
        coroutineContext.ensureActive()
        delay(1000L)
        // A tick is skipped while a load runs. The loop has no exit of its own.
        if (!dataSource.loading) {
            dataSource.loadCategoryFilms()
        }
    }
}
