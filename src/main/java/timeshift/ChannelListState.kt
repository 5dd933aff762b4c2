package timeshift

/**
 * The answer to a play request: the request's id ([index], -1 when no link came) and the stream
 * [url], or an error [message].
 */
class ChannelListState(@JvmField var index: Int, @JvmField var url: String? = null, @JvmField var message: String? = null) {
    /** Subtitle files of a film link, by three-letter language code. */
    @JvmField var subtitles: LinkedHashMap<String, String>? = null
}
