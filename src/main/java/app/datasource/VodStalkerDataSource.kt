/*
 * Loads video-on-demand categories, paged film lists, series/season/episode trees and play links
 * through HttpVod and HttpCmd, and keeps them in in-memory lists that observers follow through
 * state, categoryStatus, categoryDataStatus and playLink. requestData builds the category list and
 * queues the first category; handleRequest passes queued requests to requestPages, which launches
 * fetchChannels for each missing page, and fetchChannels parses the response and hands it to
 * updateCategory on the main thread. updateCategory merges every film through mergeFilm, so all
 * lists share one object per country key. Tree children follow fetchFilmPage, launchPageRequests,
 * fetchSeriesPage, updateExpandData and then postItemUpdate. History and favorites are read from
 * the database by loadPage and written back by saveDbData; the shared collections are changed
 * inside withContext(Dispatchers.Main), while network and DAO calls run outside it.
 */
package app.datasource

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.glide.ProtocolUtils
import app.programs.ProgramList
import app.programs.VodFavStatus
import app.programs.VodInfo2
import app.programs.VodPlayStatus
import app.programs.Series
import com.calritor.onlinetv1.R
import com.calritor.tv.room.data.model.vod.Video
import com.calritor.tv.room.network.HttpDownloadModule
import com.calritor.tv.room.network.HttpVod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.http.HttpCmd
import network.http.HttpServerApi
import timeshift.DataStatus
import timeshift.ChannelListState
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Collections
import java.util.LinkedHashMap

/**
 * Subclass of VodDataSource that fills the base class's shared collections (categories,
 * filmsByGenre, historyFilms, favoriteList, savedFilms, filters) from portal responses.
 */
class VodStalkerDataSource(context: Context, httpServerApi: HttpServerApi) : VodDataSource(context, httpServerApi) {

    /**
     * Runs only after the lists changed. The in-memory lists are diffed on the main thread, and the
     * database is written afterwards.
     */
    override suspend fun saveDbData() {
        // dataChanged is cleared only at the very end, so if any DAO call below throws, the flag
        // stays set and the next call repeats the whole write.
        if (!dataChanged) return
        // newFilms is keyed by country and collects every film referenced by a history or favorite
        // status; a film in both lists is stored once.
        val newFilms = HashMap<String, VodInfo2>()
        val addedFilms = ArrayList<VodInfo2>()
        val removedFilms = ArrayList<VodInfo2>()
        val currentFilms = ArrayList<VodInfo2>()
        val historySnapshot = ArrayList<VodPlayStatus>()
        val favoriteSnapshot = ArrayList<VodFavStatus>()
        // The lists are read and displayPosition is written on Main; the DAO writes later use
        // these snapshot copies of the lists, which hold the same status objects.
        withContext(Dispatchers.Main) {
            historySnapshot.addAll(historyFilms)
            favoriteSnapshot.addAll(favoriteList)
            // displayPosition is 1-based list order: the first history entry gets 1, the third
            // gets 3, and favorites are numbered separately from 1.
            var historyIndex = 0
            for (status in historyFilms) {
                historyIndex++
                status.displayPosition = historyIndex
                // A status whose film findFilm cannot resolve is still saved below, but no film
                // row is written for it.
                val film = findFilm(status.filmId)
                if (film != null) {
                    newFilms[film.country] = film
                }
            }
            var favoriteIndex = 0
            for (status in favoriteList) {
                favoriteIndex++
                status.displayPosition = favoriteIndex
                val film = findFilm(status.filmId)
                if (film != null) {
                    newFilms[film.country] = film
                }
            }
            // films already stored stay, new ones are inserted, the rest are removed
            for ((key, value) in newFilms) {
                // Matches are removed from savedFilms so that only films no longer referenced
                // remain there. Example: saved {a, b}, new {b, c} gives addedFilms [c] and leaves
                // a, which becomes removedFilms [a].
                if (savedFilms.containsKey(key)) {
                    savedFilms.remove(key)
                } else {
                    addedFilms.add(value)
                }
            }
            for ((_, value) in savedFilms) {
                removedFilms.add(value)
            }
            // savedFilms is replaced by newFilms, so it mirrors what the film table holds once the
            // writes below finish and the next call diffs against it.
            savedFilms.clear()
            for ((_, value) in newFilms) {
                currentFilms.add(value)
            }
            savedFilms.putAll(newFilms)
        }

        // The account's rows of this content type are cleared, then the in-memory list is written
        // back in full.
        playStatusDao().deleteByUserAndType(ProtocolUtils.getContentTypeCode(), serverId)
        if (historySnapshot.isNotEmpty()) {
            for (status in historySnapshot) {
                // Empty series strings are stored as null, so stored rows never hold "".
                if (status.series.isNullOrEmpty()) {
                    status.series = null
                }
            }
            playStatusDao().insertAll(historySnapshot)
        }
        // Favorites follow the same pattern as history: all rows of this account and content type
        // are deleted, then the snapshot is inserted again.
        favStatusDao().deleteByUserAndType(ProtocolUtils.getContentTypeCode(), serverId)
        if (favoriteSnapshot.isNotEmpty()) {
            favStatusDao().insertAll(favoriteSnapshot)
        }
        if (removedFilms.isNotEmpty()) {
            // Only films that dropped out of both history and favorites are deleted; films kept in
            // either list are neither deleted nor re-inserted.
            filmDao().deleteVodChannels(removedFilms)
        }
        if (addedFilms.isNotEmpty()) {
            for (film in addedFilms) {
                // An empty seriesArray is stored as null, the same way series is normalized for
                // play statuses.
                if (film.seriesArray.isNullOrEmpty()) {
                    film.seriesArray = null
                }
            }
            filmDao().insertVodChannels(addedFilms)
        }
        dataChanged = false
    }

    override suspend fun setVodNoEnded(videoId: String, seriesId: String, position: Long, fileId: String, ended: Boolean) {
        // Passes the arguments straight on to HttpVod with a fixed trailing argument.
        HttpVod.setVodNoEnded(videoId, seriesId, position, fileId, ended, 3)
    }

    /**
     * Keeps one VodInfo2 per country key in filmsById and returns that stored object, so every
     * category list points at the same instance. The first copy seen is stored as is. A later copy
     * refreshes the stored one only while its listed is still 0. Because fetchChannels sets listed
     * to 1, the first network copy refreshes it once and later copies leave it untouched. title,
     * score, censored, notEnded and id are never copied over, and episodes are appended rather
     * than replaced.
     */
    fun mergeFilm(film: VodInfo2): VodInfo2 {
        val byId = filmsById
        if (!byId.containsKey(film.country)) {
            byId[film.country] = film
            return film
        }
        val oldFilm = byId[film.country]!!
        if (oldFilm.listed == 0) {
            oldFilm.isSeries = film.isSeries
            oldFilm.isSeason = film.isSeason
            oldFilm.hasFiles = film.hasFiles
            oldFilm.cmd = film.cmd
            oldFilm.directorName = film.directorName
            oldFilm.cast = film.cast
            oldFilm.genres = film.genres
            oldFilm.year = film.year
            oldFilm.age = film.age
            oldFilm.hd = film.hd
            oldFilm.seriesArray = film.seriesArray
            oldFilm.region = film.region
            oldFilm.director = film.director
            oldFilm.rtspUrl = film.rtspUrl
            oldFilm.originalTitle = film.originalTitle
            oldFilm.originalName = film.originalName
            oldFilm.episodes.addAll(film.episodes)
            oldFilm.listed = film.listed
            oldFilm.tmdbId = film.tmdbId
        }
        return oldFilm
    }

    /**
     * Runs on Main, called from fetchChannels inside withContext(Dispatchers.Main). It applies one
     * answered page to the category state along three paths: a failure counter; regular and search
     * categories, whose items go to absolute positions; and HistoryId/FavId, whose lists follow
     * the local status order. Here totalPages holds the total item count, pageCount the items per
     * page and columnCount the page requested, as fetchChannels fills them.
     */
    fun updateCategory(programList: ProgramList, items: List<VodInfo2>, startPosition: Int) {
        if (programList.pageCount <= 0 || programList.pageNumber == -1) {
            // count failed responses, give up on the category after 20
            val cat = findCategory(programList.name)
            // rowCount counts failures in a row and is reset to 0 on success. Example: at rowCount
            // 20 the increment gives 21, which is over 20, so pageNumber becomes -1, and
            // loadCategoryFilms, which only picks categories with pageNumber 0, no longer queues
            // it.
            if (cat != null && ++cat.rowCount > 20) {
                cat.pageNumber = -1
            }
            return
        }
        if (programList.name != "HistoryId" && programList.name != "FavId") {
            var censored = false
            val cat2 = findCategory(programList.name)
            if (cat2 != null) {
                cat2.pageNumber = programList.pageNumber
                // A search answer whose title (the keyword) differs from the category's current
                // title is dropped, so a late answer to an older query cannot overwrite the newer
                // results; pageNumber has already been updated by then.
                if ((programList.name == "SearchId" || programList.name == "SearchTMDB") && programList.title != null && cat2.title != programList.title) {
                    return
                }
                // A shrinking total is logged only for regular categories, because a new search
                // keyword is expected to change the total.
                if (cat2.totalPages != programList.totalPages) {
                    if (cat2.totalPages > programList.totalPages && programList.name != "SearchId" && programList.name != "SearchTMDB") {
                        Log.e("VodStalkerDataSource", "CategoryTotalChange error genre=" + programList.name + ":" + programList.title + ", total:" + cat2.totalPages + "->" + programList.totalPages)
                    }
                    cat2.totalPages = programList.totalPages
                }
                cat2.pageCount = programList.pageCount
                cat2.rowCount = 0
                // currentIndex is set to 1 in requestData for censored categories; every film
                // placed from such a category is then marked censored.
                censored = cat2.currentIndex > 0
            }
            // An empty page only posts progress with zero items and leaves the list untouched.
            if (items.isEmpty()) {
                val status = DataStatus()
                status.setProgress(programList.totalPages, 0, 0, programList.name)
                categoryDataStatus.value = status
                return
            }
            // endPosition is the last absolute index this page covers. Example: startPosition 28
            // with 14 items gives 41, and the list is padded with nulls to 42 entries so list[41]
            // can be assigned. Slots of pages not yet loaded stay null, and requestPages uses this
            // to find missing pages.
            val endPosition = items.size + startPosition - 1
            var list = filmsByGenre[programList.name]
            if (list == null) {
                list = ArrayList()
                list.addAll(Collections.nCopies(endPosition + 1, null))
                filmsByGenre[programList.name] = list
            }
            if (list.size < endPosition + 1) {
                list.addAll(Collections.nCopies(endPosition + 1 - list.size, null))
            }
            for ((index, child) in items.withIndex()) {
                val position = index + startPosition
                // Items at or past the reported total are dropped, although the list may already
                // have been padded to cover them.
                if (position < programList.totalPages) {
                    // The stored film is shared with other categories, so setting censored here
                    // also shows it as censored wherever else that film appears.
                    val savedFilm = mergeFilm(child)
                    list[position] = savedFilm
                    if (censored) {
                        savedFilm.censored = 1
                    }
                }
            }
            val status = DataStatus()
            status.setProgress(programList.totalPages, startPosition, items.size, programList.name)
            categoryDataStatus.value = status
            return
        }
        // For history, a first item with notEnded 0 (fetchChannels leaves it 0 only when
        // notEndedFileId is "unSupport") marks the category as loaded without adding any items.
        if (items.isNotEmpty() && programList.name == "HistoryId" && items[0].notEnded == 0) {
            val cat4 = findCategory(programList.name)
            if (cat4 != null) {
                cat4.pageNumber = 1
                cat4.rowCount = 0
                cat4.pageCount = programList.pageCount
                return
            }
        }
        // HistoryId and FavId lists are ordered by the local status lists, not by the order the
        // server returns.
        if (filmsByGenre[programList.name] == null) {
            filmsByGenre[programList.name] = ArrayList()
        }
        val filmItems = filmsByGenre[programList.name]!!
        val newFilms = HashMap<String, VodInfo2>()
        for (item in items) {
            newFilms[item.country] = mergeFilm(item)
        }
        // Films already in the list are dropped from newFilms, so a page that arrives again adds
        // no duplicates.
        for (f in filmItems) {
            newFilms.remove(f!!.country)
        }
        // Films with a local status are appended in status order; a film the server reports
        // without a local status gets a new status at the end of the local list but is not added
        // to filmItems in this call. Example: historyFilms [x, y] and items [y, z] append y, and z
        // gets a new VodPlayStatus.
        if (programList.name == "HistoryId") {
            for (status in historyFilms) {
                val linkedFilm = newFilms[status.filmId]
                if (linkedFilm != null) {
                    filmItems.add(linkedFilm)
                }
                newFilms.remove(status.filmId)
            }
            for ((_, film) in newFilms) {
                historyFilms.add(VodPlayStatus(serverId, film.country, ProtocolUtils.getContentTypeCode(), "", null, 0L))
            }
        } else {
            for (status in favoriteList) {
                val linkedFilm = newFilms[status.filmId]
                if (linkedFilm != null) {
                    filmItems.add(linkedFilm)
                }
                newFilms.remove(status.filmId)
            }
            for ((_, film) in newFilms) {
                favoriteList.add(VodFavStatus(serverId, film.country, ProtocolUtils.getContentTypeCode()))
            }
        }
        // totalPages becomes the list size. columnCount then holds the next page for
        // loadCategoryFilms, or -1 once all pages are in. Example: 14 per page, total 40: after
        // page 2, 28 < 40, so columnCount is 3; after page 3, 42 >= 40, so pageNumber is 1 and
        // columnCount is -1.
        val cat5 = findCategory(programList.name)
        if (cat5 != null) {
            cat5.totalPages = filmItems.size
            val page = programList.columnCount
            var nextPage = -1
            if (programList.pageCount * page >= programList.totalPages) {
                cat5.pageNumber = 1
            } else {
                nextPage = page + 1
            }
            cat5.columnCount = nextPage
            cat5.rowCount = 0
            postCategoryChanged(programList.name)
        }
    }

    /**
     * Returns true when the child page holding position still has to be fetched. A VodInfo2 counts
     * only if hasFiles is non-zero and uses currentEpisode and episodes; a Series counts only as a
     * season or episode and uses seriesFiles and children. With a positive count, a child whose
     * seriesIndex equals position means the page is already loaded. With a count of 0, only an
     * episode Series returns true; a negative count always returns true.
     */
    fun checkDataNeedRequest(position: Int, data: Any?): Boolean {
        val seasonCount: Int
        val seasonList: Iterable<Series>
        if (data is VodInfo2) {
            if (data.hasFiles == 0) {
                return false
            }
            seasonCount = data.currentEpisode
            seasonList = data.episodes
        } else {
            if (data !is Series) {
                return false
            }
            if (data.isSeason != 1 && data.isEpisode != 1) {
                return false
            }
            seasonCount = data.seriesFiles
            seasonList = data.children
        }
        if (seasonCount > 0) {
            for (season in seasonList) {
                if (season.seriesIndex == position) {
                    return false
                }
            }
        } else if (seasonCount == 0 && (data !is Series || data.isEpisode != 1)) {
            return false
        }
        return true
    }

    /**
     * Fetches one page of a category, search or filtered listing and hands the parsed films to
     * updateCategory; search categories without a keyword are skipped.
     */
    suspend fun fetchChannels(page: Int, limit: Int, categoryId: String, keyword: String?, seriesId: String? = null, seasonId: String? = null, episodeId: String? = null) {
        if ((categoryId == "SearchId" || categoryId == "SearchTMDB") && keyword.isNullOrEmpty()) {
            return
        }
        val resp = HttpVod.getVodCategoryContent(page, limit, categoryId, keyword, seriesId, seasonId, episodeId)
        // -1 marks a field missing from the response, including a null response.
        val totalCount: Int = resp?.channelInfo?.totalItems ?: -1
        var pageIndex: Int = resp?.channelInfo?.curPage ?: -1
        val itemsPerPage: Int = resp?.channelInfo?.maxPageItems ?: -1

        if (totalCount == -1 || pageIndex == -1 || itemsPerPage <= 0) {
            // If the page size is known but the total or page is missing, an empty update is still
            // pushed for non-keyword requests, so progress is posted; totalPages may then be -1.
            if (itemsPerPage > 0 && keyword == null) {
                val categoryInfo = ProgramList()
                categoryInfo.setName(categoryId)
                categoryInfo.totalPages = totalCount
                categoryInfo.pageCount = itemsPerPage
                categoryInfo.pageNumber = 1
                withContext(Dispatchers.Main) {
                    updateCategory(categoryInfo, ArrayList(), 0)
                }
            }
            return
        }
        // A curPage of 0 is replaced by the page that was asked for.
        if (pageIndex == 0) {
            pageIndex = page
        }
        // startIndex is the absolute index of the page's first item. Example: 14 per page, page 3
        // gives 14 * 2 = 28; page 0 gives 0.
        val startIndex = itemsPerPage * (if (pageIndex > 0) pageIndex - 1 else pageIndex)
        val items = ArrayList<VodInfo2>()
        val data = resp?.channelInfo?.data
        if (data != null) {
            for (channel in data) {
                val model = VodInfo2()
                model.id = serverId
                model.country = channel.id ?: ""
                // The name is used unless it equals "video_name_format", in which case oName is
                // used.
                model.originalTitle = if (channel.name != "video_name_format") channel.name else channel.oName
                model.originalName = channel.oName
                // The screenshot URI is preferred and showCover is the fallback.
                model.region = if (!channel.screenshotUri.isNullOrEmpty()) channel.screenshotUri else channel.showCover
                model.title = channel.categoryId
                model.director = channel.description
                model.directorName = channel.director
                model.cast = channel.actors
                model.genres = channel.genresStr
                model.year = channel.year
                model.age = channel.age
                model.hd = channel.hd
                model.cmd = channel.cmd
                model.hasFiles = channel.hasFiles
                model.isSeries = ProtocolUtils.flagToInt(channel.isSeries)
                model.isSeason = ProtocolUtils.flagToInt(channel.isSeason)
                model.seriesArray = ProtocolUtils.parseSeriesArray(channel.seriesArray)
                model.rtspUrl = channel.rtspUrl
                // Only the exact string "1" marks a film as censored.
                model.censored = if (channel.censored == "1") 1 else 0
                // the first non-empty rating wins
                val rating: String? = when {
                    !channel.ratingImdb.isNullOrEmpty() -> channel.ratingImdb
                    !channel.ratingIm.isNullOrEmpty() -> channel.ratingIm
                    !channel.ratingShow.isNullOrEmpty() -> channel.ratingShow
                    !channel.ratingKinopoisk.isNullOrEmpty() -> channel.ratingKinopoisk
                    !channel.ratingMpaa.isNullOrEmpty() -> channel.ratingMpaa
                    else -> null
                }
                // A rating that does not parse falls back to 0.0: "7.5" gives 7.5, while "N/A"
                // gives 0.0.
                model.score = if (rating != null) {
                    try {
                        rating.toDouble()
                    } catch (e: Exception) {
                        0.0
                    }
                } else {
                    0.0
                }
                model.tmdbId = channel.tmdbId
                // notEnded becomes 1 for any other value, null included.
                if (channel.notEndedFileId != "unSupport") {
                    model.notEnded = 1
                }
                // listed = 1 tells mergeFilm that this copy came from a listing, so later merges
                // do not overwrite this object's fields.
                model.listed = 1
                items.add(model)
            }
        }

        // The keyword goes into title so updateCategory can drop answers to an older search.
        val categoryInfo = ProgramList()
        categoryInfo.setName(categoryId)
        if (keyword != null) {
            categoryInfo.title = keyword
        }
        categoryInfo.totalPages = totalCount
        categoryInfo.pageCount = itemsPerPage
        categoryInfo.columnCount = page
        categoryInfo.pageNumber = 1
        withContext(Dispatchers.Main) {
            updateCategory(categoryInfo, items, startIndex)
        }
        // The first answered page moves the state to READY, which loadCategoryFilms waits for
        // before queuing background loads.
        if (state.value != LoadState.READY) {
            state.postValue(LoadState.READY)
        }
    }

    /**
     * Fetches one page of a film's or node's children and returns (total items, children), or null
     * when there is no response or maxPageItems is not positive.
     */
    private suspend fun fetchSeriesPage(mediaType: String?, movieId: String, categoryId: String?, seasonId: String?, episodeId: String?, pageNumber: Int): Pair<Int, List<Series>>? {
        val resp = HttpVod.getVodSeriesContent(pageNumber, mediaType, movieId, categoryId, seasonId, episodeId)
            ?: return null

        val seriesList = ArrayList<Series>()

        val totalItems = resp.seriesInfo?.totalItems ?: 0
        val maxItems = resp.seriesInfo?.maxPageItems ?: 0

        if (maxItems <= 0) return null

        val seasons = resp.seriesInfo?.data
        if (seasons != null) {
            for (vodSeason in seasons) {
                val entity = Series()
                entity.id = vodSeason.id!!
                entity.name = vodSeason.name
                entity.cmd = vodSeason.cmd
                entity.description = vodSeason.description
                entity.director = vodSeason.director
                entity.actors = vodSeason.actors
                entity.genres = vodSeason.genresStr
                entity.year = vodSeason.year
                entity.age = vodSeason.age
                entity.hd = vodSeason.hd
                entity.isSeries = ProtocolUtils.flagToInt(vodSeason.isSeries)
                entity.isEpisode = ProtocolUtils.flagToInt(vodSeason.isEpisode)
                entity.isSeason = ProtocolUtils.flagToInt(vodSeason.isSeason)
                entity.isMovie = ProtocolUtils.flagToInt(vodSeason.isMovie)
                entity.isFile = ProtocolUtils.flagToInt(vodSeason.isFile)
                entity.seriesArray = ProtocolUtils.parseSeriesArray(vodSeason.seriesArray)

                // Seasons and episodes carry their numbers in different fields
                if (entity.isSeason > 0) {
                    // A seasonSeries of 0 leaves seriesFiles at its default.
                    if (vodSeason.seasonSeries != 0) {
                        entity.seriesFiles = vodSeason.seasonSeries
                    }
                    entity.seasonNumber = vodSeason.seasonNumber
                } else if (entity.isEpisode > 0) {
                    entity.seriesFiles = vodSeason.seriesFiles
                    entity.seasonNumber = vodSeason.seriesNumber
                }

                seriesList.add(entity)
            }
        }

        // Duplicate ids among the children would collide in checkDataNeedRequest and
        // updateExpandData, so they are detected first.
        val ids = ArrayList<String>()
        var hasDuplicate = false
        for (item in seriesList) {
            if (ids.contains(item.id)) {
                hasDuplicate = true
            }
            ids.add(item.id)
        }

        // If duplicates found, replace every id with the MD5 of its cmd or name
        if (hasDuplicate) {
            for (item in seriesList) {
                // cmd is preferred over name, and an item with neither keeps its server id. Each
                // digest byte becomes two lower-case hex digits (byte 0x0a gives "0a"), so the new
                // id has 32 characters.
                val hashSource = item.cmd ?: item.name
                if (hashSource != null) {
                    val digest = MessageDigest.getInstance("MD5").digest(hashSource.toByteArray(Charsets.UTF_8))
                    val builder = StringBuilder()
                    for (b in digest) {
                        val hex = Integer.toHexString(b.toInt() and 0xff)
                        if (hex.length == 1) {
                            builder.append("0")
                        }
                        builder.append(hex)
                    }
                    item.id = builder.toString()
                }
            }
        }

        // Children are sorted by seasonNumber before their indexes are assigned.
        if (seriesList.size > 1) {
            seriesList.sortWith(compareBy { it.seasonNumber })
        }

        // seriesIndex is the absolute position across pages. Example: page 2 with 10 items per
        // page gives 10, 11, and so on, which checkDataNeedRequest compares with the requested
        // position.
        var index = (pageNumber - 1) * maxItems
        for (item in seriesList) {
            item.seriesIndex = index
            index++
        }

        return Pair(totalItems, seriesList)
    }

    /**
     * Runs on Main: stores the total on the parent (currentEpisode or seriesFiles), then appends
     * each new child with its parent link; children are kept in arrival order, not sorted by
     * seriesIndex.
     */
    private suspend fun updateExpandData(total: Int, data: Any?, seasons: List<Series>) {
        withContext(Dispatchers.Main) {
            val children = if (data is VodInfo2) {
                data.currentEpisode = total
                data.episodes
            } else if (data is Series) {
                data.seriesFiles = total
                data.children
            } else {
                return@withContext
            }
            for (season in seasons) {
                // A page asked for again while its first answer was on the way is added once.
                if (children.any { it.seriesIndex == season.seriesIndex }) continue
                season.parent = data
                children.add(season)
            }
        }
    }

    /**
     * Tells observers that children start to start + count - 1 of data changed, through an
     * UPDATE_VOD_ITEM_DATA status set on Main.
     */
    private suspend fun postItemUpdate(data: Any, start: Int, count: Int) {
        val status = DataStatus()
        status.type = DataStatus.Type.UPDATE_VOD_ITEM_DATA
        status.data = DataStatus.ItemUpdateData(start, count, data)
        withContext(Dispatchers.Main) {
            categoryDataStatus.value = status
        }
    }

    /**
     * Decides which pages of a category to fetch. With a known position and a loaded category, it
     * fetches the page holding position and up to two after it, skipping pages already loaded.
     * Otherwise it fetches firstPage.
     */
    suspend fun requestPages(coroutineScope: CoroutineScope, categoryId: String, position: Int, firstPage: Int, keyword: String?, seriesId: String?, seasonId: String?, episodeId: String?) {
        val category = findCategory(categoryId)
        // A search request without a keyword reuses the category's current title, which is the
        // active search.
        var categoryTitle: String? = keyword
        if (keyword == null && (categoryId == "SearchId" || categoryId == "SearchTMDB")) {
            categoryTitle = category?.title
        }
        // A new search keyword makes sameSearch false, which sets the limit to 0 so the loop below
        // stops after the first page.
        val sameSearch = (categoryId != "SearchId" && categoryId != "SearchTMDB") || categoryTitle == category?.title
        if (position >= 0 && category != null && category.totalPages != 0 && category.pageCount != 0) {
            var totalPageCount = category.totalPages
            if (!sameSearch) {
                totalPageCount = 0
            }
            val arr = filmsByGenre[categoryId]
            val categorySize = arr?.size ?: 0
            // pageCount is the page size. Example: pageCount 14 and position 30 give pageIndex 2,
            // page 3, and checks at 28, 42 and 56 while each stays within the total.
            val firstPageNumber = category.pageCount
            val pageIndex = position / firstPageNumber
            val pageNumber = pageIndex + 1
            var itemPosition = firstPageNumber * pageIndex
            // request the page holding the position and the two after it
            for (index in 0 until 3) {
                // Past the end of the list a page counts as missing; inside the list, only a null
                // at the page's first slot marks it missing.
                if (itemPosition >= categorySize) {
                    coroutineScope.launch {
                        fetchChannels(pageNumber + index, 0, categoryId, categoryTitle, seriesId, seasonId, episodeId)
                    }
                } else if (getCategoryItemAt(itemPosition, categoryId) == null) {
                    coroutineScope.launch {
                        fetchChannels(pageNumber + index, 0, categoryId, categoryTitle, seriesId, seasonId, episodeId)
                    }
                }
                itemPosition += category.pageCount
                // Stops once the next page would start past the total. Example: total 40 with 28
                // checked gives 42 > 40, so only one page is requested.
                if (itemPosition > totalPageCount) {
                    break
                }
            }
        } else {
            // With no usable position or category, firstPage is fetched, as for the position -1
            // requests from handleRequest.
            coroutineScope.launch {
                fetchChannels(firstPage, 0, categoryId, categoryTitle, seriesId, seasonId, episodeId)
            }
        }
    }

    /**
     * Runs the whole fetch in one launched coroutine; a null page result changes nothing, and an
     * empty page posts an update starting at 0 with count 0.
     */
    suspend fun launchPageRequests(coroutineScope: CoroutineScope, model: Any?, mediaType: String?, movieId: String, categoryId: String?, seasonId: String?, episodeId: String?, page: Int) {
        coroutineScope.launch {
            val result = fetchSeriesPage(mediaType, movieId, categoryId, seasonId, episodeId, page)
                ?: return@launch
            updateExpandData(result.first, model, result.second)
            if (model != null) {
                postItemUpdate(model, result.second.firstOrNull()?.seriesIndex ?: 0, result.second.size)
            }
        }
    }

    override suspend fun loadPage(limit: Int) {
        // Database reads run off Main; the shared lists are only replaced inside the Main block
        // below.
        val films = filmDao().getVodChannels(serverId)
        val playStatuses = playStatusDao().getStatuses(limit, serverId)
        val favStatuses = favStatusDao().getFavorites(limit, serverId)
        withContext(Dispatchers.Main) {
            historyFilms.clear()
            historyFilms.addAll(playStatuses)
            favoriteList.clear()
            favoriteList.addAll(favStatuses)
            for (film in films) {
                // savedFilms is seeded so that saveDbData can diff against what the database
                // already holds, and mergeFilm registers each film in filmsById.
                savedFilms[film.country] = film
                mergeFilm(film)
            }
            fillSavedLists()
        }
    }

    override suspend fun loadCategoryFilms() {
        // Background loading waits for READY (set by fetchChannels) and pauses while
        // HttpDownloadModule is running.
        val status = state.value
        if (status != LoadState.READY) {
            return
        }
        if (HttpDownloadModule.instance.isRunning) {
            return
        }
        var rowCount = 0
        val it = categories.iterator()
        while (it.hasNext()) {
            val cat = it.next()
            // Queues at most 4 categories per call, picking those with pageNumber 0 and skipping
            // SearchId.
            if (cat.pageNumber == 0 && cat.name != "SearchId") {
                val params = HttpVod.RequestParams()
                params.categoryId = cat.name
                if (cat.name != "HistoryId" && cat.name != "FavId") {
                    params.page = 1
                } else {
                    // History and favorites resume at columnCount, the next page updateCategory
                    // left; 0 is treated as page 1.
                    if (cat.columnCount == 0) cat.columnCount = 1
                    params.page = cat.columnCount
                }
                params.foreground = false
                params.type = HttpVod.RequestType.REQ_BACKGROUND
                requestChannel.send(params)
                rowCount += 1
                if (rowCount >= 4) break
            }
        }
    }

    override suspend fun requestGenres(category: ProgramList) {
        // A null response leaves the genres unchanged; a category without an alias asks with "*".
        val genres = HttpVod.getGenres(category.alias ?: "*") ?: return
        withContext(Dispatchers.Main) {
            onGenresLoaded(category, genres)
        }
    }

    override suspend fun requestYears(category: ProgramList) {
        // A null response leaves the years unchanged.
        val years = HttpVod.getYears(category.name) ?: return
        withContext(Dispatchers.Main) {
            onYearsLoaded(category, years)
        }
    }

    override suspend fun requestData(coroutineScope: CoroutineScope) {
        state.postValue(LoadState.START)
        val categories = HttpVod.getVodCategories()
        // If the scope was cancelled during the request, nothing is posted and the state stays
        // START.
        if (!coroutineScope.isActive) {
            return
        }
        if (categories == null) {
            state.postValue(LoadState.ERROR)
            return
        }
        // An empty list is an error, but a missing one (null) passes and leaves only the three
        // fixed categories.
        if (categories.category?.isEmpty() == true) {
            state.postValue(LoadState.ERROR)
            return
        }
        val newCategories = ArrayList<ProgramList>()
        var firstCategory: ProgramList? = null
        val items = categories.category
        if (items != null) {
            for (item in items) {
                val category = ProgramList()
                category.name = item.id ?: ""
                category.title = item.title
                // currentIndex serves as the censored marker (1 or 0) that updateCategory reads.
                category.currentIndex = if (item.censored == "1" || isCensoredTitle(item.title)) 1 else 0
                category.alias = item.alias
                newCategories.add(category)
                if (firstCategory == null) {
                    firstCategory = category
                }
            }
        }
        // The letter filters are fetched before switching to Main, so no network call runs on the
        // main thread.
        val filterItems = HttpVod.getAbc()
        withContext(Dispatchers.Main) {
            // Three fixed entries go first: SearchId at 0, HistoryId at 1 and FavId at 2, so
            // server categories start at index 3; history and favorite sizes come from
            // filmsByGenre as already filled.
            val search = ProgramList()
            search.name = "SearchId"
            search.title = ""
            newCategories.add(0, search)
            val history = ProgramList()
            history.name = "HistoryId"
            history.title = context.getString(R.string.watch_history)
            history.totalPages = filmsByGenre[history.name]?.size ?: 0
            newCategories.add(1, history)
            val favorite = ProgramList()
            favorite.name = "FavId"
            favorite.title = context.getString(R.string.favorite_channels)
            favorite.totalPages = filmsByGenre[favorite.name]?.size ?: 0
            newCategories.add(2, favorite)
            this@VodStalkerDataSource.categories.clear()
            this@VodStalkerDataSource.categories.addAll(newCategories)
            val status = DataStatus()
            status.setCount(this@VodStalkerDataSource.categories.size)
            categoryStatus.value = status
            if (filterItems != null) {
                filters.clear()
                filters.addAll(filterItems)
            }
        }
        val first = firstCategory
        // The first server category is queued in the foreground so its content loads right after
        // the list.
        if (first != null) {
            val params = HttpVod.RequestParams()
            params.categoryId = first.name
            params.type = HttpVod.RequestType.REQ_GENRE
            params.foreground = true
            sendRequest(params)
        }
    }

    override suspend fun handleRequest(coroutineScope: CoroutineScope, params: HttpVod.RequestParams) {
        // request types are matched by their ordinal
        when (params.type?.ordinal) {
            0 -> requestPages(coroutineScope, params.categoryId!!, params.page, 0, params.keyword, params.abc, params.genre, params.years)
            // A category's first (REQ_GENRE) or background (REQ_BACKGROUND) load asks for its page.
            1, 2 -> requestPages(coroutineScope, params.categoryId!!, -1, params.page, params.keyword, params.abc, params.genre, params.years)
            // Same as case 0, but without the abc, genre and years filters.
            8 -> requestPages(coroutineScope, params.categoryId!!, params.page, 0, params.keyword, null, null, null)
        }
    }

    override suspend fun requestFilters() {
        // A null response keeps the current filters.
        val filterItems = HttpVod.getAbc() ?: return
        withContext(Dispatchers.Main) {
            filters.clear()
            filters.addAll(filterItems)
        }
    }

    /**
     * Starts loading the child page at pos when checkDataNeedRequest says it is missing.
     */
    override suspend fun fetchFilmPage(coroutineScope: CoroutineScope, data: Any?, type: String?, pos: Int) {
        if (data is VodInfo2) {
            if (checkDataNeedRequest(pos, data)) {
                val filmId = VodDataSource.findFilmId(data)!!
                val categoryId = type ?: "*"
                val pageCount = data.pageCount
                // Example: pageCount 10 and pos 25 give page 3; a pageCount of 0 falls back to
                // page 1.
                val pageNumber = if (pageCount > 0) pos / pageCount + 1 else 1
                launchPageRequests(coroutineScope, data, null, filmId, categoryId, null, null, pageNumber)
            }
        } else if (data is Series) {
            if (checkDataNeedRequest(pos, data)) {
                val mediaType = "vod".lowercase()
                val filmId = VodDataSource.findFilmId(data)!!
                // nearest season up the parent chain
                var season: String? = null
                var node: Any? = data
                // Each walk stops at the VodInfo2 root or at a parent that is not a Series. For an
                // episode, the season walk finds its season above it, and the episode walk stops
                // at the node itself.
                while (node !is VodInfo2 && node is Series) {
                    if (node.isSeason > 0) {
                        season = node.id
                        break
                    }
                    node = node.parent
                }
                // nearest episode up the parent chain
                var episode: String? = null
                node = data
                while (node !is VodInfo2 && node is Series) {
                    if (node.isEpisode > 0) {
                        episode = node.id
                        break
                    }
                    node = node.parent
                }
                val pageSize = data.pageSize
                val pageNumber = if (pageSize > 0) pos / pageSize + 1 else 1
                launchPageRequests(coroutineScope, data, mediaType, filmId, "*", season, episode, pageNumber)
                return
            }
            // Logged only for a Series that needs no request; a VodInfo2 that needs none returns
            // silently.
            Log.e("VodStalkerDataSource", "checkDataNeedRequest:false, data is Series")
        }
    }

    /**
     * Works out a cmd and series parameter, asks HttpCmd.createLink for a link, and posts a
     * ChannelListState to playLink. A Video is passed to requestVideoLink in its own coroutine.
     */
    override suspend fun requestPlayLink(data: Any?, series: String?) {
        var cmd: String? = null
        var seriesParam = ""
        val needLink: Boolean
        if (data is VodInfo2) {
            cmd = data.cmd
            // A VodInfo2 with files gets no link here (its children are loaded through
            // fetchFilmPage). One without a seriesArray links its own cmd, and one with a
            // seriesArray needs a requested series found in that array.
            if (data.hasFiles != 0) {
                needLink = false
            } else if (data.seriesArray.isNullOrEmpty()) {
                needLink = true
            } else if (series.isNullOrEmpty()) {
                needLink = false
            } else if (!data.seriesArray!!.contains(series)) {
                needLink = false
            } else {
                seriesParam = series
                needLink = true
            }
        } else if (data is Series) {
            if (data.isSeries > 0 && !series.isNullOrEmpty() && !data.seriesArray.isNullOrEmpty()) {
                if (data.seriesArray!!.contains(series)) {
                    cmd = data.cmd
                    seriesParam = series
                    needLink = true
                } else {
                    needLink = false
                }
            } else if (data.isSeason <= 0 && data.isEpisode <= 0) {
                // A file builds its cmd from its id and passes the parent episode's seasonNumber
                // when that parent has a seriesArray, otherwise "0".
                if (data.isFile > 0) {
                    cmd = "/media/file_" + data.id + ".mpg"
                    val parent = data.parent
                    val seriesNumber = if (parent is Series && parent.isEpisode > 0 && !parent.seriesArray.isNullOrEmpty()) {
                        parent.seasonNumber
                    } else {
                        0
                    }
                    seriesParam = seriesNumber.toString()
                    needLink = true
                } else {
                    if (data.isMovie > 0) {
                        cmd = data.cmd
                    } else {
                        cmd = data.cmd
                        seriesParam = "0"
                    }
                    needLink = false
                }
            } else {
                needLink = false
            }
        } else {
            if (data is Video) {
                val video: Video = data
                scope.launch {
                    requestVideoLink(video)
                }
            }
            return
        }
        // When no link is needed, or cmd is empty, nothing is posted to playLink.
        if (!needLink) {
            return
        }
        if (cmd.isNullOrEmpty()) {
            return
        }
        val sourceCmd: String = cmd
        // encode like encodeURIComponent, with lower-case escapes
        val encoded = URLEncoder.encode(sourceCmd, "UTF-8")
        // Example: "a b(c)" encodes to "a+b%28c%29" and becomes "a%20b(c)"; the regex then
        // lower-cases escapes, so "%2F" becomes "%2f".
        val uriComponent = encoded
            .replace("%28", "(")
            .replace("%29", ")")
            .replace("+", "%20")
            .replace("%27", "'")
            .replace("%21", "!")
            .replace("%7E", "~")
        val linkCmd = Regex("%[0-9A-F][0-9A-F]").replace(uriComponent) { it.value.lowercase() }
        val createdLink = HttpCmd.createLink(2, linkCmd, seriesParam)

        val linkInfo = createdLink?.linkInfo
        // Without a link from the server, the original cmd is used only when no series was
        // requested; with a series the result is null and an error is posted.
        var playUrl: String? = if (linkInfo?.cmd != null) {
            linkInfo.cmd
        } else if (series.isNullOrEmpty()) {
            sourceCmd
        } else {
            null
        }
        if (playUrl != null) {
            val httpIndex = playUrl.indexOf("http")
            if (httpIndex >= 0) {
                playUrl = playUrl.substring(httpIndex)
            } else if (playUrl.startsWith("?") && sourceCmd.startsWith("http")) {
                val queryIndex = sourceCmd.indexOf("?")
                playUrl = if (queryIndex > 0) {
                    sourceCmd.substring(0, queryIndex) + playUrl
                } else {
                    sourceCmd + playUrl
                }
            }
        }
        val result = if (playUrl.isNullOrEmpty()) {
            ChannelListState(-1, null, "error")
        } else {
            ChannelListState(0, playUrl)
        }
        // Subtitles are keyed by the three-letter ISO language of their lang, or by their position
        // when lang is empty. Entries without a file are skipped but still advance the position,
        // and a repeated key keeps the later file.
        if (linkInfo != null) {
            val subtitles = linkInfo.subtitles
            if (subtitles != null && subtitles.isNotEmpty()) {
                result.subtitles = LinkedHashMap()
                for ((index, info) in subtitles.withIndex()) {
                    if (!info.file.isNullOrEmpty()) {
                        val language: String = if (!info.lang.isNullOrEmpty()) {
                            ProtocolUtils.localeOf(info.lang!!).getISO3Language() ?: index.toString()
                        } else {
                            index.toString()
                        }
                        result.subtitles!![language] = info.file!!
                    }
                }
            }
        }
        playLink.postValue(result)
    }

    companion object {
        /**
         * A single shared reference that Java reaches as a static field; while it is set, it keeps
         * this data source and its Context alive.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: VodStalkerDataSource? = null
    }
}
