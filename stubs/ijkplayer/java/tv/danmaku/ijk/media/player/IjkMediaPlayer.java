// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves. Written from the
// project's callers; only the members they use. It plays through android.media.MediaPlayer (under
// Robolectric, its ShadowMediaPlayer) and reports every event with this IjkMediaPlayer. A recording
// (startRecord) copies the bytes of the stream it plays to a .ts file with its HLS playlist.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
    private OnInfoListener onRecordListener;
    private Recorder recorder;
    private Map<String, String> headers;
    /** The addresses of the files setSubtitleSource added, by their track's index. */
    private final Map<Integer, String> externalSubtitles = new HashMap<>();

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
     * Record events come as info (what, extra): 452 when the player stops writing a recording by
     * itself (its stream ended without the "reconnect" format option, or the file failed).
     */
    public void setOnRecordListener(OnInfoListener listener) {
        onRecordListener = listener;
    }

    public boolean isRecording() {
        return recorder != null && !recorder.stopped;
    }

    /** 1 while a recording is written. */
    @Override
    public int getRecordStatus() {
        return isRecording() ? 1 : 0;
    }

    /**
     * Records the stream this player plays, whether it is shown or not: its bytes go to the .ts
     * file named as the playlist at path, which lists them in segments of segmentSec seconds
     * (byte ranges of the .ts, no end tag); a picture of the stream goes to the .jpg of that name.
     * The stream is read again when it ends while the "reconnect" format option is 1, until
     * stopRecord or, when durationSec is above 0, that many seconds.
     */
    public void startRecord(String path, int durationSec, int segmentSec) {
        stopRecord();
        recorder = new Recorder(new File(path), durationSec, Math.max(segmentSec, 1));
        recorder.start();
    }

    /** Stops writing; the files are complete when this returns. */
    public void stopRecord() {
        Recorder r = recorder;
        if (r == null) return;
        r.stopped = true;
        try {
            r.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private final class Recorder extends Thread {
        final File playlist, ts, picture;
        final int durationSec, segmentSec;
        final long startMs = System.currentTimeMillis();
        /** Closed segments as {offset, length, milliseconds}. */
        final List<long[]> segments = new ArrayList<>();
        long segmentStart, segmentStartMs = startMs, written;
        volatile boolean stopped;

        Recorder(File playlist, int durationSec, int segmentSec) {
            this.playlist = playlist;
            String base = playlist.getPath().replaceAll("\\.m3u8$", "");
            ts = new File(base + ".ts");
            picture = new File(base + ".jpg");
            this.durationSec = durationSec;
            this.segmentSec = segmentSec;
            written = ts.length();
            segmentStart = written;
        }

        @Override
        public void run() {
            boolean reconnect = Long.valueOf(1).equals(option(OPT_CATEGORY_FORMAT, "reconnect"));
            boolean failed = false;
            try (OutputStream out = new FileOutputStream(ts, true)) {
                do {
                    try (InputStream in = openSource()) {
                        byte[] buffer = new byte[188 * 64];
                        int n;
                        while (!stopped && !over() && (n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            out.flush();
                            if (written == 0) writePicture(buffer, n);
                            written += n;
                            writePlaylist();
                        }
                    } catch (IOException e) {
                        Log.w(TAG, "record: cannot read " + dataSource + ": " + e);
                    }
                    if (!stopped && reconnect && !over()) Thread.sleep(1000);
                } while (!stopped && reconnect && !over());
                writePlaylist();
            } catch (IOException | InterruptedException e) {
                Log.w(TAG, "record: cannot write " + ts + ": " + e);
                failed = true;
            }
            if (!stopped) {
                stopped = true;
                OnInfoListener listener = onRecordListener;
                int extra = failed ? MediaPlayer.MEDIA_ERROR_IO : 0;
                if (listener != null) mainHandler.post(() -> listener.onInfo(IjkMediaPlayer.this, 452, extra));
            }
        }

        private boolean over() {
            return durationSec > 0 && System.currentTimeMillis() - startMs >= durationSec * 1000L;
        }

        private InputStream openSource() throws IOException {
            if (dataSource == null) throw new IOException("no data source");
            Uri uri = Uri.parse(dataSource);
            if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme()))
                return new FileInputStream(uri.getPath());
            HttpURLConnection connection = (HttpURLConnection) new URL(dataSource).openConnection();
            if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) connection.setRequestProperty(h.getKey(), h.getValue());
            Object agent = option(OPT_CATEGORY_FORMAT, "user_agent");
            if (agent != null) connection.setRequestProperty("User-Agent", agent.toString());
            return connection.getInputStream();
        }

        /** Closes the segment once it spans segmentSec, then lists every segment and the open one. */
        private void writePlaylist() throws IOException {
            long now = System.currentTimeMillis();
            if (now - segmentStartMs >= segmentSec * 1000L && written > segmentStart) {
                segments.add(new long[]{segmentStart, written - segmentStart, now - segmentStartMs});
                segmentStart = written;
                segmentStartMs = now;
            }
            List<long[]> listed = new ArrayList<>(segments);
            if (written > segmentStart) listed.add(new long[]{segmentStart, written - segmentStart, Math.max(now - segmentStartMs, 1)});
            StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:4\n#EXT-X-TARGETDURATION:" + segmentSec + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (long[] seg : listed)
                text.append(String.format(Locale.US, "#EXTINF:%.3f,\n#EXT-X-BYTERANGE:%d@%d\n%s\n", seg[2] / 1000.0, seg[1], seg[0], ts.getName()));
            try (OutputStream out = new FileOutputStream(playlist)) {
                out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            }
        }

        /** Nothing is decoded here: the picture is one colour worked out from the first bytes. */
        private void writePicture(byte[] bytes, int length) throws IOException {
            Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xFF000000 | (Arrays.hashCode(Arrays.copyOf(bytes, length)) & 0xFFFFFF));
            try (OutputStream out = new FileOutputStream(picture)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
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
        this.headers = headers;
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
        stopRecord();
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
            IjkMediaFormat format = new IjkMediaFormat(formatOf(track));
            String external = externalSubtitles.get(i);
            infos[i] = new ITrackInfo() {
                public int getTrackType() { return track.getTrackType(); }
                public IjkMediaFormat getFormat() { return format; }
                public String getLanguage() { return external == null ? track.getLanguage() : String.valueOf(external.hashCode()); }
                public String getInfoInline() {
                    String codec = format.getString("ijk-codec-name-ui");
                    if (getTrackType() == MEDIA_TRACK_TYPE_VIDEO) return "VIDEO, " + codec + ", " + format.getString("ijk-resolution-ui");
                    return (getTrackType() == MEDIA_TRACK_TYPE_AUDIO ? "AUDIO, " : "TEXT, ") + codec + ", " + getLanguage();
                }
                public int getTrackSubtitleType() { return external == null ? 0 : 2; }
                public String getSubtitleLanguageType() { return null; }
            };
        }
        return infos;
    }

    /**
     * MediaPlayer hands over the format of text tracks only: for audio and video it is made from
     * the mime type and language the track writes to a parcel, with the shown picture's size.
     */
    private MediaFormat formatOf(MediaPlayer.TrackInfo track) {
        if (track.getFormat() != null) return track.getFormat();
        MediaFormat format = new MediaFormat();
        Parcel parcel = Parcel.obtain();
        try {
            track.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            parcel.readInt();
            String mime = parcel.readString();
            if (mime != null) format.setString(MediaFormat.KEY_MIME, mime);
        } finally {
            parcel.recycle();
        }
        format.setString(MediaFormat.KEY_LANGUAGE, track.getLanguage());
        if (track.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO && getVideoWidth() > 0) {
            format.setInteger(MediaFormat.KEY_WIDTH, getVideoWidth());
            format.setInteger(MediaFormat.KEY_HEIGHT, getVideoHeight());
        }
        return format;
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

    /**
     * Adds an external SubRip file as a timed-text track and selects it. The track is of subtitle
     * type 2; the player knows only the file's address, so its language is the address's hash, the
     * id the app gives a play link's subtitle files.
     */
    public void setSubtitleSource(String url) {
        try {
            player.addTimedTextSource(url, MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
            ITrackInfo[] tracks = getTrackInfo();
            for (int i = tracks.length - 1; i >= 0; i--) {
                if (tracks[i].getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    externalSubtitles.put(i, url);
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
