/*
 * Runs when a full-screen dialog on the live screen is confirmed. If restartPlayer is set and the
 * record manager holds a player for the channel, it tears down the current IJK player and prepares
 * playback again. In every case it then stops the channel's recording, closes the record info
 * dialog, sets play mode 1 and hides the record mark, and only then calls the optional callback.
 */
package com.calritor.tv.presenters.live

import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import com.calritor.tv.player.IjkVideoView
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import app.dialog.FullScreenDialog

class ChannelSwitchCallback(
    private val restartPlayer: Boolean,
    private val activity: LiveActivity,
    private val channelId: String,
    private val callback: (() -> Unit)?
) : FullScreenDialog.ActionCallback {

    override fun onAction() {
        if (restartPlayer) {
            val player = activity.player
            // The teardown happens only when a recording player exists for this channel; otherwise
            // only the common steps below run.
            if (player.recordManager.getPlayer(channelId) != null) {
                if (player.mediaPlayer == null) {
                    // A recording player with no media player aborts onAction here, so neither the
                    // cleanup below nor the callback runs.
                    throw NullPointerException()
                }
                val ijkPlayer = player.mediaPlayer as? IjkMediaPlayer

                // 停止并清理媒体播放器
                if (ijkPlayer != null) {
                    // Any recording task on this player is stopped while the player is still live,
                    // before stop and release.
                    if (player.findRecordTask(ijkPlayer) != null) {
                        player.stopRecordChannel(channelId)
                    }
                    ijkPlayer.stop()
                    ijkPlayer.release()
                }
                // Cleared so later code does not use the released player.
                player.mediaPlayer = null
                IjkVideoView.bindDisplay(null, player.surfaceHolder)
                player.mediaPlayer?.setVolume(1.0f, 1.0f)
                try {
                    // the channel plays again on a new player
                    player.prepare()
                } catch (e: Exception) {
                    // A failed prepare is logged and the view is asked to lay out and redraw again
                    // instead of rethrowing.
                    Log.e("MediaRecord", "resumePlay Exception: $e")
                    player.requestLayout()
                    player.invalidate()
                }
            }
        }

        // This also runs after the restart path, so stopRecordChannel can be called twice for the
        // same channel.
        activity.player.stopRecordChannel(channelId)
        (activity.supportFragmentManager.findFragmentByTag("RecordInfoFragment") as? DialogFragment)?.dismiss()
        activity.viewModel.playMode = 1
        activity.recordMarkView.visibility = View.GONE
        callback?.invoke()
    }
}
