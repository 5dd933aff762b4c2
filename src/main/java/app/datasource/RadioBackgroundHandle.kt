/*
 * Adapts RadioDataSource.runBackgroundHandle into a suspend function of CoroutineScope, passing
 * the caller's scope straight through.
 */
package app.datasource

import kotlinx.coroutines.CoroutineScope

internal class RadioBackgroundHandle(private val source: RadioDataSource) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        source.runBackgroundHandle(scope)
    }
}
