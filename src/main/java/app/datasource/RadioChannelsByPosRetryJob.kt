/*
 * Makes the same call as radioChannelsByPosPageJob: the pager value at call time, then pageSize.
 */
package app.datasource

import kotlin.jvm.internal.Ref

suspend fun radioChannelsByPosRetryJob(dataSource: RadioStalkerDataSource, category: String, pager: Ref.IntRef, pageSize: Int) {
    dataSource.fetchChannels(category, pager.element, pageSize)
}
