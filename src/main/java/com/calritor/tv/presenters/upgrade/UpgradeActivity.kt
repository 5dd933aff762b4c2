package com.calritor.tv.presenters.upgrade

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.jsbridge.ChecksumUtil
import app.settings2.SettingsViewModel
import com.calritor.onlinetv1.R
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads the version the upgrade check found (DataRepository.appVersionInfo) to
 * <files>/Download/download.apk, checks it against the given MD5 and hands it to the package
 * installer. MainActivity deletes that file on its next start.
 */
class UpgradeActivity : BaseActivity() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade)
        val subTitle = findViewById<TextView>(R.id.upgrade_sub_title)
        val progress = findViewById<ProgressBar>(R.id.upgrade_progress)
        val info = ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java).repository.appVersionInfo.value
        findViewById<TextView>(R.id.upgrade_title).text = getString(R.string.app_update) + " " + (info?.version ?: "")
        if (info == null || info.url.isEmpty()) {
            subTitle.setText(R.string.download_fail)
            return
        }
        subTitle.setText(R.string.downloading)
        val apk = File(SettingsViewModel.getDownloadPath(this), "download.apk")
        Thread {
            val ok = try {
                download(info.url, apk) { percent -> runOnUiThread { progress.progress = percent } }
                info.md5.isEmpty() || info.md5.equals(ChecksumUtil.instance.fileMd5(apk.absolutePath), true)
            } catch (e: Exception) {
                false
            }
            runOnUiThread {
                if (!ok) {
                    subTitle.setText(R.string.download_fail)
                } else if (!isFinishing) {
                    subTitle.setText(R.string.installing)
                    val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", apk)
                    startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }.start()
    }

    /** Writes url's body to file, telling onProgress the percent done when the length is known. */
    private fun download(url: String, file: File, onProgress: (Int) -> Unit) {
        file.parentFile?.mkdirs()
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body ?: throw IllegalStateException("HTTP ${response.code}")
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            val total = body.contentLength()
            var done = 0L
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var n = input.read(buffer)
                    while (n >= 0) {
                        output.write(buffer, 0, n)
                        done += n
                        if (total > 0) onProgress((done * 100 / total).toInt())
                        n = input.read(buffer)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField val propertyRefs = 0
    }
}
