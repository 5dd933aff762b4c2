/*
 * Glide listener that copies a downloaded file into app-private storage under fileName, replacing
 * any earlier file, and then runs the optional action. The action also runs on failure, so callers
 * get one callback either way.
 */
package com.calritor.tv.room.data

import android.content.Context
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

class PictureDownloadListener(private val action: (() -> Unit)?, private val settings: SettingDataSource, private val fileName: String) : RequestListener<File> {
    override fun onResourceReady(item: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        item.inputStream().use { inStream ->
            settings.mContext.openFileOutput(fileName, Context.MODE_PRIVATE).use { outStream ->
                inStream.copyTo(outStream, 1024)
            }
        }
        action?.invoke()
        // Returning false lets Glide still deliver the resource to the target.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
        action?.invoke()
        // Returning true marks the failure as handled, so the target's own failure callback is not
        // invoked.
        return true
    }
}
