package subtitle

/**
 * An external subtitle file of a film: one its play link names (language, url), or the file an
 * OpenSubtitles result (subtitle) was downloaded to. id tells the items apart in the player.
 */
class ExtSubtitleItem(val id: Int, val language: String?, var subtitle: OpenSubtitleSearchItem?, val url: String) {
    /** The file's address, as the player opens it. */
    fun source(): String = url
}
