/*
 * Passes the category and position on to fetchChannels, with zero in between.
 */
package app.datasource

suspend fun radioChannelsByPosJob(dataSource: RadioStalkerDataSource, category: String, position: Int) {
    dataSource.fetchChannels(category, 0, position)
}
