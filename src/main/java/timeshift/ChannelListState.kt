package timeshift

/**
 * The answer to a play-link request of a data source: status below 0 when no link could be made
 * (message tells why), else url is the link to play. requestId is the number of the request it
 * answers, so a player drops answers to requests it no longer waits for.
 */
class ChannelListState(
    code: Int,
    @JvmField var url: String? = null,
    @JvmField var message: String? = null,
    @JvmField var requestId: Int = 0,
    /** Set, with a negative code, when a trailer's look-up found no stream (VodTrailerInfoLoader). */
    @JvmField var failed: Boolean = false,
) {
    @JvmField var status: Int = code
    /** Set with data when a trailer's look-up found its stream. */
    @JvmField var success = false
    @JvmField var state = false
    /** A trailer's stream as the app server's look-up gives it: its url is the link that plays. */
    var data: com.calritor.tv.room.data.model.ServerApiData?
        get() = serverData
        set(value) { serverData = value; url = value?.url }
    /** Subtitle files of a film's link, by language. */
    @JvmField var subtitles: MutableMap<String, String>? = null
    /** A film's link asked for ahead (VodViewModel.playNode pending), to start once a trailer or image ends. */
    @JvmField var isPending = false
    /** A trailer's stream as the app server's YouTube look-up gives it (VodTrailerInfoLoader). */
    @JvmField var serverData: com.calritor.tv.room.data.model.ServerApiData? = null

    /** Request headers the player sends with the link (the radio player adds a User-Agent when none). */
    @JvmField var headers: Map<String, String>? = null

    override fun toString(): String = "ChannelListState(status=$status, url=$url, message=$message, requestId=$requestId)"
}

/** A film's play link: the same answer as a channel's. */
typealias PlayLinkResult = ChannelListState
