package app.livetv;

import android.webkit.WebView;

import app.jsbridge.JsResultCallback;
import com.calritor.tv.player.IjkVideoView;
import com.calritor.tv.presenters.vod.VodPlayControlsFragment;
import com.calritor.tv.presenters.webview.WebViewActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * onError always treats owner as a WebViewActivity, while onSeekComplete treats it as a
 * TimeShiftInfoFragment for kind 0 and as a VodPlayControlsFragment for any other kind. An owner
 * of the wrong type fails with ClassCastException.
 */
public final class MediaPlayerListener implements IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener {
    public final int kind;

    public final Object owner;

    public MediaPlayerListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener
    public final boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
        WebViewActivity activity = ((WebViewActivity) this.owner);
        int maxIndex = WebViewActivity.MAX_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        WebView webView = CollectionsKt.lastOrNull(activity.webViews);
        if (webView != null) {
            // The page is notified of every error before the code is checked, so it also hears
            // about errors that are not retried.
            webView.evaluateJavascript("stbEvent.onEvent(\"1\");", new JsResultCallback(1));
        }
        // Only these four codes schedule a retry and are reported as handled. Any other code
        // returns false.
        if (what == -10000 || what == -1010 || what == -1004 || what == 100) {
            // streamType is used as the retry delay in seconds. For example, 3 gives 3000 ms
            // before message 1 reaches the handler.
            int delay = activity.streamType * 1000;
            activity.handler.sendEmptyMessageDelayed(1, delay);
            return true;
        }
        return false;
    }

    @Override
    public final void onSeekComplete(IMediaPlayer mediaPlayer) {
        int recover = this.kind;
        switch (recover) {
            case 0:
                TimeShiftInfoFragment fragment = (TimeShiftInfoFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                IjkVideoView videoView = fragment.player;
                if (videoView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                // Playback is resumed only when the seek left it paused, so a stream that is
                // already playing is not restarted.
                if (!videoView.isPlaying()) {
                    IjkVideoView playerView = fragment.player;
                    if (playerView != null) {
                        playerView.startPlayback();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("player");
                        throw null;
                    }
                }
                return;
            default:
                VodPlayControlsFragment controlsFragment = (VodPlayControlsFragment) this.owner;
                int defaultStyle = VodPlayControlsFragment.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(controlsFragment, "this$0");
                IjkVideoView vodVideoView = controlsFragment.player;
                if (vodVideoView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                if (!vodVideoView.isPlaying()) {
                    IjkVideoView vodPlayerView = controlsFragment.player;
                    if (vodPlayerView != null) {
                        vodPlayerView.startPlayback();
                        // The VOD controls also restart their hide timer once playback resumes.
                        controlsFragment.resetHideTimer();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("player");
                        throw null;
                    }
                }
                return;
        }
    }
}
