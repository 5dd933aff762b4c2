package app.datasource

import kotlinx.coroutines.CoroutineScope

class LiveDataLoadContinuation(private val dataSource: LiveDataSource) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The network request starts only after loadDbData returns, in the same scope.
        dataSource.loadDbData()
        dataSource.requestData(scope)
    }
}
