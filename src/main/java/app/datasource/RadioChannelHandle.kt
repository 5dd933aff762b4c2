package app.datasource

import kotlinx.coroutines.CoroutineScope

/**
 * The given scope is handed to runChannelHandle unchanged.
 */
internal class RadioChannelHandle(private val scope: CoroutineScope, private val source: RadioDataSource) {

    suspend fun run() {
        source.runChannelHandle(scope)
    }
}
