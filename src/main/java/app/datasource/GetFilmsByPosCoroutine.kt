/*
 * Fetches one page of VOD items for a category at pos. The order is read from the Ref at call time
 * and passed along with the sort, filter and search values.
 */
package app.datasource

import kotlin.jvm.internal.Ref

suspend fun getFilmsByPosCoroutine(
    vodStalkerDataSource: VodStalkerDataSource,
    categoryId: String?,
    pos: Int,
    orderRef: Ref.ObjectRef<String>,
    sortBy: String?,
    filter: String?,
    search: String?
) {
    val order = orderRef.element
    VodStalkerDataSource.fetchChannelsRaw(
        vodStalkerDataSource,
        categoryId,
        1,
        pos,
        order,
        sortBy,
        filter,
        search
    )
}
