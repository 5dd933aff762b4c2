/*
 * Adapts a radio source into a suspend function that loads its series in a scope.
 */
package app.datasource

import kotlinx.coroutines.CoroutineScope

internal class RadioCreateLinkContinuation(private val source: RadioDataSource) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = source.loadSeries(scope)
}
