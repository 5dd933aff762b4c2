package app.datasource

import kotlinx.coroutines.CoroutineScope

/**
 * For radio, a link-handle request loads series within the caller's scope.
 */
internal suspend fun RadioDataSource.requestCreateLinkHandle(scope: CoroutineScope) {
    loadSeries(scope)
}
