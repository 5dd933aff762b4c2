package app.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class LiveDataSourceBackgroundHandle(private val source: LiveDataSource) {

    suspend fun run() {
        coroutineScope {
            LiveDataSourceBackgroundLoop(source).loop(this)
        }
    }

    internal class LiveDataSourceBackgroundLoop(private val source: LiveDataSource) {

        // Checks once a second while the scope is active
        suspend fun loop(scope: CoroutineScope) {
            delay(1000L)
            while (scope.isActive) {
                if (!source.isRunning) {
                    source.loadGenres()
                    // isActive is tested again after loadGenres, so the loop can return
                    // without reaching the next delay.
                    if (!scope.isActive) return
                }
                delay(1000L)
            }
        }
    }
}
