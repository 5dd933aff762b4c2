/*
 * Fetches programme guide data from a Stalker-style backend through EpgRepository and hands it to
 * the shared EpgDataSource storage. Full-day loads fetch page 1 first, use its item counts to
 * start the remaining pages in parallel, and record a per-channel, per-date status (1, -1 or 100)
 * in epgCountCache. Short-EPG refreshes track failures per channel in requestBlockStates and skip
 * requests once a channel has reached maxRetries and its block has not yet expired. Timeshift
 * calls read the channel and programme ids from TimeShiftManager and return each network result to
 * it on the main thread.
 */
package app.datasource

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.programs.EpgEntry
import com.calritor.tv.room.data.EpgDataSource
import com.calritor.tv.room.data.model.CreatedLink
import com.calritor.tv.room.data.model.epg.EpgChannelProgram
import com.calritor.tv.room.data.model.epg.EpgProgram
import com.calritor.tv.room.data.model.epg.EpgPrograms
import com.calritor.tv.room.data.model.epg.EpgProgramsShort
import com.calritor.tv.room.data.model.epg.EpgWeek
import com.calritor.tv.room.network.EpgRepository
import java.text.SimpleDateFormat
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import timeshift.TimeShiftManager

/**
 * [EpgStalkerDataSource] 是基于 Stalker 接口的 EPG 数据源实现。
 *
 * 该类负责获取 EPG 全天数据、短 EPG（Short EPG）刷新，
 * 以及时移（Timeshift）回放所需的链接和节目信息。
 */
class EpgStalkerDataSource(context: Context) : EpgDataSource(context) {

    /**
     * 返回指定频道、日期的 EPG 请求状态。
     *
     * @return 已记录的状态值（1 请求中，-1 失败，100 完成），没有记录时返回 0。
     */
    override fun compareEpgDates(chnId: String, date: String): Int {
        var count = 0
        if (epgCountCache.containsKey(chnId)) {
            // The !! holds because containsKey was checked just above; a known channel with no
            // entry for this date still yields 0.
            count = epgCountCache[chnId]!![date] ?: 0
        }
        return count
    }

    /**
     * 执行 EPG 的全天数据同步。
     *
     * 该流程包括三个步骤：
     * 1. 请求第一页。
     * 2. 计算总页数。如果需要，并行开启多个协程请求剩余页面。
     * 3. 保存解析后的节目列表并标记完成。
     *
     * @param scope 用于并行请求剩余页面的协程作用域。
     * @param chnId 频道标识。
     * @param date 日期字符串。
     */
    override suspend fun loadEpgDay(
        scope: CoroutineScope,
        chnId: String,
        date: String
    ) {
        // 标记该日数据正在请求
        SetEpgDayStatus(chnId, date, 1)

        // 请求第一页
        val firstRsp: EpgPrograms? = EpgRepository.getPrograms4ChannelPerDate(chnId, date, 1)
        // A null response falls through as 0 items and 0 per page, so the check below marks it
        // failed.
        val totalItems = firstRsp?.info?.totalItems ?: 0
        val maxPageItems = firstRsp?.info?.maxPageItems ?: 0

        // 若无有效条目，标记失败并退出
        if (firstRsp == null || maxPageItems == 0) {
            // Exiting when maxPageItems is 0 also keeps the page-count division below from
            // dividing by zero.
            SetEpgDayStatus(chnId, date, -1)
            return
        }
        // 将首页数据转为实体暂存（后续将继续追加剩余页面）
        val resList = mutableListOf<EpgEntry>()
        firstRsp.info?.data?.forEach {
            resList.add(convertProgram(it))
        }

        // 计算总页数，决定是否需要继续并行请求剩余页面
        val pageSize = ceil(totalItems / maxPageItems.toFloat()).toInt()

        // With 25 items and 10 per page, ceil(2.5) gives 3, so pages 2 and 3 are requested; 0
        // items gives 0 pages and saves an empty list marked 100.
        if (pageSize > 1) {
            // Each page runs in the caller's scope, so pages are fetched concurrently rather than
            // one after another.
            val jobs = (2..pageSize).map { page ->
                scope.async {
                    EpgRepository.getPrograms4ChannelPerDate(chnId, date, page)
                }
            }
            // awaitAll returns results in the order of the jobs list, so entries are appended in
            // page order; null page responses add nothing.
            jobs.awaitAll()
                .forEach {
                    it?.info?.data?.forEach { program ->
                        resList.add(convertProgram(program))
                    }
                }
        }

        // 保存该频道、该日的全天数据，并标记完成
        setEpgList(chnId, date, resList)
        SetEpgDayStatus(chnId, date, 100)
    }

    /**
     * 获取可用的 EPG 周列表（日期范围）。
     */
    override suspend fun loadEpgWeek(): List<EpgWeek.Data>? {
        return EpgRepository.getWeek()?.data
    }

    /**
     * 针对特定频道，通过短 EPG 接口（Short EPG）获取节目数据。
     */
    @SuppressLint("SimpleDateFormat")
    override suspend fun refreshChannel(chnId: String) {
        // 如果该频道已有超过 2 条节目，不需要刷新
        if ((getCurrentPrograms(chnId)?.size ?: 0) > 2) {
            // A channel holding three or more entries is left as is; one or two entries still
            // trigger a refresh.
            return
        }

        // 检查该频道的请求是否处于拦截状态
        val blockState = requestBlockStates[chnId]
        // A block applies only while both hold; once expiration passes, the next call reaches the
        // network again, but count keeps its value until a request succeeds.
        if (blockState != null && blockState.count >= maxRetries && blockState.expiration >= System.currentTimeMillis()) {
            Log.i("EpgDataSource", "checkShortEpgRequestBlock chnId=$chnId, blockState=$blockState")
            // 已超过重试次数且未到期，跳过本次请求
            return
        }

        // 从 Repository 获取短 EPG
        val rsp: EpgProgramsShort? = EpgRepository.getShortEpgPrograms4Channel(chnId)
        // 请求出错则记录状态并设置拦截
        if (rsp == null) {
            // Every failure pushes the expiry to cacheExpiryMs from now, so repeated failures
            // extend the block.
            val nowTime = System.currentTimeMillis() + cacheExpiryMs
            val blockState0 = requestBlockStates[chnId] ?: EpgDataSource.RequestBlockState(expiration = nowTime)
            blockState0.count++
            blockState0.expiration = nowTime
            requestBlockStates[chnId] = blockState0

            Log.i("EpgDataSource", "setShortEpgRequestBlock chnId=$chnId, blockState=${blockState0}")
            return
        }
        // 请求成功，移除该频道的拦截项
        requestBlockStates.remove(chnId)

        // 将返回的数据转为实体列表
        val resList = arrayListOf<EpgEntry>()
        // Each item goes through convertProgram, which throws on a null id or time.
        rsp.data?.forEach { resList.add(convertProgram(it)) }

        // 若没有返回任何数据，构造一条 24 小时的占位实体
        if (resList.size == 0) {
            val now = System.currentTimeMillis()
            resList.add(EpgEntry().apply {
                id = 0
                startTime = now
                // 24 * 3600_000 is 86,400,000 ms, which fits in Int before being added to the Long
                // timestamp.
                endTime = now + 24 * 3600_000
            })
        }
        // 保存节目列表
        saveProgramList(chnId, resList)
    }

    /**
     * 请求回放链接，并在主线程交给 [TimeShiftManager]。
     */
    override suspend fun resolvePlaybackUrl(timeShiftManager: TimeShiftManager) {
        val programId = timeShiftManager.programId
        val chnId = timeShiftManager.channelId
        // With no channel id, no request is made and the manager is never called back.
        if (chnId.isEmpty()) {
            return
        }

        // 执行网络请求：获取回放链接
        val createdLink: CreatedLink? = EpgRepository.getTimeShiftLink(chnId)

        // 切换到主线程，将结果反馈给播放器管理者
        withContext(Dispatchers.Main) {
            // programId is read before the request, and a null link is passed on unchanged.
            timeShiftManager.onLinkCreated(programId, createdLink)
        }
    }

    /**
     * 请求频道的节目清单，并在主线程交给 [TimeShiftManager]。
     */
    override suspend fun applyArchiveFlags(timeShiftManager: TimeShiftManager) {
        val programId = timeShiftManager.programId
        val chnId = timeShiftManager.channelId
        if (chnId.isEmpty()) {
            return
        }

        // 拉取节目清单
        val emptyOldPrograms: EpgChannelProgram? = EpgRepository.getAllPrograms4Channel(chnId)

        // 将清单反馈给管理者
        withContext(Dispatchers.Main) {
            // A null guide from the repository is handed over as is.
            timeShiftManager.onProgramsLoaded(programId, emptyOldPrograms)
        }
    }

    /**
     * 在主线程记录指定频道、日期的请求状态：1 为请求中，-1 为失败，100 为完成。
     */
    suspend fun SetEpgDayStatus(chnId: String, date: String, count: Int) {
        withContext(Dispatchers.Main) {
            // getOrPut creates the inner per-date map the first time a channel is seen.
            epgCountCache.getOrPut(chnId) { HashMap() }[date] = count
        }
    }

    companion object {
        /** 共享实例。 */
        @JvmField
        var instance: EpgStalkerDataSource? = null

        /**
         * 将 Stalker 返回的节目实体转换为程序内部使用的 [EpgEntry]。
         * 去掉 ID 中的下划线作为数字 ID，并解析起止时间。
         */
        @SuppressLint("SimpleDateFormat")
        fun convertProgram(program: EpgProgram): EpgEntry {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return EpgEntry().apply {
                // An id such as "12_345" becomes 12345; any other non-digit character makes toLong
                // throw.
                id = program.id!!.replace("_", "").toLong()
                programId = program.id
                title = program.name
                subtitle = program.chId
                description = program.descr
                // Both times are parsed in the device's default time zone; text in another format
                // makes parse throw.
                startTime = dateFormat.parse(program.time!!)!!.time
                endTime = dateFormat.parse(program.timeTo!!)!!.time
                hasArchive = program.markArchive > 0 // 标记该节目是否可回看
            }
        }
    }
}
