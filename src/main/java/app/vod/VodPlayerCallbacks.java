/*
 * Reacts to the VOD player becoming prepared and reaching the end of a stream by driving
 * VodPlayActivity's shared state: its handler, reconnect delay, overlay listeners and the
 * VodViewModel play mode. onPrepared readies playback. onCompletion chooses between looping a
 * trailer, advancing to the next trailer, opening the info view, or finishing the activity.
 */
package app.vod;

import android.util.Log;

import com.calritor.tv.presenters.vod.VodPlayActivity;
import com.calritor.tv.room.data.model.vod.Video;

import app.dialog.OverlayController;
import app.settings2.VodViewModel;

import java.util.Iterator;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Internal listener for VOD player lifecycle callbacks.
 */
public final class VodPlayerCallbacks implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener {
    public final VodPlayActivity activity;

    public VodPlayerCallbacks(VodPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            // The selected tracks of types 2 and 3 and the subtitle language are copied into the
            // player's replay settings.
            int audioTrack = this.activity.getPlayer().getSelectedTrack(2);
            int subtitleTrack = this.activity.getPlayer().getSelectedTrack(3);
            int subtitleLanguage = this.activity.getPlayer().getSubtitleLanguage();
            this.activity.getPlayer().setReplayAudioTrack(audioTrack);
            this.activity.getPlayer().setReplaySubtitleTrack(subtitleTrack);
            this.activity.getPlayer().setReplaySubtitleLanguage(subtitleLanguage);
        }
        // Removing before sending keeps only one message 2 queued, due 100 ms from now.
        this.activity.handler.removeMessages(2);
        this.activity.handler.sendEmptyMessageDelayed(2, 100L);
        // A successful prepare resets the reconnect delay, which onError multiplies into
        // milliseconds.
        this.activity.reconnectDelaySec = 3;
        this.activity.getPlayer().setLoading(false);
        Iterator<OverlayController.OverlayCallback> it = this.activity.listeners.iterator();
        while (it.hasNext()) {
            it.next().onOverlayEvent();
        }
        this.activity.setPlayerState(false);
        // Without autoPlay, the stream stays prepared but does not start here.
        if (this.activity.autoPlay) {
            this.activity.getPlayer().startPlayback();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        VodViewModel.PlayStatus currentPlayStatus;
        VodViewModel viewModel = this.activity.viewModel;
        int playMode = viewModel.playMode;
        // Play mode 1 handles trailers, and any mode other than 0 or 1 does nothing on completion.
        if (playMode != 0) {
            if (playMode != 1) {
                return;
            }
            Log.i("VodPlayActivity", "onCompletion");
            // A single trailer loops by seeking to 0 and restarting.
            if (this.activity.viewModel.trailerList.size() == 1) {
                this.activity.getPlayer().seekTo(0L);
                this.activity.getPlayer().startPlayback();
                return;
            }
            this.activity.setPlayerState(true);
            VodViewModel vodViewModel = this.activity.viewModel;
            Video videoItem = vodViewModel.getNextVideo();
            // When getNextVideo returns null, nothing further is queued.
            if (videoItem != null) {
                vodViewModel.playMode = 1;
                vodViewModel.currentVideo = videoItem;
                vodViewModel.bumpRefresh();
                vodViewModel.markNode(videoItem, null);
                return;
            }
            return;
        }
        currentPlayStatus = viewModel.status;
        // The position is reset to 0 before recording, so the finished item is saved as recent
        // without a resume point.
        currentPlayStatus.setPosition(0L);
        VodViewModel.recordRecent(this.activity.viewModel, currentPlayStatus);
        Log.i("VodPlayActivity", "onCompletion playStatus=" + this.activity.viewModel.status);
        // If hasSubtitle is false or playNext returns false, the activity finishes.
        if (this.activity.hasSubtitle && this.activity.viewModel.playNext()) {
            this.activity.viewModel.selectedIndex.postValue(0);
            // The info view is shown only when no VideoDetailFragment is already attached.
            if (this.activity.getSupportFragmentManager().findFragmentByTag("VideoDetailFragment") == null) {
                this.activity.setPlayerState(true);
                this.activity.showVodInfo(-1);
                return;
            }
            return;
        }
        this.activity.finish();
    }
}
