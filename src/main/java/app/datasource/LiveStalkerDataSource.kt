package app.datasource

import app.programs.ChannelInfo
import app.programs.GenreSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timeshift.ChannelListState
import timeshift.DataStatus

/**
 * A link whose playCount no longer matches pageIndex is dropped without posting.
 */
fun liveStalkerLinkJob(dataSource: LiveStalkerDataSource, createLink: CreateLinkData, state: ChannelListState) {
        if (createLink.playCount == dataSource.pageIndex) {
            dataSource.postListState(state, createLink.playCount)
        }
    }

suspend fun liveStalkerItemJob(dataSource: LiveStalkerDataSource) =
        dataSource.genreRequests.fetch()

fun liveStalkerGenreUpdateJob(dataSource: LiveStalkerDataSource, list: List<GenreSelection>) {
        dataSource.genres!!.clear()
        dataSource.genres!!.addAll(list)
        // Sort orders are 1-based: three genres get 1, 2, 3, all with the same timestamp.
        dataSource.genres!!.forEachIndexed { i, item ->
            item.sortOrder = i + 1
            item.timestamp = dataSource.lastUpdate
        }
        dataSource.selectedItem.postValue(DataStatus().apply { setCount(list.size) })
    }

suspend fun liveStalkerRefreshJob(dataSource: LiveStalkerDataSource) {
        dataSource.refreshChannels()
    }

suspend fun liveStalkerSortJob(dataSource: LiveStalkerDataSource, sortKey: String) {
        // Nothing is sorted or posted when genres is null.
        val allGenreSelections = dataSource.genres ?: return
        val allByName = HashMap<String, MutableList<ChannelInfo>>()
        withContext(Dispatchers.Default) {
            val allChannels = ArrayList<ChannelInfo>()
            allChannels.addAll(dataSource.channelsById.values)
            dataSource.sortChannels(sortKey, allChannels)

            // Only names present in genres get a bucket; channels whose genreId has none are
            // skipped.
            for (group in allGenreSelections) {
                allByName[group.genreName] = ArrayList()
            }

            // the "*" list, when present, collects every channel
            for (channel in allChannels) {
                val list = allByName[channel.genreId]
                list?.add(channel)
                val l2 = allByName["*"]
                l2?.add(channel)
            }
        }
        val itc = dataSource.channelsByGenre.iterator()
        while (itc.hasNext()) {
            var forceSort = false
            val (key, list) = itc.next()
            val group = dataSource.findGenre(key)
            // Rank-1 lists without gaps are not re-sorted here but are still refilled below.
            if (group?.rank == 1) {
                // lists with empty slots are dropped instead of refilled
                for (i in list.indices) {
                    if (list[i] == null) {
                        forceSort = true
                        break
                    }
                }
                if (forceSort) {
                    allByName.remove(key)
                    list.clear()
                }
                continue
            } else if (group?.isHidden == true) {
                forceSort = true
            }
            if (forceSort) {
                dataSource.sortChannels(sortKey, list)
            }
        }
        for ((key, value) in allByName) {
            val list = dataSource.channelsByGenre[key]
            // fav_ lists are never overwritten or created from the buckets.
            if (key.startsWith("fav_", false)) continue
            if (list == null) {
                val newValue = ArrayList<ChannelInfo>()
                dataSource.channelsByGenre[key] = newValue
                newValue.addAll(value)
            } else {
                list.clear()
                list.addAll(value)
            }
        }

        val c = dataSource.lastStatus
        // No break, so position ends at the last matching index.
        dataSource.getChannels(c.genreId)?.forEachIndexed { i, v ->
            if (v?.genreName == c.genreName) {
                c.position = i
            }
        }
        val c2 = dataSource.getCurrentStatusCopy()
        dataSource.getChannels(c2.genreId)?.forEachIndexed { i, v ->
            if (v?.genreName == c2.genreName) {
                c2.position = i
            }
        }
        dataSource.selectedItem.postValue(DataStatus().apply { setCount(dataSource.genres!!.size) })

        dataSource.postGenre(DataStatus().apply { setGenreId(c.genreId) })
    }
