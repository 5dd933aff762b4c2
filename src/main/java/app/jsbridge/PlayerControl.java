/*
 * Declares the media player operations a player must provide. Setup covers the source URL, request
 * headers, user agent, string options, metadata and start position, then asynchronous preparation.
 * Playback calls are pause, stop, reset, seek and looping. Audio calls cover volume, mute and
 * stream index, and there is a subtitle track and a display rectangle. Queries return duration,
 * position, buffer percent, buffering and playing state, video size, named properties and
 * settings, and two maps from integer keys to ITrackInfo.
 */
package app.jsbridge;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public interface PlayerControl {
    int         getDuration();
    void        seekTo(int second);
    void        setHeader(String name, String value);
    void        setAudioStream(int audioIndex);
    int         getCurrentPosition();
    int         getBufferPercent();
    int         getAudioStream();
    void        reset();
    Object      getProperty(String key);
    HashMap<Integer, ITrackInfo> getTrackInfo();
    int         getMute();
    boolean     isBuffering();
    int         getAudioVolume();
    HashMap<Integer, ITrackInfo> getTracks();
    void        setDataSource(String url);
    void        setLooping(boolean looping);
    int         getVideoWidth();
    void        setMetadata(String type, String data);
    void        setDisplayRect(int winX, int winY, int winW, int winH);
    boolean     isPlaying();
    void        setStartPosition(long mlsec);
    void        setStringOption(String param1, String param2);
    void        pause();
    void        setMute(int mute);
    void        stop();
    String      getSetting(String type);
    void        setAudioVolume(int volume);
    void        prepareAsync();
    void        setSubtitleTrack(int trackNum);
    void        setUserAgent(String userAgent);
    int         getVideoHeight();
}
