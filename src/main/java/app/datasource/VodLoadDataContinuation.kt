package app.datasource

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.glide.ProtocolUtils
import java.util.Objects

internal suspend fun VodDataSource.loadData(scope: CoroutineScope) {
    // Any exception from page loading or the category request is caught here; the categories are
    // requested only after loadPage returns.
    try {
        Objects.toString(scope.coroutineContext)
        scope.coroutineContext.ensureActive()
        val pageTypeCode = ProtocolUtils.getContentTypeCode()
        loadPage(pageTypeCode)
        requestData(scope)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        e.toString()
    }
}
