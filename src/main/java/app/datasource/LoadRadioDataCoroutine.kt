package app.datasource

import kotlinx.coroutines.CoroutineScope

class LoadRadioDataCoroutine (private val source: RadioDataSource) {
    /**
     * Genres are fetched before details start. Details receive the caller's scope.
     */
    suspend fun CoroutineScope.invoke() {source.fetchGenres();source.loadDetails(this@invoke)}
}
