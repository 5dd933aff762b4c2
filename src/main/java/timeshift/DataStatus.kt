package timeshift

/**
 * A change that a data source tells its screens about: what changed (type) and its details (data).
 * CHANNEL_PAGE carries a ChannelPage: with an empty genre id the genre list changed and pageCount
 * is the number of genres; with a genre id that genre's channel list now holds pageCount slots, of
 * which count channels from start were loaded. CHANNEL_GENRE carries the id of the genre now in
 * play; UPDATE_CHANNEL_ALL (no data) says every channel list was rebuilt.
 */
class DataStatus {
    enum class DataStatusType { CHANNEL_PAGE, CHANNEL_GENRE, UPDATE_CHANNEL_ALL }

    class ChannelPage(@JvmField val genreId: String, @JvmField val pageCount: Int, @JvmField val start: Int, @JvmField val count: Int) {
        override fun toString(): String = "ChannelPage(genreId=$genreId, pageCount=$pageCount, start=$start, count=$count)"
    }

    @JvmField var type: DataStatusType? = null
    @JvmField var data: Any? = null

    /** The genre list changed; it now holds count genres. */
    fun setCount(count: Int) = setProgress(count, 0, 0, "")

    /** The channel list of genreId now has total slots. */
    fun setGenre(total: Int, genreId: String) = setProgress(total, 0, 0, genreId)

    /** count channels of genreId, from position start, were loaded into its total slots. */
    fun setProgress(total: Int, start: Int, count: Int, genreId: String) {
        type = DataStatusType.CHANNEL_PAGE
        data = ChannelPage(genreId, total, start, count)
    }

    /** The genre in play is now genreId. */
    fun setGenreId(genreId: String) {
        type = DataStatusType.CHANNEL_GENRE
        data = genreId
    }

    override fun toString(): String = "DataStatus(type=$type, data=$data)"
}
