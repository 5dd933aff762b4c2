package timeshift

/**
 * A change of the genre and station lists that the screens observe: what changed ([type]) and the
 * part of the lists it concerns ([data], a [ChannelPage]). UPDATE_CHANNEL_ALL (no data): every channel
 * list was rebuilt.
 */
class DataStatus {
    enum class Type { GENRE_CHANGED, CHANNELS_CHANGED, CHANNELS_LOADED, CHANNELS_RESET, UPDATE_CHANNEL_ALL, UPDATE_VOD_ITEM_DATA, UPDATE_EPG_DAY, UPDATE_EPG_SHORT, UPDATE_EPG_WEEK }

    /** Items start until start + count of the genre's list of total items ("" is the genre list). */
    class ChannelPage(@JvmField val genreId: String, @JvmField val start: Int, @JvmField val count: Int, @JvmField val total: Int)

    /** Children [start, start + count) of a film, season or episode (data) came in (UPDATE_VOD_ITEM_DATA). */
    class ItemUpdateData(@JvmField val start: Int, @JvmField val count: Int, @JvmField val data: Any)

    /** New programmes of a channel: for one day (day), or the short list when day is "" (UPDATE_EPG_*). */
    class EpgDayList(val channelKey: String, val day: String, val extra: Any?)

    @JvmField var type: Type? = null
    @JvmField var data: Any? = null

    /** The genre list now holds count genres. */
    fun setCount(count: Int) = set(Type.GENRE_CHANGED, ChannelPage("", 0, count, count))

    /** genreId became the current genre. */
    fun setGenreId(genreId: String) = set(Type.CHANNELS_LOADED, ChannelPage(genreId, 0, 0, 0))

    /** The genre's list was made or resized to total slots. */
    fun setGenre(total: Int, genreId: String) = set(Type.CHANNELS_RESET, ChannelPage(genreId, 0, total, total))

    /** Items start until start + count of the genre's list came in. */
    fun setProgress(total: Int, start: Int, count: Int, genreId: String) =
        set(Type.CHANNELS_CHANGED, ChannelPage(genreId, start, count, total))

    private fun set(type: Type, page: ChannelPage) {
        this.type = type
        data = page
    }
}
