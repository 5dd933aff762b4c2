/*
 * Runs a polling loop against the stalker watchdog: one request goes out before the loop, then
 * another after each wait, for as long as the given scope stays active. Each reply may reset the
 * wait length kept in the login data source's timeout field. It may also carry an event, which is
 * posted to that source's messageState and then acknowledged by its id. The loop stops at the
 * first isActive check that finds the scope no longer active.
 */
package app.datasource

import com.calritor.tv.room.data.LoginStalkerDataSource
import com.calritor.tv.room.data.model.profile.WatchDogInfo
import network.http.HttpProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Polls the stalker watchdog while the scope is active and forwards server
 * events (reload portal, cut off, message) to the login data source,
 * acknowledging each one.
 */
class WatchDogLoop internal constructor(private val source: LoginStalkerDataSource) {
    suspend fun runSuspend(scope: CoroutineScope) {
        // The first request is sent before any check of the scope, so one request goes out even
        // when the scope is already inactive.
        var watchDog: WatchDogInfo? = HttpProfile.sendWatchDog()
        while (true) {
            if (scope.isActive) {
                // A null reply, or one missing info or data, handles no event, but the loop still
                // waits and polls again.
                if (watchDog != null) {
                    val info: WatchDogInfo.Info? = watchDog.info
                    if (info != null) {
                        val data: WatchDogInfo.DataInfo? = info.data
                        if (data != null) {

                            // A timeout of zero keeps the previous wait. Above 20 the wait is ten
                            // seconds shorter, so 60 becomes 50, while 15 stays 15.
                            if (data.timeout != 0) {
                                var seconds: Int;
                                if (data.timeout > 20) {
                                    seconds = data.timeout - 10;
                                } else {
                                    seconds = data.timeout
                                }

                                // Stored in seconds; the delay below multiplies it into
                                // milliseconds.
                                source.timeout = seconds.toLong()
                            }
                            val event: String? = data.event
                            if (event != null) {

                                // Events other than these three are ignored, and an event without
                                // an id is neither posted nor acknowledged.
                                when (event) {

                                    "reload_portal" -> {
                                        val id: String? = data.id
                                        if (id != null) {
                                            // The message carries the id, the event name and msg,
                                            // and is posted before the reply is sent.
                                            source.messageState.postValue(
                                                PlaybackMessage(
                                                    id,
                                                    data.event,
                                                    data.msg
                                                )
                                            )
                                            HttpProfile.sendWatchDogReply(id)
                                        }

                                    }

                                    "cut_off" -> {
                                        val id: String? = data.id
                                        if (id != null) {

                                            source.messageState.postValue(
                                                PlaybackMessage(
                                                    id,
                                                    data.event,
                                                    data.msg
                                                )
                                            )

                                            HttpProfile.sendWatchDogReply(id)
                                        }

                                    }

                                    "send_msg" -> {
                                        val id: String? = data.id
                                        if (id != null) {

                                            source.messageState.postValue(
                                                PlaybackMessage(
                                                    id,
                                                    data.event,
                                                    data.msg
                                                )
                                            )

                                            HttpProfile.sendWatchDogReply(id)
                                        }

                                    }
                                }

                            }

                        }

                    }

                }
                if (!scope.isActive) {
                    break
                }
                // With source.timeout at 50, this waits 50,000 ms before the next request.
                delay((source.timeout * 1000).toLong())
                if (!scope.isActive) {
                    scope.isActive
                    break
                }
                // The new reply replaces the old one, so each pass handles only the latest
                // response.
                watchDog = HttpProfile.sendWatchDog()

            } else {

                return

            }

        }

        return

    }
}
