package app.datasource

import androidx.lifecycle.z_2

// Reloads the genres every second while no load is running.
private suspend fun backgroundHandleCoroutine(dataSource: VodDataSource): Unit = z_2.x {
    while (true) {
        z_2.m(coroutineContext)
        z_2.l(1000L)
        // A tick is skipped while a load runs. The loop has no exit of its own.
        if (!dataSource.loading) {
            dataSource.loadGenres()
        }
    }
}
