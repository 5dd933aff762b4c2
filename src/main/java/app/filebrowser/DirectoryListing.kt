package app.filebrowser

import java.io.File

/**
 * The rows of a browsed folder: its parent first (FileAdapter shows it as ".."), then its folders
 * and the files with the given extension (every file when extension is null), each by name.
 */
fun listDirectory(dir: File, extension: String?): List<File> {
    val entries = dir.listFiles().orEmpty()
        .filter { it.isDirectory || extension == null || it.extension.equals(extension, true) }
        .sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() }))
    return listOfNotNull(dir.parentFile) + entries
}
