/*
 * Sends a link request for an EPG entry at the given time, with an optional extra, tagged with the
 * current page index.
 */
package app.datasource

import app.programs.EpgEntry

suspend fun EpgLinkCoroutine(liveDataSource: LiveDataSource, epgEntry: EpgEntry, time: Long, extra: Any?) {
    liveDataSource.genreRequests.send(CreateLinkData(liveDataSource.pageIndex, epgEntry,time,extra))
}
