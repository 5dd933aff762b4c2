/*
 * Keeps an EPG source in step with a native store reached through RequestBuild, using a key made
 * from the source URL. update() either asks the native parser to read the URL itself, hands Xtream
 * sources to seekForward, or downloads the file through the Retrofit callback. A downloaded gzip
 * file is saved, decompressed and passed to the native parser. The native side reports back
 * through the listener set up in open(), which moves state to 5 or 6, deletes the decompressed
 * file and merges channels into the shared map under lock. close() sets a flag that makes the
 * listener and findChannel do nothing.
 */
package app.datasource

import android.content.Context
import android.icu.util.Calendar
import android.util.Log
import android.widget.Toast
import com.calritor.onlinetv1.R
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.db.entity.EpgChannelEntity
import com.calritor.tv.room.db.entity.EpgProgrammeEntity
import com.calritor.tv.room.db.entity.EpgSourceEntity
import com.calritor.tv.room.network.XtreamApi
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EpgEngine(
    val context: Context,
    val url: String,
    val protocol: ProtocolType,
    val epgScope: CoroutineScope,
) : EpgSourceBase() {
    /**
     * The key for every native call, so two engines built with the same URL share one native
     * source.
     */
    private val sourceId = url.hashCode()

    /**
     * Set only when parsing starts from a local file, so the file can be deleted when the native
     * parser reports that it finished or failed.
     */
    private var xmlPath: String? = null

    // Set to a non-zero value once the source has been closed
    private var closed = 0

    /**
     * Handles the download used when the source is not Xtream and its content counts as modified.
     */
    private val callback = object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            val body = response.body()
            val header = response.raw().headers
            for (headerName in header.names()) {
                Log.d("EpgEngineNativeDatabase", "$headerName=${header.values(headerName)} ${response.isSuccessful}")
            }
            // A non-2xx reply or a missing body ends the update as failed, with no retry.
            if (!response.isSuccessful || body == null) {
                state = 6
                return
            }
            epgScope.launch {
                // OkHttp reports -1 when the server sends no length, so the check that follows may
                // see "-1"; for that case the length is measured again from the saved file further
                // down.
                var contentLength: Long = body.contentLength()
                val currentSize = contentLength.toString()
                if (!isModified(currentSize)) {
                    withContext(Dispatchers.Main) {
                        Log.i("EpgEngineNativeDatabase", "epg xml file don't update")
                        // up to date
                        state = 5
                        Toast.makeText(
                            context, context.getString(R.string.epg_is_up_to_date), Toast.LENGTH_LONG
                        ).show()
                    }
                    body.close()
                    return@launch
                }

                val ins = body.byteStream()
                val calendar = Calendar.getInstance()
                // Calendar.MONTH counts from zero, hence the +1; a day in March gives a month of
                // 03, and the name carries one date stamp, so downloads on the same day reuse one
                // file.
                val strDate: String = String.format(
                    "%4d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(
                        Calendar.DATE
                    )
                )
                val filename = "xml_fullEpg_$strDate.xml"
                var spendTime = System.currentTimeMillis()

                // One 128 KiB buffer serves both the download copy and the decompression loop.
                val buff = ByteArray(128 * 1024)
                var out: FileOutputStream? = null
                try {
                    out = context.openFileOutput(filename, Context.MODE_PRIVATE)
                    // Only two bytes are read first, to test for the gzip signature; a first read
                    // that returns fewer counts as a failed update and removes the partial file.
                    var size = ins.read(buff, 0, 2)
                    if (size != 2) {
                        withContext(Dispatchers.Main) {
                            // update failed
                            state = 6
                            Toast.makeText(
                                context, "Epg update fail !", Toast.LENGTH_LONG
                            ).show()
                        }
                        ins.close()
                        out?.close()
                        context.deleteFile(filename)
                        return@launch
                    }
                    // gzip magic number
                    if (buff[0] == 0x1f.toByte() && buff[1] == 0x8b.toByte()) {
                        Log.i("EpgEngineNativeDatabase", "zip file is true")
                        // do-while so the two signature bytes already in the buffer are written
                        // before the rest of the stream is copied; the loop stops when read
                        // returns -1.
                        do {
                            out.write(buff, 0, size)
                            size = ins.read(buff)
                        } while (size > 0)
                        out.flush()
                        state = 3
                        // Converted from elapsed milliseconds to whole seconds for the log line.
                        spendTime = (System.currentTimeMillis() - spendTime) / 1000
                        Log.i(
                            "EpgEngineNativeDatabase",
                            "epg xml download Finish,filename=$filename, size=$currentSize spendTime=$spendTime"
                        )
                    } else {
                        Log.i("EpgEngineNativeDatabase", "zip file is false")
                        ins.close()
                        out?.close()
                        context.deleteFile(filename)
                        // Content that is not gzip is not kept; parseEpg(null) passes the URL, so
                        // the native parser reads the source itself.
                        parseEpg(null)
                        return@launch
                    }
                } catch (e: Exception) {
                    Log.e("EpgEngineNativeDatabase", e.toString())
                    state = 6
                } finally {
                    ins.close()
                    out?.close()
                }
                // Without a usable length, the size of the saved compressed file is used as the
                // value given to isModified.
                if (contentLength <= 0) {
                    ensureActive()
                    try {
                        contentLength = context.openFileInput(filename).use { it.available().toLong() }
                    } catch (ee: Exception) {
                        Log.e("EpgEngineNativeDatabase", ee.toString())
                        state = 6
                        return@launch
                    }

                    if (!isModified(contentLength.toString())) {
                        withContext(Dispatchers.Main) {
                            Log.i("EpgEngineNativeDatabase", "epg xml file don't update")
                            state = 5
                            Toast.makeText(
                                context, context.getString(R.string.epg_is_up_to_date), Toast.LENGTH_LONG
                            ).show()
                        }
                        return@launch
                    }
                }
                try {
                    ensureActive()
                    val destPath = "${context.filesDir.absolutePath}/$filename"
                    // The compressed download is renamed to a .tmp file so the decompressed output
                    // can take the original name that parseEpg receives.
                    val oldFile = File("${context.filesDir.absolutePath}/$filename.tmp")
                    File(destPath).renameTo(oldFile)

                    //gzip解压
                    GZIPInputStream(FileInputStream(oldFile), 128 * 1024).use { zin ->
                        context.openFileOutput(filename, Context.MODE_PRIVATE).use { out2 ->
                            var dataRead: Int
                            while (zin.read(buff).also { dataRead = it } > 0) {
                                out2.write(buff, 0, dataRead)
                            }
                        }
                    }
                    // Runs only when decompression succeeds; an exception skips it and leaves the
                    // .tmp file on disk.
                    oldFile.delete()
                    ensureActive()
                    withContext(Dispatchers.Main) {
                        // Passing a full path also records it in xmlPath, so the listener deletes
                        // this file after parsing.
                        parseEpg(context.filesDir.absolutePath + "/" + filename)
                    }
                } catch (e: Exception) {
                    Log.e("EpgEngineNativeDatabase", "1$e")
                    // The failure is reported only while the coroutine is still active, so
                    // cancelling epgScope shows no toast.
                    if (isActive) withContext(Dispatchers.Main) {
                        state = 6
                        Toast.makeText(context, "Epg update fail !", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            state = 6
        }

    }

    /**
     * Later native callbacks and findChannel calls see the flag and return at once; the native
     * source is then closed by its key.
     */
    override fun close() {
        closed = 1
        RequestBuild._epgSourceClose(sourceId)
    }

    /**
     * Only acts in state 2 or 6, so a call made while an update is already under way does nothing.
     * State moves to 3 before any work starts. When isModified(null) returns false, the URL is
     * handed straight to the native parser.
     */
    suspend fun update() {
        when (state) {
            // not loaded yet or failed before
            2, 6 -> {
                state = 3
                if (!isModified(null)) {
                    withContext(Dispatchers.Main) {
                        this@EpgEngine.parseEpg(null)
                    }
                } else if (protocol == ProtocolType.Xtream) {
                    withContext(Dispatchers.Main) {
                        seekForward(this@EpgEngine)
                    }
                } else {
                    XtreamApi.requestCommonUrl(url, callback)
                }
            }
        }
    }

    /**
     * Changes the returned entities in place: start and end are multiplied by 1000 (a start of 60
     * becomes 60000), and title and desc are replaced by extTitle and extDesc. Returns null when
     * the native side has nothing for the channel.
     */
    fun getProgrammes(channel: EpgChannelEntity): List<EpgProgrammeEntity>? {
        val programmes = RequestBuild._epgProgramsGet(
            sourceId, channel.channelId
        )?.toList()
        programmes?.forEach {
            it.start = it.start * 1000
            it.end = it.end * 1000
            it.title = it.extTitle
            it.desc = it.extDesc
        }
        return programmes
    }

    private fun parseEpg(path: String?) {
        RequestBuild._epgParseStart(sourceId, path ?: url)
        // A bare URL has no slash check of its own; a filesystem path always contains "/", so only
        // paths are remembered for deletion.
        if (path != null && path.contains("/")) {
            xmlPath = path
        }
    }

    /**
     * Cached after the first call. If the native store has no entry, a new one is built with id
     * set to the key, source set to the URL and modify set to 0, then written back.
     */
    override fun getSource(): EpgSourceEntity {
        if (sourceEntity == null) {
            var root = RequestBuild._epgSourceGet(sourceId)
            if (root == null) {
                root = EpgSourceEntity()
                root.id = sourceId.toLong()
                root.source = url
                root.modify = 0
                sourceEntity = root
                RequestBuild._epgSourceSet(sourceId, root)
            } else {
                val id = root.id
                val source = root.source
                val start = root.start
                val stop = root.stop
                val modify = root.modify
                val tag = root.tag
                sourceEntity = root
            }
        }
        return sourceEntity!!
    }

    /**
     * Waits at most 200 ms for the lock and returns null on timeout, so a slow merge in the
     * listener makes a lookup miss rather than block. A match needs an exact entry in
     * displayNameList.
     */
    fun findChannel(name: String): EpgChannelEntity? {
        if (closed > 0) {
            return null
        }
        if (lock.tryLock(200, TimeUnit.MILLISECONDS)) {
            for (channel in channels.values) {
                val nameList = channel.displayNameList
                if (nameList != null && nameList.contains(name)) {
                    lock.unlock()
                    return channel
                }
            }
            lock.unlock()
        }
        return null
    }

    /**
     * A non-null listener replaces the internal one, and then the state changes, file cleanup and
     * channel merging below do not happen.
     */
    override fun open(listener: RequestBuild.OnEpgCallbackListener?) {
        val mainScope = epgScope
        val epgCallbackListener = object : RequestBuild.OnEpgCallbackListener {
            override fun onEpgCallback(
                messageType: Int,
                cmsgType: Int,
                cmsgSubType: Int,
                param3: Int,
            ): Int {
                // Returning 0 here ignores every message that arrives after close().
                if (closed != 0) {
                    return 0
                }
                when (messageType) {
                    // parse finished / parse failed
                    203, 204 -> {
                        mainScope.launch {
                            withContext(Dispatchers.Main) {
                                val toastMsg = if (messageType == 203) {
                                    state = 5
                                    context.getString(R.string.epg_is_up_to_date)
                                } else {
                                    state = 6
                                    "Epg update fail !"
                                }
                                Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show()
                            }
                            // The native parse session is stopped on both success and failure,
                            // before the decompressed file is deleted.
                            RequestBuild._epgParseStop(sourceId)
                            xmlPath?.let { path ->
                                if (path.isNotEmpty()) {
                                    val xmlFile = File(path)
                                    if (xmlFile.exists()) {
                                        xmlFile.delete()
                                    }
                                    xmlPath = null
                                }
                            }
                        }
                    }

                    // channel update
                    308 -> {
                        // Acts only when cmsgType is positive, cmsgSubType is 0 and param3 is
                        // non-zero; param3 is then used as the channel id to fetch.
                        if (cmsgType > 0 && cmsgSubType == 0 && param3 != 0) {
                            val channelId = param3
                            mainScope.launch {
                                val ret = RequestBuild._epgChannelGet(sourceId, channelId, null)
                                if (ret != null) {
                                    val list = ret.toList()
                                    // Checked again inside the coroutine, because close() may have
                                    // run after the message arrived.
                                    if (closed <= 0) {
                                        lock.lock()
                                        for (channel in list) {
                                            // Known channel ids only gain the new display names
                                            // and keep their existing entity; unknown ids are
                                            // added as they are. The lock is held for the whole
                                            // list, which is what makes findChannel's 200 ms wait
                                            // time out.
                                            if (channels.containsKey(channel.channelId)) {
                                                channels[channel.channelId]?.let {
                                                    channel.displayNames?.let { names ->
                                                        it.appendDisplayNames(names)
                                                    }
                                                }
                                            } else {
                                                channels[channel.channelId] = channel
                                            }
                                        }
                                        lock.unlock()
                                    }
                                }
                            }
                        }
                    }
                }
                return 0
            }
        }
        // Opened under the same key as every other native call, so getSource and getProgrammes
        // read what this session parses.
        RequestBuild._epgSourceOpen(sourceId, url, listener ?: epgCallbackListener)
    }

}
