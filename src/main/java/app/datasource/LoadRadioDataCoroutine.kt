/*
 * Fetches genres, then loads details in the given scope, strictly in that order.
 */
package app.datasource

import kotlinx.coroutines.CoroutineScope

class LoadRadioDataCoroutine (private val source: RadioDataSource) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {source.fetchGenres();source.loadDetails(scope)}
}
