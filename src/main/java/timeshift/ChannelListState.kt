package timeshift

/** The answer to a play-link request: code 0 and the url to play, or a negative code and a message. */
class ChannelListState(@JvmField val code: Int, @JvmField val url: String? = null, @JvmField val message: String? = null) {
    /** Subtitle files of a film link, by three-letter language code. */
    @JvmField var subtitles: LinkedHashMap<String, String>? = null

    override fun toString() = "ChannelListState(code=$code, url=$url, message=$message)"
}
