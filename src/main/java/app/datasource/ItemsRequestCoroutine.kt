/*
 * Bundles one page request's arguments so a coroutine can later hand them to the data source's
 * fetchFilmPage.
 */
package app.datasource

import kotlinx.coroutines.CoroutineScope

internal class ItemsRequestCoroutine(
    private val this_: VodDataSource,
    private val url: Any?,
    private val category: String?,
    private val page: Int,
) {
    suspend fun invoke(scope: CoroutineScope) {
        this_.fetchFilmPage(scope, url, category, page)
    }
}
