/*
 * Keeps programme guide data per channel in in-memory maps, merges newly loaded lists into them
 * and tells observers about changes through LiveData. Subclasses supply the week and day loading,
 * channel refresh and date comparison. start launches the week load and two background jobs on an
 * IO scope, and stop clears every cache and cancels that scope. setEpgList writes the cache on
 * Main. For time shift, a TimeShiftManager's archive URL is built from the channel's flags and its
 * JSON label before its status is published.
 */
package com.calritor.tv.room.data

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.datasource.LoadState
import app.datasource.EpgDelayHandleContinuation
import app.datasource.EpgProtocol
import app.datasource.EpgSaveShortList
import app.datasource.loadEpgWeekAndSave
import app.datasource.ProtocolType
import app.datasource.RequestEpgHandleCoroutine
import app.datasource.RequestTimeShiftCoroutine
import app.datasource.StringComparator
import app.programs.EpgEntry
import com.calritor.tv.room.data.model.epg.EpgWeek
import com.calritor.tv.room.network.EpgRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timeshift.DataStatus
import timeshift.TimeShiftManager

abstract class EpgDataSource(val context: Context) {

    /**
     * Hook that start calls after setting the state to INIT and before the week load is launched.
     */
    open fun onInit() {
    }

    val epgProtocol = EpgProtocol()
    val initStateLiveData: MutableLiveData<LoadState> = MutableLiveData()
    val epgUpdates = MutableLiveData<DataStatus?>()
    val pendingEpgRequests = ArrayList<EpgWeek.Data>()
    val epgProgramUpdates = MutableLiveData<DataStatus?>()
    /**
     * Channel id to key to programmes. setEpgList stores the merged list under "list", while
     * getPrograms falls back to the other keys, read in date order, when "list" is missing.
     */
    val epgProgramCache: HashMap<String, HashMap<String, List<EpgEntry>>> = HashMap()
    val epgCountCache: HashMap<String, HashMap<String, Int>> = HashMap()
    /**
     * Access order of channel ids, oldest first, which touchChannelCache reorders and trims
     * against maxChIdCacheSize.
     */
    val epgChIdCache: ArrayList<String> = ArrayList()
    var maxChIdCacheSize = 1000
    val requestBlockStates: HashMap<String, RequestBlockState> = HashMap()
    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000).
     */
    val cacheExpiryMs = 5 * 60 * 1000
    val maxRetries = 2
    /**
     * Текущие программы по каналам; устаревшие записи отбрасываются при чтении.
     */
    val epgCurrentCache = HashMap<String, List<EpgEntry>>()
    /**
     * The future range uses a rendezvous channel, so a send waits for a receiver. The past range
     * is conflated and keeps only the latest params.
     */
    val futureDayRange = Channel<EpgRepository.EpgQueryParams>()
    val pastDayRange = Channel<EpgRepository.EpgQueryParams>(Channel.CONFLATED)

    /**
     * SupervisorJob keeps one failing child from cancelling the others. start builds a new scope
     * once stop has cancelled this one.
     */
    var scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    var weekRefreshJob: Job? = null
    var dayRefreshJob: Job? = null
    var pendingJob: Job? = null
    /** The time-shift request running (fetchTimeShiftPrograms); the live screen cancels it for a new one. */
    var timeShiftJob: Job? = null

    /** Resolves manager's archive URL and programmes at once (RequestTimeShiftCoroutine); each publishes manager's status. */
    suspend fun fetchTimeShiftPrograms(manager: TimeShiftManager) = coroutineScope {
        // coroutineScope gives the request a child scope, so this call returns only after the
        // coroutines launched in it complete.
        with(RequestTimeShiftCoroutine(this@EpgDataSource, manager)) { invoke() }
    }

    /**
     * Retry count for a key and the timestamp at which the block lapses.
     */
    data class RequestBlockState(var count: Int = 0, var expiration: Long)

    // ============================================ epg day
    abstract suspend fun loadEpgDay(scope: CoroutineScope, chId: String, day: String)

    companion object Utils {
        /**
         * Сдвигает дату в формате yyyy-MM-dd на день назад или вперёд.
         */
        fun shiftDate(day: String, isBackward: Boolean): String {
            // Parsing and formatting use the default time zone. Calendar rolls across month and
            // year ends, so the last day of a month shifted forward gives the first of the next.
            // Malformed input makes parse throw.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val date = sdf.parse(day)
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.DAY_OF_MONTH, if (isBackward) -1 else 1)
            return sdf.format(calendar.time)
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun getProgramsForDay(chId: String, day: String): ArrayList<EpgEntry>? {
        // Returns null when the channel or its "list" entry is absent, and an empty list when
        // nothing overlaps the day.
        if (!epgProgramCache.containsKey(chId))
            return null
        touchChannelCache(chId)
        if (!epgProgramCache[chId]!!.containsKey("list"))
            return null
        val programList = ArrayList<EpgEntry>()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val startTime = sdf.parse(day).time
        // The window runs from local midnight for a fixed 24 hours. An entry counts if it ends
        // after the start and begins before the end, so a show running across midnight appears on
        // both days.
        val endTime = startTime + 24 * 60 * 60 * 1000 // конец дня
        val epgList = epgProgramCache[chId]!!["list"] ?: return null
        epgList.forEach { program ->
            if (program.endTime!! > startTime && program.startTime!! < endTime) {
                programList.add(program)
            }
        }
        return programList
    }

    /**
     * With a day, the day filter is used. Otherwise the whole "list" is returned if present, or
     * else every dated entry joined in key order, with null when the result is empty.
     */
    open fun getPrograms(params: EpgRepository.EpgQueryParams): List<EpgEntry>? {
        val day = params.day
        if (day != null)
            return getProgramsForDay(params.chId, day)
        val chId = params.chId
        if (epgProgramCache.containsKey(chId)) {
            if (epgProgramCache[chId]!!.containsKey("list")) {
                touchChannelCache(chId)
                return epgProgramCache[chId]!!["list"]
            }
            val list = ArrayList<EpgEntry>()
            val keys: Set<String> = epgProgramCache[chId]!!.keys
            keys.sortedWith(StringComparator<String>()).forEach { date ->
                epgProgramCache[chId]!![date]?.let { list.addAll(it) }
            }
            if (list.isNotEmpty())
                return list
        }
        return null
    }

    // ============================================ epg current

    @SuppressLint("SimpleDateFormat")
    fun getCurrentPrograms(channelID: String): ArrayList<EpgEntry>? {
        val currentEpgList = arrayListOf<EpgEntry>()
        if (epgCurrentCache.containsKey(channelID)){
            epgCurrentCache[channelID]?.let { epgList ->
                epgList.forEach { epgItem ->
                    if (epgItem.endTime != null && epgItem.endTime!! > Date().time) {
                        currentEpgList.add(epgItem)
                    }
                }
            }
            if (currentEpgList.size > 0){
                // A first entry with id 0 marks a channel that has no programmes, so callers get
                // an empty list instead of null.
                if (currentEpgList[0].id == 0L)
                    return arrayListOf()
                else
                    return currentEpgList
            }
            else
                epgCurrentCache.remove(channelID)
        }
        return null
    }

    // ============================================ epg day update

    /**
     * Сливает два упорядоченных по началу списка; запись с тем же началом и концом,
     * что и последняя добавленная, пропускается.
     */
    fun mergePrograms(list1: List<EpgEntry>, list2: List<EpgEntry>): ArrayList<EpgEntry> {
        // Example with list1 [A 10–20, B 20–30] and list2 [C 10–25]. A is taken because equal
        // starts favour list1. Its start equals C's and 20 ≤ 25, so both indexes advance and C is
        // dropped, giving [A, B]. Duplicates are only checked against the last added entry.
        val mergedList = ArrayList<EpgEntry>()
        var i = 0
        var j = 0
        var lastAdded: EpgEntry? = null
        while (i < list1.size || j < list2.size) {
            val entry1 = if (i < list1.size) list1[i] else null
            val entry2 = if (j < list2.size) list2[j] else null
            // A list2 entry is taken only once list1 is exhausted or when its start is strictly
            // earlier.
            if (entry2 != null && (entry1 == null || entry1.startTime!! > entry2.startTime!!)) {
                if (lastAdded == null || lastAdded.startTime != entry2.startTime || lastAdded.endTime != entry2.endTime) {
                    mergedList.add(entry2)
                    lastAdded = entry2
                }
                j++
            } else {
                if (lastAdded == null || lastAdded.startTime != entry1!!.startTime || lastAdded.endTime != entry1.endTime) {
                    mergedList.add(entry1!!)
                    lastAdded = entry1
                }
                // Entries with the same programId advance both indexes, so the list2 entry is
                // dropped whatever its times.
                if (entry2 != null && entry1!!.programId == entry2.programId) {
                    i++
                    j++
                } else if (entry2 != null && entry1!!.startTime!! == entry2.startTime!! && entry1.endTime!! <= entry2.endTime!!) {
                    i++
                    j++
                } else {
                    i++
                }
            }
        }
        return mergedList
    }

    /**
     * Обновляет кэш EPG для канала и определённой даты.
     */

    suspend fun setEpgList(
        chId: String,
        day: String?,
        programList: List<EpgEntry>,
    ) {
        // Cache maps are plain HashMaps, so writes are done on Main. postEpgUpdate posts to Main
        // and can run on any thread.
        withContext(Dispatchers.Main) {
            if (!epgProgramCache.containsKey(chId)){
                epgProgramCache[chId] = hashMapOf()
            }
            // The cached list is passed as list1, so existing entries win ties over the newly
            // loaded ones.
            val referenceEpgList = epgProgramCache[chId]?.get("list") ?: emptyList()
            val mergedList: List<EpgEntry> = mergePrograms(referenceEpgList, programList)
            epgProgramCache[chId]!!["list"] = mergedList
        }

        // A non-null day posts UPDATE_EPG_DAY. A null day posts UPDATE_EPG_SHORT.
        postEpgUpdate(chId, day, null)
    }

    // ============================================ epg week

    /**
     * Загружает список программ передач в недельном диапазоне.
     */
    abstract suspend fun loadEpgWeek(): List<EpgWeek.Data>?

    abstract suspend fun refreshChannel(channelStreamID: String)

    /**
     * Подставляет в url канала параметры архива и заголовки, затем публикует статус.
     */
    open suspend fun resolvePlaybackUrl(timeShiftManager: TimeShiftManager) {
        // The rules run in order, and each later one overwrites url: the isNew rule, then isPaid,
        // then archiveSource from the label. Nothing happens, not even a status publish, when
        // channelId is empty.
        val afterChannel = timeShiftManager.channel!!
        if (afterChannel.channelId.isNotEmpty()) {
            if (afterChannel.isNew) {
                val date = Calendar.getInstance()
                date[Calendar.HOUR_OF_DAY] = 0
                date.clear(Calendar.MINUTE)
                date.clear(Calendar.SECOND)
                date.clear(Calendar.MILLISECOND)
                // Local midnight in epoch seconds, so "x.m3u8" becomes "x-<midnight>-now.m3u8".
                val midnight = date.timeInMillis / 1000
                timeShiftManager.url = afterChannel.cmd!!.replace(
                    ".m3u8",
                    "-" + midnight + "-now.m3u8"
                )
                timeShiftManager.commandSent = true
            }
            if (afterChannel.isPaid) {
                val dateNow = Calendar.getInstance()
                val utcTime = dateNow.timeInMillis / 1000
                // utc goes back index hours from now. With index 2, utc is 7200 s before lutc.
                timeShiftManager.url = afterChannel.cmd + "?utc=" + (utcTime - afterChannel.index * 3600) + "&lutc=" + utcTime
                timeShiftManager.commandSent = true
            }

            // Custom external url logic
            afterChannel.label?.let {
                // the channel's M3U extras (LiveM3uDataSource.ExtInfo as JSON): "headers" and "extInfo"
                val urlExtras: Map<String, Map<String, String>> =
                    Gson().fromJson(it, object : TypeToken<Map<String, Map<String, String>>>() {}.type)
                urlExtras["extInfo"]?.let { extInfo ->
                    if (extInfo.containsKey("archiveSource")) {
                        timeShiftManager.url = extInfo["archiveSource"]
                        timeShiftManager.commandSent = true
                    }
                }
                (urlExtras["headers"] ?: emptyMap()).let { headers ->
                    if (headers.isNotEmpty() && timeShiftManager.commandSent) {
                        val headersResult = Gson().toJson(headers)
                        // The headers JSON is URL-encoded and appended after a space as
                        // header="...".
                        timeShiftManager.url += " header=\"${URLEncoder.encode(headersResult, Charsets.UTF_8.name())}\""
                    }
                }
            }
            timeShiftManager.publishStatus()
        }
    }

    open suspend fun applyArchiveFlags(timeShiftManager: TimeShiftManager) {
        val afterChannel = timeShiftManager.channel!!
        if (afterChannel.channelId.isNotEmpty()) {
            // For a new or paid channel with a positive index, the programmes are cleared and the
            // flag is raised. The status is published either way.
            if ((afterChannel.isNew || afterChannel.isPaid) && afterChannel.index > 0) {
                timeShiftManager.programs = null
                timeShiftManager.programStatusFlag = true
            }
            timeShiftManager.publishStatus()
        }
    }

    /**
     * days is passed through untouched.
     */
    fun postEpgUpdate(
        channelStreamID: String,
        date: String?,
        days: Any?
    ) {
        val epgDayList = DataStatus()
        if (date != null) {
            with(epgDayList) {
                type = DataStatus.Type.UPDATE_EPG_DAY
                data = DataStatus.EpgDayList(channelStreamID, date, days)
            }
        } else {
            with(epgDayList) {
                type = DataStatus.Type.UPDATE_EPG_SHORT
                data = DataStatus.EpgDayList(channelStreamID, "", days)
            }
        }
        // Posting to the main looper and calling setValue there delivers every update.
        // LiveData.postValue would coalesce updates posted before the main thread runs.
        android.os.Handler(android.os.Looper.getMainLooper()).post { epgProgramUpdates.value = epgDayList }
    }

    /**
     * Обновляет кэш краткой программы для канала.
     */
    suspend fun saveProgramList(channelStreamID: String, programs: ArrayList<EpgEntry>) {
        programs.size
        // EpgSaveShortList runs as the block on Main, and only after it finishes is the short
        // update posted.
        withContext(Dispatchers.Main, EpgSaveShortList(this, channelStreamID, programs, null) as suspend CoroutineScope.() -> Unit)
        postEpgUpdate(channelStreamID, null, null)
    }

    /**
     * Обновляет порядок кэша по идентификатору канала.
     */
    fun touchChannelCache(chId: String) {
        // Only ids already in the list are moved to the end, since nothing here adds new ids.
        if (epgChIdCache.contains(chId)) {
            epgChIdCache.remove(chId)
            epgChIdCache.add(chId)
        }
        // At most one id is trimmed per call, and only its count entry is removed. epgProgramCache
        // keeps that channel's programmes.
        if (epgChIdCache.size > maxChIdCacheSize) {
            val oldestChId = epgChIdCache[0]
            epgChIdCache.remove(oldestChId)
            epgCountCache.remove(oldestChId)
        }
    }

    /**
     * Сравнивает даты EPG в формате строки.
     */
    abstract fun compareEpgDates(day1: String, day2: String): Int

    // ============================================ common epg

    open fun start() {
        // Reactivates after stop, which cancelled the old scope.
        if (!scope.isActive) {
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        }
        with(epgChIdCache) { clear() }
        // setValue requires the main thread, so start must be called there.
        initStateLiveData.value = LoadState.INIT
        onInit()
        scope.launch { loadEpgWeekAndSave() }
        // Any running day and week jobs are cancelled before relaunching, so only one of each is
        // active.
        if (dayRefreshJob?.isActive == true)
            dayRefreshJob!!.cancel()
        dayRefreshJob = scope.launch(block = EpgDelayHandleContinuation(this))
        if (weekRefreshJob?.isActive == true)
            weekRefreshJob!!.cancel()
        weekRefreshJob = scope.launch(block = RequestEpgHandleCoroutine(this))
    }

    /**
     * The channel id goes in data in both cases, and only the type differs. Values posted before
     * the main thread runs are coalesced, so only the last one is delivered.
     */
    fun postEpgRequest(channelStreamID: String, isDay: Boolean) {
        val epgActionRequest = DataStatus()
        if (isDay) {
            epgActionRequest.type = DataStatus.Type.UPDATE_EPG_DAY
            epgActionRequest.data = channelStreamID
        } else {
            epgActionRequest.type = DataStatus.Type.UPDATE_EPG_WEEK
            epgActionRequest.data = channelStreamID
        }
        epgUpdates.postValue(epgActionRequest)
    }

    /**
     * Caches are cleared first while the scope is still alive, and the scope is cancelled
     * afterwards. start can build a new scope.
     */
    open fun stop() {
        clearCaches()
        scope.cancel()
    }

    open fun clearCaches() {
        // These setValue calls mean clearCaches, and therefore stop, must run on the main thread.
        initStateLiveData.value = null
        if (weekRefreshJob?.isActive == true)
            weekRefreshJob!!.cancel()
        if (dayRefreshJob?.isActive == true)
            dayRefreshJob!!.cancel()
        epgUpdates.value = null
        pendingEpgRequests.clear()
        epgProgramUpdates.value = null
        requestBlockStates.clear()
        epgProgramCache.clear()
        epgCurrentCache.clear()
        epgCountCache.clear()
        epgChIdCache.clear()
        // Resets the protocol to Empty and clears its extra data.
        epgProtocol.protocol = ProtocolType.Empty
        epgProtocol.extendData = ""
    }
}
