/*
 * Passes the params' url and title, the film index and 1 to getSFilms.
 */
package app.datasource

import com.calritor.tv.room.network.HttpVod

internal suspend fun VodStalkerDataSource.requestFilm(
    params: HttpVod.RequestParams,
    filmIndex: Int,
) {
    getSFilms(params.url!!, 1, filmIndex, params.title)
}
