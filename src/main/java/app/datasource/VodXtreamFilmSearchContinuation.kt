/*
 * Requests a film via getXFilm with the title, SearchTMDB and extra as text.
 */
package app.datasource

import com.calritor.tv.room.network.HttpVod

internal suspend fun VodXtreamDataSource.requestFilm(
    params: HttpVod.RequestParams,
) {
    getXFilm(params.title, "SearchTMDB", "${params.extra}")
}
