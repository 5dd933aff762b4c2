package app.datasource

import com.calritor.tv.room.network.HttpLive
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

internal class LiveChannelHandle(private val source: LiveDataSource) {

    suspend fun run() {
        coroutineScope {
            LiveChannelHandleLoop(source).run(this)
        }
    }

    internal class LiveChannelHandleLoop(private val source: LiveDataSource) {

        // Handles each queued channel request while the scope is active
        suspend fun run(scope: CoroutineScope) {
            val collector = source.channelRequests.iterator()
            while (collector.hasNext()) {
                // Every queued item is cast to HttpLive.LiveChannelRequest, so any other type throws
                // ClassCastException.
                val request = collector.next() as HttpLive.LiveChannelRequest
                Objects.toString(request.genreId)
                // If this check fails, the item already taken is never handled.
                if (!scope.isActive) return
                source.handleRequest(scope, request)
            }
        }
    }
}
