package app.datasource

import kotlinx.coroutines.CoroutineScope

/**
 * The link handle of live sources runs requestCreateLink in the caller's scope.
 */
internal suspend fun LiveDataSource.requestCreateLinkHandle(scope: CoroutineScope) {
    requestCreateLink(scope)
}
