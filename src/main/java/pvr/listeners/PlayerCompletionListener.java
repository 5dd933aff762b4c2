/*
 * Handles two events for the local player activity. When playback completes, the activity closes.
 * When the media is prepared, the selected audio track, the subtitle track and the teletext
 * subtitle language are read from the activity's player view and written back as its replay
 * settings, and then playback starts. Both callbacks rely on the activity, and onPrepared also
 * needs the activity's player field to be assigned before preparation ends, or an
 * uninitialized-property exception is thrown.
 */
package pvr.listeners;

import com.calritor.tv.player.IjkVideoView;
import com.calritor.tv.presenters.local.LocalPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PlayerCompletionListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener {
    public final LocalPlayerActivity activity;

    public PlayerCompletionListener(LocalPlayerActivity localPlayerActivity) {
        this.activity = localPlayerActivity;
    }

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        int defaultIndex = LocalPlayerActivity.DEFAULT_INDEX;
        LocalPlayerActivity hostActivity = this.activity;
        Intrinsics.checkNotNullParameter(hostActivity, "this$0");
        // The activity closes as soon as the stream ends; nothing here replays it or moves to
        // another item.
        hostActivity.finish();
    }

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        int defaultIndex = LocalPlayerActivity.DEFAULT_INDEX;
        LocalPlayerActivity hostActivity = this.activity;
        Intrinsics.checkNotNullParameter(hostActivity, "this$0");
        System.currentTimeMillis();
        // All three values are read before any setter runs, so each replay setter gets the
        // selection as it stood when preparation finished.
        if (iMediaPlayer != null) {
            IjkVideoView ijkVideoView = hostActivity.player;
            if (ijkVideoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            // The value read for type 2 is later passed to setReplayAudioTrack, and the value for
            // type 3 to setReplaySubtitleTrack.
            int selectedTrack = ijkVideoView.getSelectedTrack(2);
            IjkVideoView ijkVideoView2 = hostActivity.player;
            if (ijkVideoView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            int selectedTrack2 = ijkVideoView2.getSelectedTrack(3);
            IjkVideoView ijkVideoView3 = hostActivity.player;
            if (ijkVideoView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            int subtitleTtxLanguage = ijkVideoView3.getSubtitleTtxLanguage();
            IjkVideoView ijkVideoView4 = hostActivity.player;
            if (ijkVideoView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            ijkVideoView4.setReplayAudioTrack(selectedTrack);
            IjkVideoView ijkVideoView5 = hostActivity.player;
            if (ijkVideoView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            ijkVideoView5.setReplaySubtitleTrack(selectedTrack2);
            IjkVideoView ijkVideoView6 = hostActivity.player;
            if (ijkVideoView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            ijkVideoView6.setReplaySubtitleLanguage(subtitleTtxLanguage);
        }
        // Start comes last so the replay selections are already in place when playback begins;
        // with a null player, neither the copy nor the start runs.
        if (iMediaPlayer != null) {
            iMediaPlayer.start();
        }
    }
}
