/*
 * Clears the film's favourite mark on the server by calling HttpVod.setVodFav with false and 3.
 */
package app.datasource

import com.calritor.tv.room.network.HttpVod
import kotlinx.coroutines.CoroutineScope
import app.programs.VodFavStatus

class VodDeleteFavItemContinuation(private val favItem: VodFavStatus) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        HttpVod.setVodFav(favItem.filmId, false, 3)
    }
}
