/*
 * Downloads the M3U playlist named by the "url" request parameter, decrypts it when that url ends
 * in "m3ucr", parses it into ChannelInfo records and keeps channels, genres and per-genre channel
 * lists in the caches inherited from LiveDataSource. requestData starts the Retrofit download only
 * from LoadState.START; downloadM3uCallback copies the body to a private file and calls parseM3u,
 * which hands the channels to GetAllChannelsLambdaContinuation on the main dispatcher. Each stage
 * checks the shared state LiveData, stops once it leaves START and posts ERROR on failure.
 * loadDbData and saveDbData restore and rewrite per-user rows keyed by lastUpdate, and cache
 * mutations run on Dispatchers.Main. sortChannelsBy regroups the cached channels, and
 * requestCreateLink turns queued ChannelInfo or EpgEntry requests into playable links.
 */
package com.calritor.tv.room.data

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.calritor.tv.requestBuild.RequestBuild
import app.programs.EpgEntry
import app.programs.GenreSelection
import app.programs.ChannelInfo
import app.programs.ProgramRecord
import com.calritor.tv.room.network.ApiKeys
import com.calritor.tv.room.network.HttpLive
import com.calritor.tv.room.network.HttpUtils
import com.calritor.tv.room.network.XtreamApi
import com.calritor.tv.room.network.decryptStream
import com.google.gson.Gson
import app.glide.ProtocolUtils
import network.http.HttpCmd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timeshift.ChannelListState
import timeshift.DataStatus
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.datasource.GetAllChannelsLambdaContinuation
import app.datasource.LiveDataSource
import app.datasource.LoadState
import java.io.Closeable
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLEncoder
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class LiveM3uDataSource(context: Context) : LiveDataSource(context) {

    /**
     * Result of parseM3u: the header's url-tvg value and the complete entries; parseM3u builds one
     * only when at least one entry got a url.
     */
    class Playlist {
        var epgUrl: String? = null
        var channels: ArrayList<M3uEntry>? = null
    }

    /**
     * One channel as read from an #EXTINF line and the tag lines after it; url stays empty until a
     * line containing "://" ends the entry.
     */
    class M3uEntry {
        var channelId: String? = null
        var name: String? = null
        var group: String? = null
        var epgId: String? = null
        var record: Boolean = false
        var archiveEnable: Boolean = false
        /**
         * Hours of archive: catchup-days or tvg-rec multiplied by 24, so catchup-days=7 gives 168.
         */
        var archiveDuration: Int = 0
        var catchup: String? = null
        var logo: String? = null

        /**
         * Assigned only when the entry collected at least one header or extra value, so it stays
         * null for plain entries.
         */
        var extInfo: ExtInfo? = null

        var url: String = ""

        override fun toString(): String {
            return "id=${channelId}, name=${name}, group=${group}, epgId=${epgId}, " +
                    "record=${record}, archiveEnable=${archiveEnable},archiveDuration=${archiveDuration}, " +
                    "postion=0,url=${url}, logo=${logo}, " +
                    "extInfo.headers=${extInfo?.headers}, extInfo.extInfo=${extInfo?.extInfo}"
        }
    }

    /**
     * headers gets User-Agent from #EXTVLCOPT and pairs from #KODIPROP stream_headers; extInfo
     * gets every other tag value. The whole object is stored as JSON in ChannelInfo.label and read
     * back by requestCreateLink.
     */
    class ExtInfo {
        val headers = HashMap<String, String>()
        val extInfo = HashMap<String, String>()
    }

    fun interface EpgUrlListener {
        fun onEpgUrlFound(epgUrl: String)
    }

    /**
     * Called by parseM3u only when the #EXTM3U header carried url-tvg.
     */
    var epgCallback: EpgUrlListener? = null

    /**
     * Set when loadDbData finds saved genres or by fetchData, cleared by clearCache, stop2 and
     * reset2; while true, saveDbData writes every genre even if none is pinned, hidden or
     * favorite.
     */
    var hasData2 = false
    @JvmField val sourceTag = ""
    /**
     * Passed unchanged to ApiKeys.buildKey to form the key that decryptStream uses on .m3ucr
     * downloads.
     */
    val decryptKeys = listOf("MTk", "2NT", "U3P", "zc8", "Ow")

    /**
     * Receives the response for the request started in requestData; on success the body is copied
     * and parsed in a coroutine on scope, so the Retrofit thread is not blocked.
     */
    val downloadM3uCallback = object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                scope.launch {
                    var input: InputStream? = null
                    var output: FileOutputStream? = null
                    // Whether the file is encrypted comes from the current "url" parameter at
                    // response time, not from the response itself.
                    val isEncrypted = RequestBuild.getParam("url")?.endsWith("m3ucr") ?: false
                    val downloadName = if (isEncrypted) "m3u_live.m3ucr" else "m3u_live.m3u"
                    var fileName = downloadName
                    try {
                        val contentLength = body.contentLength()
                        input = body.source().inputStream()
                        val fileOutput = context.openFileOutput(downloadName, Context.MODE_PRIVATE)
                        output = fileOutput
                        // Copies in 131072-byte (128 KiB) chunks; the loop ends at end of stream
                        // or when the coroutine stops being active.
                        fileOutput.buffered().use { stream ->
                            val buffer = ByteArray(131072)
                            var read = input!!.read(buffer)
                            var written = 0L
                            var progress = 0
                            while (read != -1 && isActive) {
                                stream.write(buffer, 0, read)
                                written += read
                                // Integer percent of bytes written, e.g. 65536 of 131072 gives 50;
                                // contentLength is -1 when the length is unknown, which makes the
                                // value negative.
                                val percent = (100 * written / contentLength).toInt()
                                progress = if (progress != percent) percent else progress
                                read = input!!.read(buffer)
                            }
                            output!!.flush()
                        }
                        // Both streams are nulled after closing so the finally block does not
                        // close them again.
                        input!!.close()
                        input = null
                        output!!.close()
                        output = null
                        // fileName is switched before decrypting, so the finally block removes the
                        // plaintext copy once parsing has read it.
                        if (isEncrypted) {
                            // 解密后的明文列表写入 m3u_live.m3u，之后删除密文文件
                            fileName = "m3u_live.m3u"
                            val encrypted = context.openFileInput(downloadName)
                            val decrypted = context.openFileOutput("m3u_live.m3u", Context.MODE_PRIVATE)
                            decryptStream(encrypted, decrypted, ApiKeys.buildKey(decryptKeys))
                            context.deleteFile(downloadName)
                        }
                        // parseM3u reads the whole file before returning, and it does nothing
                        // unless state is still START.
                        parseM3u(this@LiveM3uDataSource, fileName)
                    } catch (e: Exception) {
                        // ERROR is posted only while loading and not cancelled, so a state set
                        // elsewhere in the meantime is not overwritten.
                        if ((state.value == LoadState.START || state.value == LoadState.READY) && isActive) {
                            state.postValue(LoadState.ERROR)
                        }
                    } finally {
                        input?.close()
                        output?.close()
                        // The working file is deleted whatever the outcome; on the encrypted path
                        // the ciphertext was already deleted after decryption.
                        context.deleteFile(fileName)
                    }
                }
            } else {
                // A non-2xx response or empty body posts ERROR unconditionally, unlike onFailure,
                // which checks the state first.
                state.postValue(LoadState.ERROR)
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            if (state.value == LoadState.START || state.value == LoadState.READY) {
                postState(LoadState.ERROR)
            }
        }
    }

    init {
        Log.i("LiveM3uDataSource", "Init LiveM3uDataSource.")
    }

    /**
     * 从数据库恢复上次播放位置、频道、分组以及分组内的频道，并写入内存缓存。
     */
    override suspend fun loadDbData() {
        Log.i("LiveM3uDataSource", "loadDbData userid=${lastUpdate}")
        // lastUpdate serves as the user key for every DAO read here and in saveDbData.
        val playStatus = getPlayStatusDao().getStatus(lastUpdate)
        val position = lastStatus
        if (playStatus != null) {
            position.chnId = playStatus.channelId
            position.genreId = playStatus.genreId
            position.chPos = playStatus.status
        }
        Log.i("LiveM3uDataSource", "loadPlayChannelStatus=$position, userId=$lastUpdate")
        // The casts require the DAOs to return ArrayList instances; a null result leaves that step
        // empty.
        val dbGetGenres = getGenreDao().getLiveGenres(lastUpdate) as ArrayList<GenreSelection>?
        val dbGetChannels = getChannelDao().getByUser(lastUpdate) as ArrayList<ChannelInfo>?
        val dbGetRecords = getChannelIdDao().getByUser(lastUpdate) as ArrayList<ProgramRecord>?

        withContext(Dispatchers.Main) {
            // Cache writes happen on the main thread, after the database reads done on the
            // caller's dispatcher.
            hasData2 = !dbGetGenres.isNullOrEmpty()
            dbGetChannels?.forEach {
                mergeChannel(it)
            }
            val byGenre = channelsByGenre
            // Each ProgramRecord links a channel (subtitle is the channel id) to a genre name
            // (title); every link found adds the channel to that genre's list and bumps
            // channel.position, which saveDbData uses to keep the channel.
            dbGetRecords?.forEach { record ->
                val channel = channelsById[record.subtitle]
                if (channel != null) {
                    val list = byGenre[record.title]
                    if (list == null) {
                        val newList = ArrayList<ChannelInfo?>()
                        channel.position++
                        newList.add(channel)
                        byGenre[record.title] = newList
                    } else {
                        channel.position++
                        list.add(channel)
                    }
                }
            }
            // Favorite genres get totalCount 1 and pageIndex equal to the number of restored
            // channels, e.g. 3 linked channels give pageIndex 3; other genres are reset to 0. A
            // pinned genre increments type on each non-null channel in its list.
            dbGetGenres?.forEach { genre ->
                genre.restoreSmartGenres()
                if (genre.isFavorite) {
                    genre.totalCount = 1
                    genre.pageIndex = byGenre[genre.genreName]?.size ?: 0
                } else {
                    genre.totalCount = 0
                    genre.pageIndex = 0
                    genre.position = 0
                }
                if (genre.isPinned) {
                    val list = byGenre[genre.genreName]
                    if (list != null) {
                        for (channel in list) {
                            if (channel == null) {
                                continue
                            }
                            channel.type++
                        }
                    }
                }
                genres.add(genre)
            }
        }
    }

    /**
     * 合并到频道缓存：已缓存且 status 为 0 时用新数据覆盖，否则加入缓存。
     */
    fun mergeChannel(c: ChannelInfo): ChannelInfo {
        val cache = channelsById
        val exist = cache[c.channelId]
        if (exist != null) {
            // Only cached channels whose status is 0 are overwritten; parseM3u creates channels
            // with status 1, so after a merge the cached entry keeps its values on later merges.
            if (exist.status == 0) {
                exist.quality = c.quality
                exist.genreId = c.genreId
                exist.rating = c.rating
                exist.cmd = c.cmd
                exist.name = c.name
                exist.duration = c.duration
                exist.imageUrl = c.imageUrl
                exist.channelName2 = c.channelName2
                exist.priority = c.priority
                exist.isHidden = c.isHidden
                exist.isNew = c.isNew
                exist.isFree = c.isFree
                exist.index = c.index
                exist.status = c.status
            }
            // Returns the cached instance, not c, so callers should keep the returned object.
            return exist
        }
        cache[c.channelId] = c
        return c
    }

    /**
     * Takes a snapshot of the caches on the main thread, then replaces the user's channel, record
     * and genre rows, deleting first and inserting only non-empty lists, so an empty cache clears
     * the stored rows.
     */
    override suspend fun saveDbData() {
        val onChannelsData = ArrayList<ChannelInfo>()
        val onChannels = ArrayList<String>()
        val onGenresData = ArrayList<GenreSelection>()
        val onRecordsData = ArrayList<ProgramRecord>()
        var count = 0
        withContext(Dispatchers.Main) {
            for (entry in channelsById.entries) {
                val c = entry.value
                // A channel is saved if it is enabled or belongs to at least one restored favorite
                // list (position above 0).
                if (c.position <= 0 && !c.isEnabled) {
                    continue
                }
                onChannelsData.add(c)
                onChannels.add(c.channelId)
            }
            // serializeSmartGenres runs before each genre is queued for saving.
            genres.forEachIndexed { i, g ->
                g.serializeSmartGenres()
                // Unless loading, the saved position is the current list order.
                if (!isLoading) {
                    g.sortOrder = i
                }

                onGenresData.add(g)

                // count tallies genres with user state; when it stays 0 and hasData2 is false, the
                // genre list is not stored at all.
                if (g.isPinned || g.isHidden || g.isFavorite || hasData2) {
                    count++
                }
                if (g.isFavorite) {
                    // Favorite membership is saved as one record per channel with its list index
                    // in count; null slots are skipped, but their index is still consumed.
                    channelsByGenre[g.genreName]?.forEachIndexed { index, ch ->
                        if (ch != null) {
                            val record = ProgramRecord().apply {
                                subtitle = ch.channelId
                                title = g.genreName
                                timestamp = this@LiveM3uDataSource.lastUpdate
                                this.count = index
                            }
                            onRecordsData.add(record)
                        }
                    }
                }
            }
        }
        if (count == 0) {
            onGenresData.clear()
        }
        getChannelDao().deleteByUser(lastUpdate)
        if (onChannelsData.isNotEmpty()) {
            getChannelDao().insertAll(onChannelsData)
        }
        getChannelIdDao().deleteByUser(lastUpdate)
        if (onRecordsData.isNotEmpty()) {
            getChannelIdDao().insertAll(onRecordsData)
        }
        getGenreDao().deleteLiveGenres(lastUpdate)
        if (onGenresData.isNotEmpty()) {
            getGenreDao().insertLiveGenres(onGenresData)
        }
    }

    override fun sortChannelsBy(sortBy: String) {
        val sortKey = if (sortBy == "number") {
            "number"
        } else if (sortBy == "name") {
            "name"
        } else {
            ProtocolUtils.defaultSortBy
        }

        // Only a change of sort key persists the choice and regroups; runBlocking holds the
        // calling thread until the regrouping has finished.
        if (sortKey != ProtocolUtils.defaultSortBy) {
            ProtocolUtils.defaultSortBy = if (sortKey == "name") "name" else "number"
            RequestBuild.setParam("sortBy", ProtocolUtils.defaultSortBy)
            runBlocking {
                val genres = this@LiveM3uDataSource.genres
                val grouped = HashMap<String, MutableList<ChannelInfo>>()
                // Sorting runs on Dispatchers.Default into fresh lists keyed by genre name; a
                // channel whose genreId names no genre is left out, and a genre named "*" receives
                // every channel.
                withContext(Dispatchers.Default) {
                    val all = ArrayList<ChannelInfo>()
                    all.addAll(channelsById.values)
                    sortChannels(sortKey, all)
                    for (genre in genres) {
                        grouped[genre.genreName] = ArrayList()
                    }
                    for (channel in all) {
                        grouped[channel.genreId]?.add(channel)
                        grouped["*"]?.add(channel)
                    }
                }
                // A rank-1 genre whose list holds a null slot is cleared and left out of the
                // rebuild; favorite lists are sorted in place rather than rebuilt.
                for (entry in channelsByGenre.entries) {
                    val genre = findGenre(entry.key)
                    if (genre != null && genre.rank == 1) {
                        var hasEmpty = false
                        for (channel in entry.value) {
                            if (channel == null) {
                                hasEmpty = true
                                break
                            }
                        }
                        if (hasEmpty) {
                            grouped.remove(entry.key)
                            entry.value.clear()
                        }
                        continue
                    }
                    if (genre != null && genre.isFavorite) {
                        @Suppress("UNCHECKED_CAST")
                        sortChannels(sortKey, entry.value as MutableList<ChannelInfo>)
                    }
                }
                for (entry in grouped.entries) {
                    val byGenre = channelsByGenre
                    var list = byGenre[entry.key]
                    // Keys beginning with "fav_" are skipped so those lists keep their own
                    // contents.
                    if (entry.key.startsWith("fav_")) {
                        continue
                    }
                    // Existing lists are cleared and refilled in place, so holders of the list
                    // object see the new order.
                    if (list == null) {
                        list = ArrayList()
                        byGenre[entry.key] = list
                    } else {
                        list.clear()
                    }
                    list.addAll(entry.value)
                }
                val position = lastStatus
                // Saved and current channel indexes are recomputed because sorting moved the
                // channels.
                getChannels(position.genreId)?.forEachIndexed { index, channel ->
                    if (channel?.channelId == position.chnId) {
                        position.chPos = index
                    }
                }
                val current = currentStatusCopy
                getChannels(current.genreId)?.forEachIndexed { index, channel ->
                    if (channel?.channelId == current.chnId) {
                        current.chPos = index
                    }
                }
                // Posts the genre count and the saved genre id so observers refresh their views.
                val countUpdate = DataStatus()
                countUpdate.setCount(genres.size)
                selectedItem.postValue(countUpdate)
                val genreUpdate = DataStatus()
                genreUpdate.setGenreId(position.genreId)
                postGenre(genreUpdate)
            }
        }
    }

    /**
     * Only marks that data is present; the playlist itself arrives through requestData.
     */
    override fun fetchData() {
        hasData2 = true
    }

    /**
     * sortOrder is the playlist index assigned by parseM3u, so "number" restores file order; any
     * other key leaves the list unchanged.
     */
    fun sortChannels(sortKey: String, channels: MutableList<ChannelInfo>) {
        when (sortKey) {
            "number" -> channels.sortBy { it.sortOrder }
            "name" -> channels.sortBy { it.name }
        }
    }

    override fun clearCache() {
        hasData2 = false
        super.clearCache()
    }

    override fun stop2() {
        HttpUtils.cancelRequests(1)
        hasData2 = false
        super.stop2()
    }

    override fun reset2() {
        hasData2 = false
        super.reset2()
    }

    override suspend fun requestData(coroutineScope: CoroutineScope) {
        // A download starts only from START. HttpCmd.getConvertUrl may return null, and then the raw
        // url is used.
        if (state.value != LoadState.START) {
            return
        }
        coroutineScope.launch {
            // Without a "url" parameter nothing is requested and the state stays START.
            val url = RequestBuild.getParam("url") ?: return@launch
            val url2 = HttpCmd.getConvertUrl(url)
            XtreamApi.requestCommonUrl(url2 ?: url, downloadM3uCallback)
        }
    }

    /**
     * Polls genreRequests in 500 ms slices for as long as the calling coroutine lives;
     * cancellation surfaces at the suspending receive.
     */
    override suspend fun requestCreateLink(coroutineScope: CoroutineScope) {
        var request = withTimeoutOrNull(500L) { genreRequests.receive() }
        while (true) {
            if (request != null) {
                if (!coroutineScope.isActive) {
                    return
                }
                val requestId = request.playCount
                // A request is served only if its playCount equals the current pageIndex; older
                // requests are dropped without a reply.
                if (requestId == pageIndex) {
                    val item = request.data
                    if (item is ChannelInfo) {
                        var link = item.cmd
                        if (!item.label.isNullOrEmpty()) {
                            val headers = Gson().fromJson(item.label, ExtInfo::class.java).headers
                            val json = Gson().toJson(headers)
                            link = link + " header=\"" + URLEncoder.encode(json, Charsets.UTF_8.name()) + "\""
                        }
                        // pageIndex may have moved on while the link was built, so a stale
                        // result is not posted.
                        if (requestId == pageIndex) {
                            if (!link.isNullOrEmpty()) {
                                postListState(ChannelListState(request.playCount, link), request.playCount)
                            } else {
                                postListState(ChannelListState(-1, message = "error"), requestId)
                            }
                        }
                    } else if (item is EpgEntry) {
                        // The EPG entry's programId is looked up as a channel id; an unknown id
                        // yields null and an error state.
                        val channel = channelsById[item.programId ?: ""]
                        // isFree marks flussonic catchup: startTime 5000000 ms and endTime 8600000
                        // ms turn ".m3u8" into "-5000-3600.m3u8".
                        val link: String? = if (channel != null && channel.isFree) {
                            val start = item.startTime!! / 1000
                            val duration = (item.endTime!! - item.startTime!!) / 1000
                            channel.cmd?.replace(".m3u8", "-$start-$duration.m3u8")
                        } else if (channel != null && channel.isSelected) {
                            var start = item.startTime!! / 1000
                            val offset = request.offsetMs
                            if (offset != 0L) {
                                start += offset / 1000
                            }
                            val now = Date().time / 1000
                            "${channel.cmd}?utc=$start&lutc=$now"
                        } else {
                            null
                        }
                        if (requestId == pageIndex) {
                            if (!link.isNullOrEmpty()) {
                                postListState(ChannelListState(request.playCount, link), request.playCount)
                            } else {
                                postListState(ChannelListState(-1, message = "error"), requestId)
                            }
                        }
                    }
                }
            }
            request = withTimeoutOrNull(500L) { genreRequests.receive() }
        }
    }

    override suspend fun loadGenres() {

    }

    // Every channel comes with the playlist: there is nothing to ask for.
    override fun handleRequest(coroutineScope: CoroutineScope, request: HttpLive.LiveChannelRequest) {
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: LiveM3uDataSource? = null

        /**
         * Runs only from START and rechecks the state while reading, so a stop or reset ends
         * parsing early with no result.
         */
        suspend fun parseM3u(owner: LiveM3uDataSource, inputPath: String) {
            val status = owner.state
            if (status.value != LoadState.START) {
                return
            }
            // Tracks the outermost reader; closing the buffered reader also closes the file
            // stream.
            var openedReader: Closeable? = null
            val playlist: Playlist? = try {
                val channels = ArrayList<M3uEntry>()
                val stream = owner.context.openFileInput(inputPath)
                openedReader = stream
                val bufferReader = InputStreamReader(stream, Charsets.UTF_8).buffered()
                openedReader = bufferReader
                var epgUrl: String? = null
                var catchupDefault: String? = null
                var hasHeader = false
                var line: String? = bufferReader.readLine()
                // 查找 #EXTM3U 头部：跳过其前的非空行，遇到空行则放弃
                while (line != null) {
                    if (status.value != LoadState.START) {
                        break
                    }
                    if (line.indexOf("#EXTM3U") >= 0) {
                        for (tag in Regex("(\\S*)=(?:(?=\\\")(?:\\\"(.*?)\\\")|(\\S*))").findAll(line)) {
                            val key = tag.groupValues[1].lowercase(Locale.ROOT)
                            val value = tag.groupValues[2].ifEmpty { tag.groupValues[3] }
                            when (key) {
                                "url-tvg" -> epgUrl = value
                                "catchup" -> catchupDefault = value
                                "refresh" -> {
                                    // 不处理
                                }
                            }
                        }
                        // Only the first line containing #EXTM3U is read as the header.
                        hasHeader = true
                        break
                    }
                    if (line.isEmpty()) {
                        break
                    }
                    line = bufferReader.readLine()
                }

                var result: Playlist? = null
                if (hasHeader) {
                    var current: String? = bufferReader.readLine().trim()
                    // Lines outside an entry are trimmed; at end of file a Playlist is built only
                    // if some entry completed.
                    while (true) {
                        if (current == null) {
                            if (channels.isNotEmpty()) {
                                val parsed = Playlist()
                                parsed.epgUrl = epgUrl
                                parsed.channels = channels
                                result = parsed
                            }
                            break
                        }
                        if (status.value != LoadState.START) {
                            break
                        }
                        // Any line starting with "#" opens an entry, not only #EXTINF.
                        if (current.startsWith("#")) {
                            val entry = M3uEntry()
                            val extInfo = ExtInfo()
                            val headers = extInfo.headers
                            val extras = extInfo.extInfo
                            // 遇到既非标签也非链接的行后，跳到下一个标签行为止
                            var skipping = false
                            var complete = false
                            // Consumes tag lines until a url line completes the entry; lines
                            // inside an entry are not trimmed.
                            var entryLine: String? = current
                            while (entryLine != null) {
                                if (entryLine.startsWith("#EXTINF")) {
                                    entry.name = extractChannelName(entryLine)
                                    for (tag in Regex("(\\S*)=(?:(?=\\\")(?:\\\"(.*?)\\\")|(\\S*))").findAll(entryLine)) {
                                        val key = tag.groupValues[1].lowercase(Locale.ROOT)
                                        val value = if (tag.groupValues[2].isNotEmpty()) tag.groupValues[2] else tag.groupValues[3]
                                        when (key) {
                                            "catchup-days" -> {
                                                // A non-numeric value makes toInt throw, and the
                                                // outer catch discards the whole playlist.
                                                if (value.toInt() > 0) {
                                                    entry.archiveEnable = true
                                                    entry.archiveDuration = value.toInt() * 24
                                                }
                                            }
                                            "tvg-group" -> entry.group = value
                                            "tvg-rec" -> {
                                                // tvg-rec sets the archive length only if
                                                // catchup-days has not, and fills catchup from the
                                                // header default only when still empty; a later
                                                // catchup attribute overwrites it.
                                                if (value.toInt() > 0) {
                                                    entry.record = true
                                                    if (entry.archiveDuration == 0) {
                                                        entry.archiveEnable = true
                                                        entry.archiveDuration = value.toInt() * 24
                                                    }
                                                    if (entry.catchup.isNullOrEmpty()) {
                                                        entry.catchup = catchupDefault
                                                    }
                                                }
                                            }
                                            "tvg-id" -> entry.channelId = value
                                            "group-title" -> entry.group = value
                                            "lock" -> {
                                                // Only the value "1" is kept; parseM3u later turns
                                                // it into quality 1.
                                                if (value == "1") {
                                                    extras["lock"] = "1"
                                                }
                                            }
                                            "timeshift" -> {
                                                if (value.toInt() > 0) {
                                                    entry.archiveEnable = true
                                                    if (entry.catchup.isNullOrEmpty()) {
                                                        entry.catchup = catchupDefault
                                                    }
                                                }
                                            }
                                            "catchup" -> entry.catchup = value
                                            "tvg-logo" -> entry.logo = value
                                            "tvg-name" -> entry.epgId = value
                                            "catchup-source" -> extras["archiveSource"] = value
                                            else -> {
                                                // Unknown attributes are kept in extras under their
                                                // lowercased name.
                                                if (key.isNotEmpty()) {
                                                    extras[key] = value
                                                }
                                            }
                                        }
                                    }
                                } else if (entryLine.startsWith("#EXTGRP")) {
                                    // #EXTGRP replaces any group set earlier in the entry.
                                    entry.group = entryLine.substringAfter(":").trim()
                                } else if (entryLine.startsWith("#EXTVLCOPT")) {
                                    // "#EXTVLCOPT:http-user-agent=Foo" becomes the User-Agent
                                    // header; other options go to extras under their option name.
                                    val parts = entryLine.substringAfter(":").trim().split("=", limit = 2)
                                    if (parts.size >= 2) {
                                        if (parts[0] == "http-user-agent") {
                                            headers["User-Agent"] = parts[1].trim()
                                        } else if (parts[0].isNotEmpty()) {
                                            extras[parts[0]] = parts[1].trim()
                                        }
                                    }
                                } else if (!entryLine.startsWith("#KODIPROP")) {
                                    // Any other tag is stored under its full tag name, e.g.
                                    // "#EXTBYT:123" gives extras["#EXTBYT"] = "123"; #KODIPROP
                                    // lines fall to the last branch.
                                    if (entryLine.startsWith("#")) {
                                        val tagName = entryLine.split(":").first()
                                        if (tagName.isNotEmpty()) {
                                            extras[tagName] = entryLine.substringAfter(":").trim()
                                        }
                                    } else if (entryLine.isNotEmpty()) {
                                        // A line counts as a url only when "://" appears after its
                                        // first character; the next line is read ahead so the
                                        // outer loop starts from it.
                                        if (entryLine.indexOf("://") > 0) {
                                            entry.url = entryLine
                                            if (extras.isNotEmpty() || headers.isNotEmpty()) {
                                                entry.extInfo = extInfo
                                            }
                                            entryLine = bufferReader.readLine()
                                            complete = true
                                            break
                                        }
                                        skipping = true
                                    }
                                } else {
                                    // "inputstream.adaptive.stream_headers=Referer=a User-Agent=b"
                                    // yields two headers; other properties go to extras.
                                    val parts = entryLine.substringAfter(":").trim().split("=", limit = 2)
                                    if (parts.size >= 2) {
                                        if (parts[0] == "inputstream.adaptive.stream_headers") {
                                            for (header in Regex("(\\S*)=(\\S*)").findAll(parts[1])) {
                                                if (header.groupValues.size >= 3) {
                                                    val name = header.groupValues[1]
                                                    val value = header.groupValues[2]
                                                    if (name.isNotEmpty()) {
                                                        headers[name] = value.trim()
                                                    }
                                                }
                                            }
                                        } else if (parts[0].isNotEmpty()) {
                                            extras[parts[0]] = parts[1].trim()
                                        }
                                    }
                                }
                                entryLine = bufferReader.readLine()
                                // After a stray line, reading stops at the next "#" line, which
                                // opens a new entry, and the current entry is dropped because
                                // complete stays false.
                                if (skipping && entryLine != null && entryLine.startsWith("#")) {
                                    break
                                }
                            }
                            current = entryLine
                            if (complete) {
                                channels.add(entry)
                            }
                        } else {
                            // A non-tag line outside an entry is ignored.
                            current = bufferReader.readLine()?.trim()
                        }
                    }
                }
                // null when there was no header, no entry completed or the state left START before
                // end of file.
                result
            } catch (e: Exception) {
                Log.e("LiveM3uDataSource", Log.getStackTraceString(e))
                null
            } finally {
                try {
                    openedReader?.close()
                } catch (e: Exception) {
                    Log.e("LiveM3uDataSource", Log.getStackTraceString(e))
                }
            }

            // A missing playlist counts as size -1, so both failure and zero channels post ERROR.
            val size = playlist?.channels?.size ?: -1
            var count = 1
            if (size <= 0) {
                status.postValue(LoadState.ERROR)
            } else {
                val channelInfos = ArrayList<ChannelInfo>()
                playlist!!.channels!!.forEachIndexed { index, entry ->
                    val channel = ChannelInfo()
                    // The id adds the playlist index to keep duplicates apart, e.g. tvg-id "news"
                    // at index 4 gives "news|4" and an entry without id or name gives "4"; moving
                    // a channel in the file changes its id.
                    val key = entry.channelId ?: entry.name
                    val id = if (key == null) {
                        index.toString()
                    } else {
                        "${entry.channelId ?: entry.name}|$index"
                    }
                    channel.channelId = id
                    channel.userId = owner.lastUpdate
                    channel.sortOrder = index
                    val name = entry.name
                    channel.name = name
                    channel.genreId = entry.group ?: ""
                    // ChannelInfo fields are reused: rating is the logo, imageUrl the name,
                    // channelName2 the tvg-id or tvg-name, quality the lock flag, priority the
                    // archive flag and index the archive hours.
                    channel.rating = entry.logo
                    channel.imageUrl = name
                    channel.channelName2 = entry.channelId ?: entry.epgId
                    channel.cmd = entry.url
                    // status 1 protects these channels from being overwritten by later
                    // mergeChannel calls.
                    channel.status = 1
                    val lock = entry.extInfo?.extInfo?.get("lock")
                    channel.quality = if (lock == "1") 1 else 0
                    channel.priority = if (entry.archiveEnable) 1 else 0
                    channel.index = entry.archiveDuration
                    channel.isHidden = false
                    channel.isFree = false
                    channel.isNew = false
                    // Flussonic catchup marks the channel isFree, which requestCreateLink uses for
                    // range links, with 24 hours when no archive length was given.
                    if (entry.catchup?.lowercase(Locale.ROOT) == "flussonic") {
                        channel.isFree = true
                        if (channel.index == 0) {
                            channel.index = 24
                        }
                    }
                    // isSelected, which requestCreateLink uses for utc links, is true only for
                    // non-flussonic channels with tvg-rec or archive enabled.
                    channel.isSelected = if (channel.isFree) false else if (entry.record) true else entry.archiveEnable
                    channel.duration = 1
                    if (entry.extInfo != null) {
                        channel.label = Gson().toJson(entry.extInfo)
                    }
                    channelInfos.add(channel)
                    count++
                }
                val epgUrl = playlist.epgUrl
                if (epgUrl != null) {
                    // The EPG url is reported before the genres are built.
                    owner.epgCallback?.onEpgUrlFound(epgUrl)
                }
                val genres = ArrayList<GenreSelection>()
                // Groups the channels into genres (group-title) and makes the source READY.
                @Suppress("UNCHECKED_CAST")
                withContext(Dispatchers.Main, GetAllChannelsLambdaContinuation(owner, channelInfos, genres, null) as suspend CoroutineScope.() -> Unit)
            }
        }

        /**
         * Drops quoted attributes, then keeps the text after the first comma: `#EXTINF:-1
         * tvg-id="a" group-title="N",One` gives "One"; without a comma the "#EXTINF:" prefix is
         * stripped instead.
         */
        fun extractChannelName(extInfLine: String): String {
            return Pattern.compile("[,| ].+=\".+\"")
                .matcher(extInfLine)
                .replaceAll("")
                .substringAfter(",")
                .trim()
                .let { if (it.startsWith("#EXTINF")) it.replace("#EXTINF:", "").trim() else it }
        }
    }
}
