// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves. Written from the
// project's callers; only the members they use.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/** A player as the app drives it; every event names the IMediaPlayer the listener was set on. */
public interface IMediaPlayer {
    int MEDIA_ERROR_UNKNOWN = 1;

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    void setDataSource(String path);

    void setDataSource(Context context, Uri uri, Map<String, String> headers);

    String getDataSource();

    void prepareAsync();

    void start();

    void stop();

    void pause();

    void release();

    void setScreenOnWhilePlaying(boolean screenOn);

    void setAudioStreamType(int streamType);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();

    boolean isPlaying();

    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    void setVolume(float left, float right);

    /** 1 mutes, 0 restores the volume last set. */
    void setMute(int mute);

    ITrackInfo[] getTrackInfo();

    /** 0 while nothing records. */
    int getRecordStatus();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnTimedTextListener(OnTimedTextListener listener);

    void setOnSubtitleListener(OnSubtitleListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnTimedTextListener {
        void onTimedText(IMediaPlayer mp, IjkTimedText text);
    }

    interface OnSubtitleListener {
        void onSubtitle(IMediaPlayer mp, IjkMediaSubt subtitle);
    }
}
