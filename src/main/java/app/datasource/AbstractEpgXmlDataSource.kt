/*
 * Serves program guides for one named source through an EpgEngine, adapting it to the
 * EpgDataSource contract. onInit creates and opens the engine, then rebuilds the engine's channel
 * map from the source's channel list while holding the engine lock. It also seeds the shared
 * pendingEpgRequests day list and posts a request for today. Program queries first check
 * epgProgramCache, keyed by the caller's channel id; on a miss they find the channel by id or
 * name, turn the engine's programmes into EpgEntry objects and cache them under "list" on the main
 * thread. stop and clearCaches close the engine and null it, so later queries find no loader.
 */
package app.datasource

import android.content.Context
import java.util.Calendar
import app.programs.ChannelInfo
import app.programs.EpgEntry
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.EpgDataSource
import com.calritor.tv.room.data.model.epg.EpgChannelProgram
import com.calritor.tv.room.data.model.epg.EpgWeek
import com.calritor.tv.room.db.entity.EpgChannelEntity
import com.calritor.tv.room.db.entity.EpgProgrammeEntity
import com.calritor.tv.room.network.EpgRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Random

/**
 * Subclasses only supply sourceName; all engine access goes through loader.
 */
open abstract class AbstractEpgXmlDataSource(context: Context) :
    EpgDataSource(context) {

    abstract val sourceName: String

    /**
     * Null before onInit and after stop or clearCaches, so each method checks it before use.
     */
    var loader: EpgEngine? = null

    override fun onInit() {
        loader = EpgEngine(context, sourceName, epgProtocol.protocol, scope)
        loader!!.open(null)

        scope.launch {
            val l = loader ?: return@launch
            l.getSource()
            val chs = l.getChannels()
            // The engine's channel map is emptied first, so the merge below rebuilds it from the
            // source rather than adding to stale entries.
            chs.clear()
            // merge the channel list of the source; duplicate ids only add their display names
            val entities = RequestBuild._epgChannelGet(l.getSourceId(), 0, null)
            if (entities != null) {
                // The lock is held for the whole merge loop, so the map is only changed under that
                // lock.
                val lock = l.getLock()
                lock.lock()
                for (entity in entities.asList()) {
                    val channels = l.getChannels()
                    // The first entity seen for an id stays in the map; for example, two entities
                    // with id "a" leave one entry that carries both sets of display names.
                    if (channels.containsKey(entity.channelId)) {
                        val existing = channels[entity.channelId]
                        if (existing != null) {
                            val displayNames = entity.displayNames
                            if (displayNames != null) {
                                existing.appendDisplayNames(displayNames)
                            }
                        }
                        continue
                    }
                    channels[entity.channelId] = entity
                }
                lock.unlock()
            }
            chs.size
            // The day list is only seeded when empty, so a list built earlier is kept. A request
            // is posted only for entries with today > 0, and buildWeekList sets that flag only on
            // today's date.
            withContext(Dispatchers.Main) {
                if (pendingEpgRequests.isEmpty()) {
                    val weekList = buildWeekList()
                    pendingEpgRequests.clear()
                    pendingEpgRequests.addAll(weekList)
                    for (data in weekList) {
                        if (data!!.today > 0) {
                            postEpgRequest(data.fMysql!!, true)
                        }
                    }
                }
            }
            // Status 2 is set after the channel merge and day seeding, before loadWeeks calls
            // update on the engine.
            l.setStatus(2)

            loadWeeks()
        }
    }

    /**
     * The answer depends only on the engine status, not on chnId or date: no engine or status 0
     * gives 1, 5 gives 100, 6 gives -10, 1 gives 0, and any other status gives 1.
     */
    override fun compareEpgDates(chnId: String, date: String): Int {
        val status: Int = if (loader != null) loader!!.getStatus() else 0
        if (status == 0) {
            return 1
        }

        when (status) {
            5 -> return 100
            6 -> return -10
            1 -> return 0
        }

        return 1
    }

    override fun getPrograms(params: EpgRepository.EpgQueryParams):
        List<EpgEntry>? {
        if (loader == null) {
            return null
        }

        val ctxId = params!!.day
        val channelId = params.chId ?: ""
        val channelNameOrId = params.epgChannelId ?: ""
        var channelName = params.epgChannelName ?: ""
        //是否从内存中获取
        val pgMap = epgProgramCache.get(channelId)
        if (pgMap != null) {
            if (ctxId.isNullOrEmpty()) {
                touchChannelCache(channelId)
                return pgMap.get("list")
            } else {
                return getProgramsForDay(channelId, ctxId)
            }
        }

        // Only the text after the first "|" is used as the name, trimmed, so "HD | News" becomes
        // "News".
        val pos = channelName.indexOf("|")
        if (pos != -1) {
            channelName = channelName.substring(pos + 1)
            channelName = channelName.trim()
        }

        var ch: EpgChannelEntity? = null

        // epgChannelId is a direct key into the engine's channel map; the name search runs only
        // when that id is empty.
        if (channelNameOrId.length > 0) {
            ch = loader!!.getChannels()[channelNameOrId]
        } else if (channelName.length > 0) {
            ch = loader?.findChannel(channelName)
        }

        if (ch == null) {
            // engine status 5 or 6: answer with an empty list instead of null
            if ((loader!!.getStatus() == 5) || (loader!!.getStatus() == 6)) {
                return emptyList()
            }
            return null
        }

        val mch: EpgChannelEntity = ch

        //对列表进行操作
        scope.launch {
            val engine = loader ?: return@launch
            val cacheItem = HashMap<String, List<EpgEntry>>()

            val st = System.currentTimeMillis()
            val programList: List<EpgProgrammeEntity?>? =
                engine.getProgrammes(mch)

            val entries: MutableList<EpgEntry> = ArrayList<EpgEntry>()
            var entrie: EpgEntry?
            if (programList != null) {
                for (entity in programList) {
                    entrie = EpgEntry()

                    //赋值
                    entrie.subtitle = channelId
                    entrie.programId = channelNameOrId + "_" + Random(System.nanoTime()).nextLong()
                    entrie.startTime = entity!!.start
                    entrie.endTime = entity.end
                    entrie.title = entity.title
                    entrie.description = entity.desc

                    entries.add(entrie)
                }
            }
            withContext(Dispatchers.Main) {
                // With status 5 even an empty list is cached, so later calls stop querying the
                // engine; otherwise an empty result is not cached and the next call tries the
                // engine again.
                if ((engine.getStatus() == 5) || !entries.isEmpty()) {
                    cacheItem.put("list", entries)
                    epgProgramCache.put(channelId, cacheItem)
                    postEpgUpdate(channelId, ctxId, null)
                }
            }
        }

        return null
    }

    /**
     * The channel and day are ignored; the engine's update covers the whole source.
     */
    override suspend fun loadEpgDay(scope: CoroutineScope, chId: String, day: String) {
        if (loader != null) {
            loader!!.update()
        }
    }

    override suspend fun loadEpgWeek(): List<EpgWeek.Data>?{
        return loadWeeks();
    }

    override suspend fun refreshChannel(epgId: String) {
        if (loader != null) {
            loader!!.update()
        }
    }

    /**
     * The cache limit is reset to 50 and the engine closed before the base class clears its own
     * caches.
     */
    override fun clearCaches() {
        this.maxChIdCacheSize = 50
        if (loader != null) {
            loader!!.close()
        }
        loader = null
        super<EpgDataSource>.clearCaches()
    }


    /**
     * With a sourceName of zero length the base class is never started.
     */
    override fun start() {
        val sn = sourceName

        if (sn.length == 0) {
            return
        }
        this.maxChIdCacheSize = 50

        super<EpgDataSource>.start()
    }

    override fun stop() {
        if (loader != null) {
            loader!!.close()
        }
        loader = null
        super<EpgDataSource>.stop()
    }

    /**
     * Does the same lookup and conversion as getPrograms, but inside the calling coroutine, and
     * returns the entries. Here the name is trimmed before the cache check, which has no effect on
     * the check because the cache is keyed by chId.
     */
    suspend fun getEpgListWait(
        params: EpgRepository.EpgQueryParams?
    ):
        List<EpgEntry?>? {
        val engine = loader ?: return null

        val ctxId = params!!.day
        val channelId = params.chId ?: ""
        val channelNameOrId = params.epgChannelId ?: ""
        var channelName = params.epgChannelName ?: ""

        val pos = channelName.indexOf("|")
        if (pos != -1) {
            channelName = channelName.substring(pos + 1)
            channelName = channelName.trim()
        }

        //是否从内存中获取
        val pgMap = epgProgramCache.get(channelId)
        if (pgMap != null) {
            if (ctxId.isNullOrEmpty()) {
                touchChannelCache(channelId)
                return pgMap.get("list")
            } else {
                return getProgramsForDay(channelId, ctxId)
            }
        }

        var ch: EpgChannelEntity? = null
        //默认按id或按名字查询
        if (channelNameOrId.length > 0) {
            ch = engine.getChannels()[channelNameOrId]
        } else if (channelName.length > 0) {
            ch = loader?.findChannel(channelName)
        }

        if (ch == null) {
            // engine status 5 or 6: answer with an empty list instead of null
            if ((engine.getStatus() == 5) || (engine.getStatus() == 6)) {
                return emptyList()
            }

            return null
        }
        //生成

        val cacheItem = HashMap<String, List<EpgEntry>>()

        val st = System.currentTimeMillis()

        val mch: EpgChannelEntity = ch

        val programList: List<EpgProgrammeEntity?>? =
            engine.getProgrammes(mch)

        val entries: MutableList<EpgEntry> = ArrayList<EpgEntry>()
        var entrie: EpgEntry? = null
        if (programList != null) {
            for (entity in programList) {
                entrie = EpgEntry()

                //赋值
                entrie.subtitle = channelId
                entrie.programId = channelNameOrId + "_" + Random(System.nanoTime()).nextLong()
                entrie.startTime = entity!!.start
                entrie.endTime = entity.end
                entrie.title = entity.title
                entrie.description = entity.desc

                entries.add(entrie)
            }
        }

        withContext<Unit>(Dispatchers.Main) {
            if ((engine.getStatus() == 5) || !entries.isEmpty()) {
                cacheItem.put("list", entries)
                epgProgramCache.put(channelId, cacheItem)
                postEpgUpdate(channelId, ctxId, null)
            }
        }

        return entries
    }

    /**
     * Returns the shared pendingEpgRequests list itself, not a copy, after asking the engine to
     * update; the list is only rebuilt when it is empty.
     */
    suspend fun loadWeeks(): List<EpgWeek.Data>? {
        var weekList = pendingEpgRequests

        if (loader != null) {
            loader!!.update()
        }

        if (weekList!!.isEmpty()) {
            val weekList2 = buildWeekList()

            weekList = pendingEpgRequests
            weekList!!.clear()
            weekList.addAll(weekList2)
        }

        return weekList
    }

    suspend fun getProgramList(f2Config: ChannelInfo?):
        MutableList<EpgChannelProgram.Program?>? {
        if (loader == null) {
            return null
        }

        val params = EpgRepository.EpgQueryParams()
        // channelName2 is used when present, otherwise channelId. The same value serves as both
        // the cache key and the engine channel id.
        params.chId = f2Config!!.channelName2 ?: f2Config.channelId
        params.epgChannelId = params.chId
        params.epgChannelName = f2Config.name ?: ""

        val programList = getEpgListWait(params)
        if (programList == null) {
            return null
        }

        val channelProgramList = ArrayList<EpgChannelProgram.Program?>()
        var a: EpgChannelProgram.Program?
        val nowSeconds =
            java.util.Calendar.getInstance().getTimeInMillis() / 1000 - f2Config.index * 3600

        for (entry in programList) {
            a = EpgChannelProgram.Program()
            // Milliseconds become whole seconds. A missing end time becomes 0, which is below the
            // cutoff, so that entry is dropped.
            a.startTimestamp = ((entry!!.startTime ?: 0) / 1000).toInt()
            a.stopTimestamp = ((entry.endTime ?: 0) / 1000).toInt()

            if (a.stopTimestamp < nowSeconds) {
                continue
            }

            a.name = entry.title
            channelProgramList.add(a)
        }

        return channelProgramList
    }

    /**
     * Builds one entry per calendar day, from the start date to the end date inclusive. By default
     * this is 15 days back to 14 days ahead, which gives 30 entries. When the source reports both
     * a nonzero start and stop (in seconds, hence the factor 1000), they replace both bounds.
     */
    fun buildWeekList(): ArrayList<EpgWeek.Data> {
        val list: ArrayList<EpgWeek.Data> = ArrayList<EpgWeek.Data>()
        val today = Calendar.getInstance()
        val w = Calendar.getInstance()
        val w2 = Calendar.getInstance()

        w.add(Calendar.DATE, -15)
        w2.add(Calendar.DATE, 14)

        val source = if (loader == null) null else loader!!.getSource()
        if ((source != null) && (source.start != 0L) && (source.stop != 0L)) {
            w.setTimeInMillis(source.start * 1000)
            w2.setTimeInMillis(source.stop * 1000)
        }

        // All three calendars are cut to midnight, so the loop steps whole days and the equality
        // test with today can match.
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)

        w.set(Calendar.HOUR_OF_DAY, 0)
        w.set(Calendar.MINUTE, 0)
        w.set(Calendar.SECOND, 0)
        w.set(Calendar.MILLISECOND, 0)
        w2.set(Calendar.HOUR_OF_DAY, 0)
        w2.set(Calendar.MINUTE, 0)
        w2.set(Calendar.SECOND, 0)
        w2.set(Calendar.MILLISECOND, 0)

        // The list always runs through today, even when the source's stop is earlier.
        if (w2 < today) {
            w2.setTimeInMillis(today.timeInMillis)
        }
        while (w <= w2) {
            val i = EpgWeek.Data()

            // fMysql is year-month-day with the month and day zero-padded to two digits; Calendar
            // months start at 0, hence the + 1.
            i.fMysql = String.format(
                "%4d-%02d-%02d",
                w.get(Calendar.YEAR), w.get(Calendar.MONTH) + 1,
                w.get(Calendar.DAY_OF_MONTH)
            )

            i.today = if (w == today) 1 else 0

            list.add(i)

            w.add(Calendar.DATE, 1)
        }
        return list
    }
}
