/*
 * Receives prepared and seek-complete events from the player for a LiveActivity. On prepare it
 * copies the player's current track selections into its replay settings, starts playback, clears
 * loading and notifies each registered overlay callback. Outside play mode 1 it also requeues
 * handler message 7 after 100 ms. On seek completion it restarts playback if it is stopped and
 * clears loading.
 */
package app.livetv;

import android.os.Handler;
import android.util.Log;

import app.dialog.OverlayController;
import kotlin.jvm.internal.Intrinsics;
import app.settings2.LiveViewModel;
import com.calritor.tv.presenters.live.LiveActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener {
    public final LiveActivity activity;

    public PlayerPreparedListener(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        int i = LiveActivity.DEFAULT_INDEX;
        final LiveActivity liveActivity = this.activity;
        Intrinsics.checkNotNullParameter(liveActivity, "this$0");
        Log.i("LiveActivity", "onPrepared, spendTime=" + (System.currentTimeMillis() - liveActivity.lastEventTime) + "");

        // The selected tracks of types 2 and 3 and the getSubtitleTtxLanguage value are read from
        // getPlayer(), not from iMediaPlayer, and stored as the replay settings before playback
        // starts.
        if (iMediaPlayer != null) {
            int audioTrackCount = liveActivity.getPlayer().getSelectedTrack(2);
            int subtitleTrackIndex = liveActivity.getPlayer().getSelectedTrack(3);
            int currentLanguageIndex = liveActivity.getPlayer().getSubtitleTtxLanguage();
            liveActivity.getPlayer().setReplayAudioTrack(audioTrackCount);
            liveActivity.getPlayer().setReplaySubtitleTrack(subtitleTrackIndex);
            liveActivity.getPlayer().setReplaySubtitleLanguage(currentLanguageIndex);
        }

        if (iMediaPlayer != null) {
            iMediaPlayer.start();
        }

        LiveViewModel liveViewModel = liveActivity.viewModel;
        if (liveViewModel != null) {
            // removeMessages before sendEmptyMessageDelayed keeps at most one message 7 queued,
            // even when prepare fires repeatedly.
            if (liveViewModel.getPlayMode() != 1) {
                Handler handler = liveActivity.handler;
                handler.removeMessages(7);
                handler.sendEmptyMessageDelayed(7, 100L);
            }

            // A successful prepare resets the reconnect delay to 3 seconds, the value
            // PlayLinkObserver multiplies by 1000 when scheduling a reconnect.
            liveActivity.reconnectDelaySeconds = 3;
            liveActivity.getPlayer().setLoading(false);

            // Each listener in stateListeners is notified after loading has been cleared.
            for (OverlayController.OverlayCallback callback : liveActivity.stateListeners) {
                callback.onOverlayEvent();
            }

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener
    public final void onSeekComplete(IMediaPlayer iMediaPlayer) {
        int i = LiveActivity.DEFAULT_INDEX;
        LiveActivity liveActivity = this.activity;
        Intrinsics.checkNotNullParameter(liveActivity, "this$0");
        // Playback resumes after the seek before buffering is cleared.
        if (!liveActivity.getPlayer().isPlaying()) {
            liveActivity.getPlayer().startPlayback();
        }
        // Loading is cleared whether or not playback had to be restarted.
        liveActivity.getPlayer().setLoading(false);
    }
}
