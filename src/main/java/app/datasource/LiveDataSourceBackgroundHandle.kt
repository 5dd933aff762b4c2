package app.datasource

import kotlinx.coroutines.CoroutineScope

internal class LiveDataSourceBackgroundHandle(private val source: LiveDataSource) {

    suspend fun run() {
        androidx.lifecycle.z_2.x {
            LiveDataSourceBackgroundLoop(source).loop(this)
        }
    }

    internal class LiveDataSourceBackgroundLoop(private val source: LiveDataSource) {

        // Checks once a second while the scope is active
        suspend fun loop(scope: CoroutineScope) {
            androidx.lifecycle.z_2.l(1000L)
            while (androidx.lifecycle.z_2.r(scope)) {
                if (!source.isRunning) {
                    source.requestBackground()
                    // r(scope) is tested again after requestBackground, so the loop can return
                    // without reaching the next l call.
                    if (!androidx.lifecycle.z_2.r(scope)) return
                }
                androidx.lifecycle.z_2.l(1000L)
            }
        }
    }
}
