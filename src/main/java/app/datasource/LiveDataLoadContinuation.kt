package app.datasource

import kotlinx.coroutines.CoroutineScope

class LiveDataLoadContinuation(private val dataSource: LiveDataSource) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The EPG fetch starts only after loadInitial returns, in the same scope.
        dataSource.loadInitial()
        dataSource.fetchEpg(scope)
    }
}
