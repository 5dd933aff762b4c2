/*
 * Builds the recordings list from each directory returned by findRecordingDirs. A PvrVideo is
 * collected from any subdirectory whose .ext JSON parses and whose .ts, .m3u8 and .jpg companion
 * files all exist. Each video takes its timeMs from the subdirectory's modification time and its
 * path from the subdirectory's absolute path. The combined list is sorted by sortRecordings with
 * the current sortMode and posted to recordingsData only when sorting returns non-null.
 */
package app.settings2

import com.calritor.tv.room.data.model.live.PvrVideo
import com.google.gson.Gson

import java.io.File
import java.io.IOException

/**
 * Scans the recording directories for PVR videos.
 * Each video sits in a subdirectory holding a `.ext` JSON description and
 * `<name>.ts`, `<name>.m3u8` and `<name>.jpg` files.
 */
internal suspend fun RecordingsViewModel.scanRemovablePvrVideos() {
    val dirs = findRecordingDirs()
    val videos = mutableListOf<PvrVideo>()
    for (dir in dirs) {
        val gson = Gson()
        val dirVideos = mutableListOf<PvrVideo>()
        val dirFile = File(dir)
        if (dirFile.exists()) {
            val subDirs = dirFile.listFiles()
            // listFiles returns null when the path cannot be listed as a directory, so that
            // directory then contributes no videos.
            subDirs?.forEach { file ->
                if (file.isDirectory) {
                    val jsonFile = File(file, ".ext")
                    if (jsonFile.exists()) {
                        // A failure while reading or parsing one description skips only that
                        // subdirectory, and the scan goes on with the next one.
                        try {
                            val text = jsonFile.inputStream().use { inputStream ->
                                try {
                                    val bytes = ByteArray(inputStream.available())
                                    inputStream.read(bytes, 0, bytes.size)
                                    String(bytes)
                                } catch (e: IOException) {
                                    null
                                }
                            }
                            val it = gson.fromJson(text, PvrVideo::class.java)
                            it.timeMs = file.lastModified()
                            val tsFile = File(file, it.name + ".ts")
                            val plFile = File(file, it.name + ".m3u8")
                            val thFile = File(file, it.name + ".jpg")
                            // A video missing any of its three files is left out, so incomplete
                            // recordings never reach the list.
                            if (tsFile.exists() && plFile.exists() && thFile.exists()) {
                                it.path = file.absolutePath
                                it.path
                                dirVideos.add(it)
                            }
                        } catch (e: Exception) {
                            jsonFile.path
                        }
                    }
                }
            }
        }
        if (dirVideos.isNotEmpty()) {
            videos.addAll(dirVideos)
        }
    }
    videos.size
    val sortedList = RecordingsViewModel.sortRecordings(this, videos, sortMode)
    if (sortedList != null) {
        recordingsData.postValue(sortedList)
    }
}
