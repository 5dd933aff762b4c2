package subtitle

/**
 * One result of an OpenSubtitles search: the id of its first file, the film's title and the
 * language; subtitle is the file once it has been downloaded.
 */
class OpenSubtitleSearchItem(val id: Int, val title: String?, val lang: String?) {
    // Transient: the file points back at this result, and the player screen logs items as JSON.
    @Transient var subtitle: ExtSubtitleItem? = null
}
