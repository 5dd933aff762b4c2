/*
 * Handles player errors, seek completion and info events for VodPlayActivity. It turns buffering
 * info into the loading indicator and schedules reconnects for certain errors in play mode 0.
 */
package app.vod;

import com.calritor.tv.presenters.vod.VodPlayActivity;

import app.settings2.VodViewModel;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Internal listener for VOD player event callbacks.
 */
public final class VodPlayerEventListener implements IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnInfoListener {
    public final VodPlayActivity activity;

    public VodPlayerEventListener(VodPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int errorCode, int arg) {
        // Only these four codes are retried, and only in play mode 0; every other case returns
        // false, leaving the error unhandled here.
        if (errorCode == -10000 || errorCode == -1010 || errorCode == -1004 || errorCode == 100) {
            if (this.activity.viewModel.playMode == 0) {
                // The delay is reconnectDelaySec in milliseconds; for example, 3 gives 3000.
                this.activity.scheduleReconnect(this.activity.reconnectDelaySec * 1000);
                VodViewModel.PlayStatus currentPlayStatus = this.activity.viewModel.status;
                long currentPosition = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0L;
                // A position of 0 keeps the previously saved one, so the stored resume point is
                // not wiped by a failed start.
                if (currentPosition > 0) {
                    currentPlayStatus.setPosition(currentPosition);
                }
                if (mediaPlayer != null) {
                    mediaPlayer.getDuration();
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mediaPlayer) {
        // A finished seek restarts playback if it was paused.
        if (!this.activity.getPlayer().isPlaying()) {
            this.activity.getPlayer().startPlayback();
        }
        this.activity.getPlayer().setLoading(false);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int code, int extra) {
        // Code 701 shows the loading indicator, while codes 3 and 702 hide it; every path returns
        // false.
        if (code != 3) {
            if (code == 701) {
                this.activity.getPlayer().setLoading(true);
                return false;
            }
            if (code != 702) {
                return false;
            }
        }
        this.activity.getPlayer().setLoading(false);
        return false;
    }
}
