/*
 * Routes Handler messages to one UI target, picked by the integer kind fixed at construction. Each
 * branch casts target to the class for that kind, so a mismatched pair throws ClassCastException
 * on the first message. Branches use msg.what to dismiss dialogs, refresh clocks and progress,
 * apply pending seeks, filter channel search results, or retry radio playback. The seek branches
 * post delayed progress messages to the target's own handler, which keeps a timed refresh loop
 * running.
 */
package app.dialog

import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import app.livetv.LiveInfoFragment
import app.programs.ChannelInfo
import app.radio.RadioInfoFragment
import com.calritor.tv.presenters.live.LiveChannelsFragment
import com.calritor.tv.presenters.local.PlayerInfoFragment
import com.calritor.tv.presenters.radio.RadioActivity

/**
 * Kind 0 expects a FullScreenDialog, 1 an InfoDialog, 2 a LiveInfoFragment, 3 a
 * LiveChannelsFragment, 4 a PlayerInfoFragment and 5 a RadioActivity. Any other value expects a
 * RadioInfoFragment.
 */
class ViewMessageHandler(val target: View.OnCreateContextMenuListener, val kind: Int) :
    Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (kind) {
            0 -> {
                val dialog = target as FullScreenDialog
                // Only what 1 is handled. The dialog is dismissed before its callback runs, so the
                // callback sees it already closed.
                if (msg.what == 1) {
                    dialog.dismiss()
                    dialog.dismissCallback?.onAction()
                }
            }

            1 -> {
                val dialog = target as InfoDialog
                when (msg.what) {
                    1 -> {
                        dialog.dismiss()
                        dialog.dismissCallback?.onAction()
                    }
                }

            }

            2 -> {
                val fragment = target as LiveInfoFragment
                val handler = fragment.handler
                when (msg.what) {
                    // This is the hide timer. The panel hides only while playing with no password
                    // dialog up; otherwise the timer is scheduled again.
                    0 -> if (fragment.isPlaying && !fragment.passwordDialogShown) {
                        fragment.dismiss()
                    } else {
                        fragment.scheduleProgressUpdate()
                    }

                    1 -> fragment.updateClock()
                    2 -> fragment.updateProgress()
                    // updateEpg's retry (GetItemLambda): asks for the short EPG again; it shows through playLiveData
                    4 -> (msg.obj as? Function0<*>)?.invoke()
                    3 -> {
                        // Dropping queued seek requests makes repeated requests collapse into this
                        // one.
                        handler.removeMessages(3)
                        val player = fragment.player
                        val duration = fragment.duration
                        // The value -1 means no seek is pending, and the range is half-open. With
                        // duration 60000, a pendingSeek of 60000 is rejected and left unchanged,
                        // so it is not cleared.
                        if (duration > 0 && fragment.pendingSeek in 0..<duration) {
                            player.getDuration()
                            // When the player reports no duration, the seek goes through the view
                            // model, and only in playMode 2.
                            if (player.getDuration() > 0) {
                                player.seekToPosition(fragment.pendingSeek)
                            } else {
                                val viewModel = fragment.viewModel
                                if (viewModel.playMode == 2) {
                                    viewModel.seekTo(fragment.pendingSeek)
                                }
                            }
                            fragment.pendingSeek = -1
                        }
                        // Removing earlier progress messages first keeps only one 500 ms refresh
                        // queued.
                        handler.removeMessages(2)
                        handler.sendEmptyMessageDelayed(2, 500)
                    }
                }
            }

            3 -> {
                val fragment = target as LiveChannelsFragment
                when (msg.what) {
                    1 -> {
                        val viewModel = fragment.viewModel
                        // The query arrives as a String in msg.obj; any other type throws here.
                        val targetGenre = msg.obj as String
                        val manager = viewModel.searchResultsVersion
                        val results = viewModel.tempList
                        // An empty query clears the results and bumps the version counter so
                        // observers redraw.
                        if (targetGenre.isEmpty()) {
                            results.clear()
                            manager.postValue((manager.value ?: 0) + 1)
                            viewModel.pendingGenre = ""
                        } else if (viewModel.pendingGenre != targetGenre) {
                            val pending = viewModel.pendingGenre
                            // When the new query builds on the previous one, only the previous results are filtered
                            val matches = if (pending.isNotEmpty() && targetGenre.startsWith(pending, true)) {
                                results.filter { channel ->
                                    channel.name?.let {
                                        ChannelInfo.TextParser.parseText(it).contains(targetGenre, true)
                                    } ?: false
                                }
                            } else {
                                val dataSource = viewModel.repository.liveDataSource
                                if (targetGenre.isEmpty()) {
                                    emptyList()
                                } else {
                                    // A full scan keeps channels with quality 0 or below whose
                                    // parsed name contains the query, ignoring case.
                                    dataSource.channelsById.values.filter { channel ->
                                        channel.quality <= 0 && ChannelInfo.TextParser.parseText(channel.name).contains(
                                            targetGenre,
                                            true
                                        )
                                    }
                                }
                            }
                            results.clear()
                            results.addAll(matches)
                            viewModel.pendingGenre = targetGenre
                            // A null counter value counts as 0, so the first search posts 1.
                            manager.postValue((manager.value ?: 0) + 1)
                        }
                    }
                }
            }

            4 -> {
                val fragment = target as PlayerInfoFragment
                val handler = fragment.uiHandler
                // Messages are ignored while the view is not visible. requireView throws if the
                // fragment has no view.
                if (fragment.requireView().visibility == View.VISIBLE) {
                    when (msg.what) {
                        0 -> {
                            val playerInfo = fragment.playerInfoInterface
                            // The panel hides only once the player is rendering; otherwise the
                            // hide timer restarts.
                            if (playerInfo.getPlayer().isRendering()) {
                                fragment.dismiss()
                            } else {
                                fragment.resetHideTimer()
                            }
                        }

                        1 -> fragment.updateProgress()
                        2 -> {
                            handler.removeMessages(2)
                            val player = fragment.player
                            var duration = player.getDuration()
                            var epgNodeDuration: Long? = null

                            // If the player duration is unknown, the duration of the video info at
                            // the selected position is used instead. A missing position or
                            // duration gives 0, which skips the seek.
                            if (duration <= 0) {
                                val position = fragment.viewModel.selectedPosition.value as Int?
                                if (position != null) {
                                    val videoInfo = fragment.playerInfoInterface.getVideoInfo(position)
                                    epgNodeDuration = videoInfo?.duration
                                }
                                duration = epgNodeDuration ?: 0L
                            }

                            if (duration > 0 && fragment.seekPosition in 0..<duration) {
                                player.seekToPosition(fragment.seekPosition)
                                // seekPosition is cleared only when a seek is actually applied.
                                fragment.seekPosition = -1
                            }
                            // Progress refresh, what 1, restarts after 500 ms.
                            handler.removeMessages(1)
                            handler.sendEmptyMessageDelayed(1, 500L)
                        }
                    }
                }
            }

            5 -> {
                val activity = target as RadioActivity
                when (msg.what) {
                    1 -> {
                        val radioActivity = activity
                        // A retryLimit of 3 resets the fail count. The next retries then run with
                        // count 0 to 4, and retryLimit goes 3, 5, 7 and so on, capped at 30. After
                        // five retries, further messages do nothing until retryLimit equals 3
                        // again.
                        if (radioActivity.retryLimit == 3) {
                            radioActivity.playFailCount = 0
                        }
                        val count = radioActivity.playFailCount
                        if (count < 5) {
                            radioActivity.playFailCount = count + 1
                            radioActivity.viewModel.playAfterUnlock()
                            Log.e("RadioActivity", "Delay_Play_Again reconnectPlay dealyTime=" + radioActivity.retryLimit)
                            radioActivity.retryLimit += 2
                            if (radioActivity.retryLimit > 30) {
                                radioActivity.retryLimit = 30
                            }
                        }
                    }

                    // For these codes, msg.obj must hold a no-argument lambda, which runs on the
                    // handler's thread. Any other object throws.
                    3, 4, 6, 8, 9, 10 -> {
                        @Suppress("UNCHECKED_CAST")
                        val action = msg.obj as () -> Unit
                        action.invoke()
                    }
                }


            }

            else -> {
                // Any kind outside 0 to 5 falls through to this branch.
                val fragment = target as RadioInfoFragment
                when (msg.what) {
                    1 -> fragment.updateClock()
                }
            }
        }
        // Returning false lets the Handler also pass the message to its own handleMessage.
        return false
    }

}
