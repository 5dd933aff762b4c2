package timeshift

/**
 * What changed in a data source's lists, posted to the screens through LiveData: the kind of
 * change (type) and where it happened (data).
 */
class DataStatus {
    enum class Type { NONE, CATEGORY_COUNT, UPDATE_CATEGORY_DATA, UPDATE_VOD_ITEM_DATA }

    @JvmField var type = Type.NONE
    @JvmField var data: Any? = null

    /** A range of a category's list: total items, the first changed position and how many. */
    class ChannelPage(@JvmField val total: Int, @JvmField val start: Int, @JvmField val count: Int, @JvmField val categoryId: String?)

    /** Children [start, start + count) of a film, season or episode (data) changed. */
    class ItemUpdateData(@JvmField val start: Int, @JvmField val count: Int, @JvmField val data: Any)

    /** The category list now holds count entries. */
    fun setCategoryCount(count: Int) {
        type = Type.CATEGORY_COUNT
        data = ChannelPage(count, 0, count, null)
    }

    /** Films [start, start + count) of the category (total items) changed. */
    fun setCategoryInfo(total: Int, start: Int, count: Int, categoryId: String) {
        type = Type.UPDATE_CATEGORY_DATA
        data = ChannelPage(total, start, count, categoryId)
    }

    override fun toString() = "DataStatus(type=$type, data=$data)"
}
