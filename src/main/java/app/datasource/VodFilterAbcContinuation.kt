/*
 * Loading the ABC filter delegates to fetching the series.
 */
package app.datasource

internal suspend fun VodDataSource.loadFilterAbc() {
    fetchSeries()
}
