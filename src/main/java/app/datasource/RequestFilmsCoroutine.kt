/*
 * Drains the data source's request stream and routes each request by the ordinal of its type. Some
 * ordinals cancel in-flight work through HttpDownloadModule, some launch child coroutines that
 * call loadTmdbInfo or loadSubtitle, and all others go inline to handleRequest. The scope's
 * cancellation is checked before and after each dispatch, so a cancelled scope ends the loop.
 */
package app.datasource

import com.calritor.tv.room.network.HttpDownloadModule
import com.calritor.tv.room.network.HttpVod.RequestParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class RequestFilmsCoroutine(
    private val this_: VodDataSource,
) {
    /**
     * Runs the collector inside its own coroutineScope, which suspends until the loop ends and
     * every coroutine it launched has completed.
     */
    suspend fun invoke(scope: CoroutineScope) {
        val collector = FilmsCollector(this_)
        coroutineScope { collector.invoke(this) }
    }

    internal class FilmsCollector(
        private val this_: VodDataSource,
    ) {
        /**
         * Takes requests from requestChannel one at a time; each is dispatched before the next is
         * fetched, while launched branches keep running concurrently.
         */
        suspend fun invoke(scope: CoroutineScope) {
            val fetcher = this_.requestChannel.iterator()
            while (fetcher.hasNext()) {
                val next = fetcher.next()
                next.type.toString()
                // Throws CancellationException once the scope is cancelled, so a request just
                // taken from the stream is not dispatched.
                scope.coroutineContext.ensureActive()
                // Dispatch on the request type's ordinal; a missing type falls through to a search
                when (next.type?.ordinal ?: -1) {
                    3 -> {
                        HttpDownloadModule.instance
                            .requestCancel(HttpDownloadModule.RequestMode.REQ_CHANNEL)
                    }
                    // The cancel key is the prefix joined to the category id, e.g. "a" gives
                    // "get_ordered_lista".
                    4 -> {
                        HttpDownloadModule.instance
                            .requestCancel("get_ordered_list" + next.categoryId)
                    }
                    // Ordinals 6 and 7 share this branch; with 5 they all reach loadTmdbInfo, each
                    // in a separate child coroutine so a slow lookup does not hold up the loop.
                    6, 7 -> {
                        scope.launch { SecondItemCoroutine(this_, next).invoke(this) }
                    }
                    5 -> {
                        scope.launch { FirstItemCoroutine(this_, next).invoke(this) }
                    }
                    9 -> {
                        scope.launch { ThirdItemCoroutine(this_, next).invoke(this) }
                    }
                    else -> {
                        // Runs in the collector's own coroutine, so the next request is not
                        // fetched until handleRequest returns.
                        this_.handleRequest(scope, next)
                    }
                }
                if (!scope.isActive) {
                    break
                }
            }
        }

        internal class FirstItemCoroutine(
            private val this_: VodDataSource,
            private val request: RequestParams,
        ) {
            suspend fun invoke(scope: CoroutineScope) {
                this_.loadTmdbInfo(request)
            }
        }

        internal class SecondItemCoroutine(
            private val this_: VodDataSource,
            private val request: RequestParams,
        ) {
            suspend fun invoke(scope: CoroutineScope) {
                this_.loadTmdbInfo(request)
            }
        }

        internal class ThirdItemCoroutine(
            private val this_: VodDataSource,
            private val request: RequestParams,
        ) {
            suspend fun invoke(scope: CoroutineScope) {
                this_.loadSubtitle(request)
            }
        }
    }
}
