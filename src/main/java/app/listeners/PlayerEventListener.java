/*
 * Serves three roles, each casting target to the class it needs, so a caller must pair each role
 * with a matching target. As a leanback child-selected listener it shows the program for the
 * channel at the selected position in a GuideConstants. As a player error listener, type 1 treats
 * target as a LocalPlayerActivity and any other type as a RadioActivity. As a seek-complete
 * listener it resumes playback in a PlayerInfoFragment.
 */
package app.listeners;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.OnChildSelectedListener;

import app.settings2.RadioViewModel;

import com.calritor.guide.GuideConstants;
import com.calritor.tv.player.IjkVideoView;
import com.calritor.tv.presenters.local.LocalPlayerActivity;
import com.calritor.tv.presenters.local.PlayerInfoFragment;
import com.calritor.tv.presenters.radio.RadioActivity;

import kotlin.jvm.internal.Intrinsics;

import program.ChannelInfo;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PlayerEventListener implements OnChildSelectedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener {
    public final int type;
    public final Object target;

    public PlayerEventListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChildSelected(ViewGroup parent, View view, int position, long id) {
        GuideConstants guide = (GuideConstants) this.target;
        Intrinsics.checkNotNullParameter(guide, "this$0");
        Intrinsics.checkNotNullParameter(parent, "<anonymous parameter 0>");
        // A position with no channel shows nothing.
        ChannelInfo channel = guide.guideChannels.getChannelAt(position);
        if (channel != null) {
            guide.showProgram(channel);
        }
    }

    @Override
    public final boolean onError(IMediaPlayer player, int what, int extra) {
        boolean handled = false;
        switch (this.type) {
            case 1: {
                Activity activity = (LocalPlayerActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Log.e("LocalPlayerActivity", "onError what=" + what + " extra=" + extra);
                // fatal player errors close the player
                if (what != -10000 && what != -1010 && what != -1004 && what != 100) {
                    System.currentTimeMillis();
                } else {
                    activity.finish();
                    handled = true;
                }
                return handled;
            }
            default: {
                RadioActivity activity = (RadioActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // fatal player errors schedule a retry
                if (what != -10000 && what != -1010 && what != -1004 && what != 100) {
                    System.currentTimeMillis();
                } else {
                    // The reconnect delay is retryLimit seconds in milliseconds, e.g. a retryLimit
                    // of 5 gives 5000 ms. The view model must be initialized before any error
                    // arrives, or this throws.
                    int delayMillis = activity.retryLimit * 1000;
                    RadioViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    if (viewModel.playMode == 1) {
                        // In play mode 1 the current position is saved before reconnecting, or 0
                        // when no player is passed.
                        viewModel.epgPosition = player != null ? player.getCurrentPosition() : 0L;
                    }
                    activity.scheduleReconnect(delayMillis);
                    handled = true;
                }
                return handled;
            }
        }
    }

    @Override
    public final void onSeekComplete(IMediaPlayer iMediaPlayer) {
        PlayerInfoFragment playerInfoFragment = (PlayerInfoFragment) this.target;
        Intrinsics.checkNotNullParameter(playerInfoFragment, "this$0");
        IjkVideoView player = playerInfoFragment.player;
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        // After a seek the player is restarted only if it is not already playing; the player must
        // be initialized by then, or this throws.
        if (!player.isPlaying()) {
            IjkVideoView videoView = playerInfoFragment.player;
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            videoView.startPlayback();
        }
    }
}
