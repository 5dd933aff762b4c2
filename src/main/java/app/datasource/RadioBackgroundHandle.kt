package app.datasource

import kotlinx.coroutines.CoroutineScope

/**
 * The given scope is handed to runBackgroundHandle unchanged.
 */
internal class RadioBackgroundHandle(private val scope: CoroutineScope, private val source: RadioDataSource) {

    suspend fun run() {
        source.runBackgroundHandle(scope)
    }
}
