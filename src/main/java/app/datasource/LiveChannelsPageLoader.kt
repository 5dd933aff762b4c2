package app.datasource

/**
 * Fetches live channels of a group from the stalker portal at a given position.
 */
class LiveChannelsPageLoader internal constructor(
    private val dataSource: LiveStalkerDataSource,
    private val group: String,
    private val page: Int
) {
    /**
     * The second argument is always 0. Only group and page vary.
     */
    suspend fun runSuspend() {
        dataSource.getChannelsByPos(group, 0, page)
    }
}
