/*
 * Requesting a channel on a Stalker source simply creates its link.
 */
package app.datasource

internal suspend fun LiveStalkerDataSource.requestChannel() {
    createLink()
}
