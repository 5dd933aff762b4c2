/*
 * Turns the channel held by a TimeShiftManager into a catch-up playback URL, and decides whether
 * its program list is handed to the manager for archive browsing. Both methods read
 * manager.channel, which must be set first. They write their results back into that same manager
 * and end with publishStatus, except when the channel id is empty.
 */
package com.calritor.tv.room.data

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.datasource.AbstractEpgXmlDataSource
import timeshift.TimeShiftManager
import java.net.URLEncoder
import java.util.Calendar

class ArchiveEpgDataSource(context: Context) : AbstractEpgXmlDataSource(context) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: ArchiveEpgDataSource? = null
    }

    override val sourceName
        get() = SourceNames.ARCHIVE_EPG

    /**
     * Steps run in order and each overwrites manager.url, so archiveSource beats the paid window,
     * which beats the today-start URL. An empty channelId returns without publishing status.
     */
    override suspend fun resolvePlaybackUrl(manager: TimeShiftManager) {
        val channel = manager.channel!!
        if (channel.channelId.isEmpty()) return
        val cmd = channel.cmd

        // Catch-up archive from the start of today until now
        if (channel.isNew) {
            val nowCal = Calendar.getInstance()
            nowCal.set(Calendar.HOUR_OF_DAY, 0)
            nowCal.clear(Calendar.MINUTE)
            nowCal.clear(Calendar.SECOND)
            nowCal.clear(Calendar.MILLISECOND)
            // Seconds at local midnight today, because HOUR_OF_DAY is set to 0 and the smaller
            // fields are cleared. With a midnight of 1700000000, a cmd of "ch.m3u8" becomes
            // "ch-1700000000-now.m3u8", and every ".m3u8" in cmd is replaced.
            val todayStartTs = nowCal.timeInMillis / 1000L
            val suffix = "-$todayStartTs-now.m3u8"
            manager.url = cmd!!.replace(".m3u8", suffix)
            manager.commandSent = true
        }

        // Time-shift window of `index` hours ending now
        if (channel.isPaid) {
            val nowCal = Calendar.getInstance()
            val stopTs = nowCal.timeInMillis / 1000L
            // index counts hours back from now: an index of 2 with a stopTs of 10000 gives a
            // startTs of 2800.
            val startTs = stopTs - (channel.index * 3600)
            manager.url = "$cmd?utc=$startTs&lutc=$stopTs"
            manager.commandSent = true
        }

        if (channel.label != null) {
            // the channel's M3U extras (LiveM3uDataSource.ExtInfo as JSON): "extInfo" and "headers"
            val obj: Map<String, Map<String, String>> =
                Gson().fromJson(channel.label, object : TypeToken<Map<String, Map<String, String>>>() {}.type)

            // Prefer archiveSource
            val extInfoMap = obj["extInfo"]
            if (extInfoMap != null && extInfoMap.containsKey("archiveSource")) {
                manager.url = extInfoMap["archiveSource"]
                manager.commandSent = true
            }

            // Append headers
            val headersMap = obj["headers"] ?: emptyMap()
            // This method only ever sets commandSent to true, so headers are appended whenever any
            // step above, or an earlier call, has set it.
            if (headersMap.isNotEmpty() && manager.commandSent) {
                val headStr = Gson().toJson(headersMap)
                // The header map is serialized to JSON again, URL-encoded as UTF-8, and appended
                // in quotes after a space.
                manager.url += " header=\"" + URLEncoder.encode(headStr, "UTF-8") + "\""
            }
        }

        manager.publishStatus()
    }

    override suspend fun applyArchiveFlags(manager: TimeShiftManager) {
        val channel = manager.channel!!
        if (channel.channelId.isEmpty()) return
        val epgList = getProgramList(channel)
        // Programs are handed over only for new or paid channels with a positive index; otherwise
        // manager.programs keeps whatever it held before.
        if ((channel.isNew || channel.isPaid) && channel.index > 0) {
            manager.programs = epgList
            manager.programStatusFlag = true
            epgList?.size
        }
        manager.publishStatus()
    }
}
