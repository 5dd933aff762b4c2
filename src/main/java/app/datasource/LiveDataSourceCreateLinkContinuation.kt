package app.datasource

import kotlinx.coroutines.CoroutineScope

/**
 * Creating a link handle for live sources only refetches channels in the caller's scope.
 */
internal suspend fun LiveDataSource.requestCreateLinkHandle(scope: CoroutineScope) {
    fetchChannels(scope)
}
