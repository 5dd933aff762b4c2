package subtitle

/**
 * One result of an OpenSubtitles search: the id of its first file, the film's title and the
 * language; subtitle is the file once it has been downloaded.
 */
class OpenSubtitleSearchItem(val id: Int, val title: String?, val lang: String?) {
    var subtitle: ExtSubtitleItem? = null
}
