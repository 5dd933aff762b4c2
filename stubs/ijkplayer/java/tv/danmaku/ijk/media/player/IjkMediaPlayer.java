// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves. Written from the
// project's callers; only the members they use. It plays through android.media.MediaPlayer (under
// Robolectric, its ShadowMediaPlayer) and reports every event with this IjkMediaPlayer.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

public final class IjkMediaPlayer implements IMediaPlayer {
    private static final String TAG = "IjkMediaPlayer";

    public static final int IJK_LOG_DEBUG = Log.DEBUG;
    public static final int IJK_LOG_INFO = Log.INFO;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static String loadPath;
    private static int logLevel = IJK_LOG_INFO;

    /** Nothing native is loaded: the playing is done by android.media.MediaPlayer. */
    public static void loadLibrariesOnce(Object libLoader) {
        log("loadLibrariesOnce from " + loadPath);
    }

    /** The directory the native libraries would be loaded from. */
    public static void setLoadPath(String path) {
        loadPath = path;
    }

    /** Native profiling: there is no native library to profile. */
    public static void native_profileBegin(String libName) {
    }

    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    /** The player's own licence check: the stand-in knows no licensed app and always refuses. */
    public static int queryApp(String packageName) {
        return 0;
    }

    private static void log(String message) {
        if (logLevel <= IJK_LOG_DEBUG) Log.d(TAG, message);
    }

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    private final MediaPlayer player = new MediaPlayer();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Options by category, then name; Long or String values. */
    private final Map<Integer, Map<String, Object>> options = new HashMap<>();
    private String dataSource;
    /** Why the data source was refused; prepareAsync reports it to the error listener. */
    private Exception sourceError;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean muted;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnTimedTextListener onTimedTextListener;

    public IjkMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion(this);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(this, percent);
        });
        player.setOnSeekCompleteListener(mp -> {
            if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(this);
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (onVideoSizeChangedListener != null)
                onVideoSizeChangedListener.onVideoSizeChanged(this, width, height, getVideoSarNum(), getVideoSarDen());
        });
        player.setOnErrorListener((mp, what, extra) -> onErrorListener != null && onErrorListener.onError(this, what, extra));
        player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(this, what, extra));
        player.setOnTimedTextListener((mp, text) -> {
            if (onTimedTextListener != null && !Long.valueOf(1).equals(option(OPT_CATEGORY_PLAYER, "subtitle-disable")))
                onTimedTextListener.onTimedText(this, new IjkTimedText(text == null || text.getText() == null ? "" : text.getText()));
        });
    }

    public void setOption(int category, String name, long value) {
        options.computeIfAbsent(category, c -> new HashMap<>()).put(name, value);
    }

    public void setOption(int category, String name, String value) {
        options.computeIfAbsent(category, c -> new HashMap<>()).put(name, value);
    }

    private Object option(int category, String name) {
        Map<String, Object> values = options.get(category);
        return values == null ? null : values.get(name);
    }

    /** Hears the native layer's I/O events: there is no native layer, so it is never called. */
    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }

    /**
     * Record events come as info (what, extra). No caller starts a recording through the player
     * (the calls are lost from the recovered code), so none is ever made or reported.
     */
    public void setOnRecordListener(OnInfoListener listener) {
    }

    public boolean isRecording() {
        return false;
    }

    @Override
    public int getRecordStatus() {
        return 0;
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
        try {
            player.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            sourceError = e;
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        dataSource = String.valueOf(uri);
        try {
            player.setDataSource(context, uri, headers);
        } catch (IOException | RuntimeException e) {
            sourceError = e;
        }
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    /** A source that cannot be opened ends, as on a device, in the error listener after this. */
    @Override
    public void prepareAsync() {
        if (sourceError == null) {
            try {
                player.prepareAsync();
                return;
            } catch (IllegalStateException e) {
                sourceError = e;
            }
        }
        Log.w(TAG, "cannot open " + dataSource + ": " + sourceError);
        mainHandler.post(() -> {
            if ((onErrorListener == null || !onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO))
                    && onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        });
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /** MediaPlayer tells no sample aspect ratio: pixels count as square. */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        player.setVolume(muted ? 0f : left, muted ? 0f : right);
    }

    @Override
    public void setMute(int mute) {
        muted = mute != 0;
        setVolume(leftVolume, rightVolume);
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] tracks;
        try {
            tracks = player.getTrackInfo();
        } catch (RuntimeException e) {
            tracks = null;
        }
        if (tracks == null) return new ITrackInfo[0];
        ITrackInfo[] infos = new ITrackInfo[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            MediaPlayer.TrackInfo track = tracks[i];
            MediaFormat mediaFormat = track.getFormat();
            IjkMediaFormat format = mediaFormat == null ? null : new IjkMediaFormat(mediaFormat);
            infos[i] = new ITrackInfo() {
                public int getTrackType() { return track.getTrackType(); }
                public IjkMediaFormat getFormat() { return format; }
                public String getLanguage() { return track.getLanguage(); }
                public String getInfoInline() {
                    if (format == null) return "N/A, " + getLanguage();
                    String codec = format.getString("ijk-codec-name-ui");
                    if (getTrackType() == MEDIA_TRACK_TYPE_VIDEO) return "VIDEO, " + codec + ", " + format.getString("ijk-resolution-ui");
                    return (getTrackType() == MEDIA_TRACK_TYPE_AUDIO ? "AUDIO, " : "TEXT, ") + codec + ", " + getLanguage();
                }
                public int getTrackSubtitleType() { return 0; }
                public String getSubtitleLanguageType() { return null; }
            };
        }
        return infos;
    }

    /** -1 when no track of the type is selected or the player cannot tell. */
    public int getSelectedTrack(int trackType) {
        try {
            return player.getSelectedTrack(trackType);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public void selectTrack(int index) {
        try {
            player.selectTrack(index);
        } catch (RuntimeException e) {
            Log.w(TAG, "selectTrack " + index + ": " + e);
        }
    }

    public void deselectTrack(int index) {
        try {
            player.deselectTrack(index);
        } catch (RuntimeException e) {
            Log.w(TAG, "deselectTrack " + index + ": " + e);
        }
    }

    /** The teletext language chosen on a type-1 subtitle track: MediaPlayer has none, so -1. */
    public int getSelectSubtitleTtxLanguage(int trackType) {
        return -1;
    }

    /** Adds an external SubRip file as a timed-text track and selects it. */
    public void setSubtitleSource(String url) {
        try {
            player.addTimedTextSource(url, MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
            ITrackInfo[] tracks = getTrackInfo();
            for (int i = tracks.length - 1; i >= 0; i--) {
                if (tracks[i].getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    selectTrack(i);
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "subtitle " + url + ": " + e);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }

    /** MediaPlayer gives no bitmap subtitles, so this listener is never called. */
    @Override
    public void setOnSubtitleListener(OnSubtitleListener listener) {
    }
}
