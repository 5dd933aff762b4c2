package app.datasource

import com.calritor.tv.room.data.EpgDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Body of the coroutine launched by loadEpgWeek: fetches the week and stores it on the main thread. */
internal suspend fun EpgDataSource.loadEpgWeekAndSave() {
    val result = loadEpgWeek()
    withContext(Dispatchers.Main) {
        // A null fetch keeps the previous pending requests and posts nothing.
        // A copy: the XMLTV sources hand back pendingEpgRequests itself, which clear() would empty.
        val incoming = result?.toList() ?: return@withContext
        // Replaces, rather than appends to, the previous week's entries.
        pendingEpgRequests.clear()
        pendingEpgRequests.addAll(incoming)
        // Request the programme for the day marked as today
        incoming.forEach { dayData ->
            if (dayData.today == 1) {
                dayData.fMysql?.let { postEpgRequest(it, false) }
            }
        }
    }
}
