package timeshift

/**
 * A change that a data source posts to the screens through LiveData: what changed (type) and its
 * payload (data). Only the EPG's kinds are here so far.
 */
class DataStatus {
    var type: DataStatusType? = null
    var data: Any? = null

    enum class DataStatusType {
        UPDATE_EPG_DAY,
        UPDATE_EPG_SHORT,
        UPDATE_EPG_WEEK
    }

    /** New programmes of a channel: for one day (day), or the short list when day is "". */
    class EpgDayList(val channelKey: String, val day: String, val extra: Any?)
}
