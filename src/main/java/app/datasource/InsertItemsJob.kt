/*
 * Adds a batch of Series episodes to a parent's episode list. The parent is either a VodInfo2 or a
 * Series, and before anything else it records the index (currentEpisode or sortOrder). The batch
 * goes in at the position matching its first item's episodeNumber, and the repository is then told
 * which range was added. Nothing is inserted or posted if the parent is another type, the batch is
 * null or empty, or the first episodeNumber already exists in the list.
 */
package app.datasource

import app.programs.Series
import app.programs.VodInfo2

// 将item数据插入到list
suspend fun insertItems(index: Int, repository: VodXtreamDataSource, parent: Any?, items: List<Series>?) {
    items?.size

    //根据index值：更新category的sortOrder索引值
    val childList2: MutableList<Series>? = when (parent) {
        is VodInfo2 -> {
            parent.currentEpisode = index
            parent.episodes
        }
        is Series -> {
            // record org sort index
            if ((parent.sortOrder < index && index > 0)|| parent.sortOrder == -1) {
                parent.sortOrder = index // record for org sort
            }
            parent.episodes
        }
        else -> {
            null
        }
    }
    // By this point the parent's index has already been updated, even if the batch turns out to be
    // empty.
    if (childList2 == null) {
        return
    }
    //排除无用的响应：如果没有获取到新数据
    if (items.isNullOrEmpty()) {
        return
    }

    // 判断是否存在要添加的数据的季和集信息
    var insertPosition = 0
    var existStartPosition = -1
    // insertPosition counts the existing entries whose episodeNumber is below the first new
    // item's. For example, existing episodes 1, 2, 5 and a first new episode 3 give position 2.
    val firstId = items[0].episodeNumber
    childList2.forEachIndexed { childIndex, info ->
        if (info.episodeNumber  < firstId) {
            insertPosition ++
        }
        else if (firstId == info.episodeNumber) { //有数据的集季数据
            existStartPosition = childIndex
        }
    }
    // A match means this batch was inserted before, so the list stays unchanged and no update is
    // posted.
    if (existStartPosition >= 0) {
        // 本季已经有数据不需要添加
        childList2.forEach { info ->
            info.seasonNumber
        }
        items.forEach { info ->
            info.seasonNumber
        }
        items.size
        childList2.size
        return
    }

    // if current season not exists, insert it into list
    items.forEach { info ->
        info.owner = parent //指向父节点
    }
    // Each new item points back to its parent before insertion, and the posted range is
    // insertPosition plus items.size.
    childList2.addAll(insertPosition, items)
    childList2.size
    //--make notify to adapter--
    repository.postUpdateVodItem(parent, insertPosition, items.size)
}
