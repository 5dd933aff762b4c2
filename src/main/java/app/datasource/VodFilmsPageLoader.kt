package app.datasource

/**
 * Loads films from the VOD stalker data source, starting at the current offset plus the page size.
 */
class VodFilmsPageLoader internal constructor(
    private val dataSource: VodStalkerDataSource,
    private val category: String?,
    private val offsetRef: j4.q_2,
    private val pageSize: Int,
    private val lastIdRef: j4.s_2<String?>,
    private val token: String?,
    private val genre: String?,
    private val sortOrder: String?
) {
    /**
     * The fetch starts one page past offsetRef.c: 40 + 20 gives 60. offsetRef.c and lastIdRef.c
     * are read when this runs, not at construction.
     */
    suspend fun runSuspend() {
        dataSource.fetchChannelsRaw(
            category, offsetRef.c + pageSize, pageSize, lastIdRef.c,
            token, genre, sortOrder
        )
    }
}
