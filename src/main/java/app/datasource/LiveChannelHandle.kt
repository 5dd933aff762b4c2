package app.datasource

import com.calritor.tv.room.network.HttpLive
import java.util.Objects
import kotlinx.coroutines.CoroutineScope

internal class LiveChannelHandle(private val source: LiveDataSource) {

    suspend fun run() {
        androidx.lifecycle.z_2.x {
            LiveChannelHandleLoop(source).run(this)
        }
    }

    internal class LiveChannelHandleLoop(private val source: LiveDataSource) {

        // Handles each queued channel request while the scope is active
        suspend fun run(scope: CoroutineScope) {
            val collector = t4.a_2.a_3(source.channelRequests)
            while (collector.a()) {
                // Every queued item is cast to HttpLive.LiveChannel2, so any other type throws
                // ClassCastException.
                val request = collector.next() as HttpLive.LiveChannel2
                Objects.toString(request.name)
                // If this check fails, the item already taken is never handled.
                if (!androidx.lifecycle.z_2.r(scope)) return
                source.handleRequest(scope, request)
            }
        }
    }
}
