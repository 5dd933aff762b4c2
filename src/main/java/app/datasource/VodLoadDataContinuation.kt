package app.datasource

import androidx.lifecycle.z_2
import kotlinx.coroutines.CoroutineScope
import app.glide.ProtocolUtils
import java.util.Objects

internal suspend fun VodDataSource.loadData(scope: CoroutineScope) {
    // Any exception from page loading or subtitle fetching is caught here; subtitles are fetched
    // only after loadPage returns.
    try {
        Objects.toString(scope.coroutineContext)
        z_2.m(scope.coroutineContext)
        val pageTypeCode = ProtocolUtils.getContentTypeCode()
        loadPage(pageTypeCode)
        fetchSubtitles(scope)
    } catch (e: Exception) {
        e.toString()
    }
}
