/*
 * Passes the pager's current value and pageSize to fetchChannels for the category.
 */
package app.datasource

import kotlin.jvm.internal.Ref

suspend fun radioChannelsByPosPageJob(dataSource: RadioStalkerDataSource, category: String, pager: Ref.IntRef, pageSize: Int) {
    dataSource.fetchChannels(category, pager.element, pageSize)
}
