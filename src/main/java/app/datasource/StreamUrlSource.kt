package app.datasource

import android.annotation.SuppressLint
import android.content.Context

import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.network.XtreamApi
import timeshift.TimeShiftManager

class StreamUrlSource(application: Context) : AbstractEpgXmlDataSource(application) {

    lateinit var outputFormat: () -> String

    override suspend fun resolvePlaybackUrl(timeShift: TimeShiftManager) {
        val channel = timeShift.channel!!
        // An empty channelId leaves url, commandSent and status untouched, and nothing is
        // published.
        if (channel.channelId.length == 0) return
        val url: String = channel.channelId
        timeShift.url = XtreamApi.getChannelUrl(
            url,
            outputFormat()
        )
        // The link is the Xtream archive form .../timeshift/USER/PASS/duration/start_date/ID.ts,
        // whose placeholders TimeShiftManager.rewriteUrl fills.
        channel.startDateQuery = true
        // commandSent is set only after url has been assigned, and just before the status is
        // published.
        timeShift.commandSent = true
        timeShift.publishStatus()
    }

    override suspend fun applyArchiveFlags(timeShift: TimeShiftManager) {
        val channel = timeShift.channel!!
        if (channel.channelId.length == 0) return
        val channelInfo = timeShift.channel!!
        val programs = getProgramList(channelInfo)
        var size: Int = 0
        // programList and programStatusFlag change only when index is positive and the list is
        // non-empty. Otherwise their earlier values remain, but the status is still published.
        if (channelInfo.index > 0) {
            size = if (programs != null) programs.size else 0
            if (size > 0) {
                timeShift.programs = programs
                timeShift.programStatusFlag = true
            }
        }
        timeShift.publishStatus()
    }

    override val sourceName: String get() {
        // the account's external EPG, when its form names one, stands for the server's xmltv.php
        if (com.calritor.tv.room.data.SourceNames.EXTERNAL_EPG.isNotEmpty()) return com.calritor.tv.room.data.SourceNames.EXTERNAL_EPG
        val map = LinkedHashMap<String, String>()
        // A null lookup falls back to a default RequestParams. The result looks like
        // "<url>?username=u&password=p", and a null query value appears as the text "null".
        val requestParams = RequestBuild.getRequestParams(13, map) ?: RequestBuild.RequestParams()
        // Base URL from the headers, credentials from the query parameters
        return (requestParams.headers["url"]!! as String) + "?username=" +
                (requestParams.queries["username"] as String?) + "&password=" +
                (requestParams.queries["password"] as String?)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var sInstance: StreamUrlSource? = null
    }
}
