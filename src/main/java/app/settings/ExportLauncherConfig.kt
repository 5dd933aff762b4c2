/*
 * Packs the app's default shared preferences file plus a database file and its -shm and -wal side
 * files into a zip written to the caller's stream, then calls a completion callback on the main
 * thread. The fragment supplies the context whose filesDir locates these files. Files that do not
 * exist are skipped, so the archive can hold fewer than four entries. The blocking I/O runs on
 * whatever dispatcher calls export.
 */
package app.settings

import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ExportLauncherConfig(
    private val fragment: SettingsFragment,
    private val outputStream: OutputStream,
    private val onComplete: () -> Unit,
) {
    suspend fun export() {
        // Throws if the fragment has no context attached.
        val context = fragment.context!!
        // The ".." steps from filesDir up to its parent, reaching the sibling shared_prefs and
        // databases directories.
        val path = context.filesDir.path
        val files = listOf(
            File("$path/../shared_prefs", "default.xml"),
            File("$path/../databases", "stalker.db"),
            File("$path/../databases", "stalker.db-shm"),
            File("$path/../databases", "stalker.db-wal"),
        )
        if (files.isNotEmpty()) {
            val n = 1024
            var i: Int
            val buffer = ByteArray(n)
            val files1 = files.toTypedArray<File>()
            var out: ZipOutputStream? = null
            var fi: FileInputStream? = null
            try {
                out = ZipOutputStream(this.outputStream)
                for (file1 in files1) {
                    val name = file1.getName()
                    if (!file1.exists())
                        continue
                    out.putNextEntry(ZipEntry(name))
                    fi = FileInputStream(file1)
                    // Copies in chunks of up to 1024 bytes, so a 2500-byte file is written as
                    // 1024, 1024 and 452 bytes.
                    while ((fi.read(buffer).also { i = it }) > 0) {
                        out.write(buffer, 0, i)
                    }
                    fi.close()
                    out.closeEntry()
                }
            } catch (e: Exception) {
                e.toString()
                return
            } finally {
                // Closes an input left open when copying threw mid-file; after success it repeats
                // a close, which FileInputStream ignores.
                fi?.close()
                // Closing the ZipOutputStream writes the archive's central directory and also
                // closes the caller's outputStream.
                out?.run {
                    flush()
                    close()
                }
            }
        }
        // This runs on the main thread only when writing succeeded, because a caught exception
        // returns above.
        withContext(Dispatchers.Main) {
            onComplete.invoke()
        }
    }
}
