/*
 * Makes the same positional channel load again. startIdx is read when the call runs, so an updated
 * start index is used.
 */
package app.datasource

import kotlin.jvm.internal.Ref

suspend fun StalkerChannelsByPosRetryCoroutine(
    liveStalkerDataSource: LiveStalkerDataSource,
    url: String,
    startIdx: Ref.IntRef,
    totalCount: Int
) {
    liveStalkerDataSource.loadChannelsByPos(url,startIdx.element,totalCount)
}
