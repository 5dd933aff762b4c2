package com.calritor.tv.room.data

import android.content.Context
import java.io.File

/**
 * On success the file is copied into app-private storage under fileName. MODE_PRIVATE replaces
 * earlier content.
 */
class PictureDownloadListener(private val action: (() -> Unit)?, private val settings: SettingDataSource, private val fileName: String) : m1.d_2<File> {
    override fun b(item: File?, model: Any?, target: n1.h_2<File>?, dataSource: t0.a_2?) {
        // A null item throws here, before action runs.
        item!!
        item.inputStream().use { inStream ->
            settings.context.openFileOutput(fileName, Context.MODE_PRIVATE).use { outStream ->
                inStream.copyTo(outStream, 1024)
            }
        }
        action?.invoke()
    }

    /**
     * Failure still runs action, so callers proceed either way.
     */
    override fun a(model: Any?, target: n1.h_2<File>?): Boolean {
        action?.invoke()
        return true
    }
}
