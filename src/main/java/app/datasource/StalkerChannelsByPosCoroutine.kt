/*
 * Asks the data source to load channels from url, starting at the current value of startIdx, with
 * the given total count.
 */
package app.datasource

import kotlin.jvm.internal.Ref

suspend fun StalkerChannelsByPosCoroutine(
    liveStalkerDataSource: LiveStalkerDataSource,
    url: String,
    startIdx: Ref.IntRef,
    totalCount: Int
) {
    liveStalkerDataSource.loadChannelsByPos(url,startIdx.element,totalCount)
}
