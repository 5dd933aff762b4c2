/*
 * Merges a fetched season of episodes into a VOD item's episode list and keeps seasons in
 * ascending order. It then tells the data source where the episodes went. The item may be a
 * VodInfo2 or a Series. Any other type, a null episode list, or no new episodes ends the call
 * before anything is inserted.
 */
package app.datasource

import app.programs.Series
import app.programs.VodInfo2

suspend fun VodInsertItemsCoroutine(
    seriesId: Int,
    vodStalkerDataSource: VodStalkerDataSource,
    vodInfo: Any,
    newEpisodes: MutableList<Series>?
) {
    if(newEpisodes != null)
        newEpisodes?.size
    var insertIndex = 0

    var listData: MutableList<Series>? = null

    if (vodInfo is VodInfo2) {
        vodInfo.currentEpisode = seriesId
        listData = vodInfo.episodes
    }
    else if (vodInfo is Series) {
        // A Series moves its current episode only forward to a positive seriesId, or takes
        // seriesId when it is still -1.
        if ((vodInfo.currentEpisode < seriesId && seriesId > 0) || vodInfo.currentEpisode == -1)
            vodInfo.currentEpisode = seriesId
        listData = vodInfo.episodes
    }

    if(listData == null)
        return

    if(newEpisodes.isNullOrEmpty())
        return

    val columnIndex = newEpisodes[0].seasonNumber

    var IndexId = -1
    // insertIndex counts the episodes of earlier seasons. For example, seasons [1,1,2,3] with a
    // new season 2 give insertIndex 2 and a match at index 2.
    for ((index, i) in listData.withIndex()) {
        if (i.seasonNumber < columnIndex) {
            insertIndex++
        }
        else if (columnIndex == i.seasonNumber) {
            IndexId = index
        }
    }

    // the season is already in the list: nothing is inserted
    if (IndexId >= 0) {
        val existingNumbers = IntArray(listData.size) { listData[it].episodeNumber }

        val news = IntArray(newEpisodes.size) { newEpisodes[it].episodeNumber }

        val New = newEpisodes.size
        val Older = listData.size
        return
    }

    // Each new episode is linked back to its item before it is added to the list.
    for (item in newEpisodes) {
        item.parent = vodInfo
    }

    listData!!.addAll(insertIndex, newEpisodes)
    listData.size

    // Passes the insert position and the number of episodes added.
    vodStalkerDataSource.updateVodItemData(vodInfo, insertIndex,newEpisodes!!.size)
}
