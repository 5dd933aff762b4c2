/*
 * Routes Handler messages to one of six screens: type picks what target is cast to, and msg.what
 * picks the action. Most branches read and write fields on that target, such as retry counters,
 * delays, overlay views and pending seek positions, so the handler and the screen share that
 * state. The countdown branches post their own code again after each tick, so one message keeps a
 * loop going until a branch returns early. Other codes run lambdas or view-model calls passed in
 * msg.obj. Returning false lets the Handler's own handleMessage process the message as well.
 */
package app.livetv

import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import app.radio.RadioFragment
import app.settings2.LiveViewModel
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tv.presenters.live.RecordInfoDialog
import com.calritor.tv.presenters.vod.VodPlayActivity
import com.calritor.tv.presenters.vod.VodPlayControlsFragment
import com.calritor.tv.presenters.webview.WebViewActivity
import timeshift.ChannelListState

/**
 * type must match the runtime class of target (0 LiveActivity, 1 RecordInfoDialog, 2
 * TimeShiftInfoFragment, 3 RadioFragment, 4 VodPlayControlsFragment, any other WebViewActivity);
 * otherwise the cast throws ClassCastException.
 */
class PlaybackMessageHandler(val type: Int, val target: Any) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (type) {
            0 -> {
                val self = target as LiveActivity
                when (msg.what) {
                    1 -> {
                        // Reset the reconnect counter at the start of a new delay cycle
                        if (self.reconnectDelaySeconds == 3) {
                            self.reconnectCount = 0
                        }

                        // Allows at most five replays per cycle, adding 2 to the delay after each
                        // one. Starting at 3, the replays run with the delay at 3, 5, 7, 9 and 11,
                        // leaving it at 13 with the count at 5. After that, messages do nothing
                        // until reconnectDelaySeconds is 3 again.
                        if (self.reconnectCount < 5) {
                            self.reconnectCount++
                            Log.e("LiveActivity", "Delay_Play_Again reconnectPlay dealyTime=${self.reconnectDelaySeconds}, ${self.reconnectCount}")
                            self.viewModel.playCurrent()

                            self.reconnectDelaySeconds += 2
                            if (self.reconnectDelaySeconds > 30) {
                                self.reconnectDelaySeconds = 30
                            }
                        }
                    }

                    // These codes carry a caller-built lambda in msg.obj.
                    3, 4, 6, 8, 9, 10 -> {
                        (msg.obj as () -> Unit)()
                    }

                    5 -> {
                    val target = msg.obj as ChannelListState
                    LiveActivity.playLink(self, target)
                    }
                    7 -> { // Next program countdown
                        val player = self.player
                        val total = player.getDuration()
                        val remaining = total - player.getCurrentPosition()
                        var delay: Long

                        // The overlay fills over the last 10000 of playback, using percent = 100 -
                        // remaining/100. For example, remaining 2500 gives 75 and remaining 10000
                        // gives 0.
                        if (total > 0 && remaining <= 10000) {
                            val percent = (100 - (remaining / 100)).toInt()

                            // Sets up the overlay once, on the first tick inside the window; only
                            // playMode 2 fills in the next program's title.
                            if (self.playNextView.visibility != View.VISIBLE) {
                                self.playNextView.visibility = View.VISIBLE
                                self.playNextView.bringToFront()
                                self.playNextTextView.bringToFront()
                                self.playNextProgressBar.progress = 0
                                if (self.viewModel.playMode == 2) {
                                    val nextEpg = LiveViewModel.getNextProgram(self.viewModel)
                                    self.playNextTitleView.text = nextEpg?.title
                                }
                            }
                            self.playNextProgressBar.progress = percent
                            delay = 100
                        } else {
                            self.playNextView.visibility = View.GONE
                            delay = remaining - 10000
                            if (delay > 500 || delay < 0) {
                                delay = 500
                            }
                        }

                        // Clearing earlier code-7 messages keeps only one countdown pending.
                        self.handler.removeMessages(7)
                        if (delay != -1L) {
                            self.handler.sendEmptyMessageDelayed(7, delay)
                        }
                    }
                }
            }

            1 -> {
                val self = target as RecordInfoDialog
                when (msg.what) {
                    1 -> self.updateProgress()
                    2 -> self.updateClock()
                    3 -> self.commitSeek()
                    // Auto-hide dismisses the dialog while playing; otherwise it rearms the hide
                    // timer.
                    0 -> {
                        if (self.isPlaying) {
                            self.dismiss()
                        } else {
                            self.scheduleHide()
                        }
                    }
                }
            }

            2 -> {
                val self = target as TimeShiftInfoFragment
                when (msg.what) {
                    1 -> self.updateClock()
                    2 -> self.refreshProgress()
                    3 -> self.commitSeek()
                }
            }

            3 -> {
                val self = target as RadioFragment
                when (msg.what) {
                     1 -> {
                        // The genre id arrives as msg.obj text. routeChanged is set only when the
                        // genre is addable and differs from the current one, while selectGenre
                        // runs in every case.
                        val target = msg.obj.toString()
                        val isSame = self.isAddable(self.viewModel.findGenre(target))
                        if (isSame) {
                            if (self.viewModel.currentGenreId != target) {
                                self.routeChanged = true
                            }
                        }
                        self.viewModel.selectGenre(target)
                    }
                    2, 3 -> {
                        val event = msg.obj as () -> Unit
                        event()
                    }
                }
            }

            4 -> {
                val self = target as VodPlayControlsFragment
                // Every code is dropped while the controls view is not visible; requireView throws
                // if the fragment has no view.
                if (self.requireView().visibility != View.VISIBLE) return false
                when (msg.what) {
                    1 -> { /* PROGRESS */ self.updateProgress() }
                    0 -> { /* AUTO_HIDE */
                        // The player must already be initialized here
                        self.player
                        if (self.isPlaying) {
                            self.dismiss()
                        } else {
                            self.resetHideTimer()
                        }
                    }
                    2 -> { /* COMMIT_SEEK */
                        self.uiHandler.removeMessages(2)
                        val player = self.player
                        val total = player.getDuration()
                        val target = self.pendingSeekPosition
                        // Seeks only to a position within [0, total); -1 marks that no seek is
                        // pending, so the value is cleared only after a successful seek.
                        if (total > 0 && target >= 0 && target < total) {
                            player.seekToPosition(target)
                            self.pendingSeekPosition = -1
                        }
                        // Whether or not a seek happened, progress updates restart 500 later.
                        self.uiHandler.removeMessages(1)
                        self.uiHandler.sendEmptyMessageDelayed(1, 500)
                    }
                }
            }

            5 -> {
                val self = target as VodPlayActivity
                when (msg.what) {
                    2 -> { // Progress checkpoint
                        val duration = self.player.getDuration()
                        val current = self.player.getCurrentPosition()
                        val progress = self.viewModel.selectedIndex.value
                        // During the first 1000, or at or past the end, the previous value is
                        // posted again. Otherwise the percentage is posted: for example, 30000 of
                        // 120000 gives 25.
                        if (current < 1000 || current >= duration) {
                            self.viewModel.selectedIndex.postValue(progress)
                        } else {
                            val status = self.viewModel.status
                            val playerId = self.player.playerId
                            // The position is saved into status only when its hash matches the
                            // player's id.
                            if (self.viewModel.statusHash(status) == playerId) {
                                status.position = current
                            }
                            self.viewModel.selectedIndex.postValue((100 * current / duration).toInt())
                        }

                        val remaining = duration - current
                        var delay: Long
                        // Same countdown window and percent formula as the live branch, with the
                        // wait outside the window capped at 1000 instead of 500.
                        if (duration > 0 && remaining <= 10000) {
                            val percent = (100 - (remaining / 100)).toInt()

                            if (self.playNextView.visibility != View.VISIBLE) {
                                // The overlay appears only if a next title resolves. playMode 1
                                // uses the next video's name, playMode 0 uses the neighbour of
                                // currentNode, and any missing value returns before code 2 is
                                // posted again, which ends the checkpoint loop.
                                val nextTitle = when (self.viewModel.playMode) {
                                    1 -> {
                                        val next = self.viewModel.getNextVideo() ?: return false
                                        next.name ?: return false
                                    }
                                    0 -> {
                                        val current = self.viewModel.currentNode!!
                                        val status = self.viewModel.findNeighbor(current, false)?.second ?: return false
                                        self.viewModel.buildTitle(self.film, status, true)
                                    }
                                    else -> return false
                                }
                                self.playNextView.visibility = View.VISIBLE
                                self.playNextView.bringToFront()
                                self.playNextText.bringToFront()
                                self.playNextProgress.progress = 0
                                self.playNextTitle.setText(nextTitle)
                            }
                            self.playNextProgress.progress = percent
                            delay = 100
                        } else {
                            self.playNextView.visibility = View.GONE
                            delay = remaining - 10000
                            if (delay > 1000 || delay < 0) {
                                delay = 1000
                            }
                        }

                        self.handler.removeMessages(2)
                        if (delay != -1L) {
                            self.handler.sendEmptyMessageDelayed(2, delay)
                        }
                    }

                    1 -> { // Retry playback
                        if (self.reconnectDelaySec == 3) {
                            self.reconnectCount = 0
                        }
                        // Same five-attempt cycle as the live branch; reconnectFlag is set before
                        // currentNode is replayed.
                        if (self.reconnectCount < 5) {
                            self.reconnectCount++
                            Log.e("VodPlayActivity", "Delay_Play_Again reconnectPlay dealyTime=${self.reconnectDelaySec}, ${self.reconnectCount}")
                            self.viewModel.reconnectFlag = true
                            self.viewModel.playNode(self.viewModel.currentNode!!, false)
                            self.reconnectDelaySec += 2
                            if (self.reconnectDelaySec > 30) {
                                self.reconnectDelaySec = 30
                            }
                        }
                    }

                    3 -> {
                        // Pair.second is passed first and Pair.first second to loadSeries.
                        val info = msg.obj as Pair<Any, Int>
                        self.viewModel.loadSeries(info.second, info.first)
                    }
                }
            }

            else -> {
                val self = target as WebViewActivity
                when (msg.what) {
                    1 -> {
                        // Reset the reconnect counter at the start of a new delay cycle
                        if (self.streamType == 3) {
                            self.pendingCount = 0
                        }

                        if (self.pendingCount < 600) {
                            self.pendingCount += self.streamType
                            Log.e("WebViewActivity", "Delay_Play_Again reconnectPlay dealyTime=${self.streamType}")

                            self.streamType += 2
                            if (self.streamType > 30) {
                                self.streamType = 30
                            }
                        }
                    }
                }
            }
        }
        // false lets the Handler's own handleMessage run after every branch, including the early
        // returns above.
        return false
    }
}
