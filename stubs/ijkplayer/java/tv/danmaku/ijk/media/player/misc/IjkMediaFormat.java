// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves. Written from the
// project's callers; only the members they use.
package tv.danmaku.ijk.media.player.misc;

import android.media.MediaFormat;

/** A track's format, read from android.media.MediaFormat. */
public final class IjkMediaFormat {
    private final MediaFormat format;

    public IjkMediaFormat(MediaFormat format) {
        this.format = format;
    }

    /** "ijk-codec-name-ui" gives the codec ("avc" of "video/avc"), "ijk-resolution-ui" "WxH". */
    public String getString(String key) {
        switch (key) {
            case "ijk-codec-name-ui":
                String mime = get(MediaFormat.KEY_MIME);
                return mime == null ? "N/A" : mime.substring(mime.indexOf('/') + 1);
            case "ijk-resolution-ui":
                if (!format.containsKey(MediaFormat.KEY_WIDTH) || !format.containsKey(MediaFormat.KEY_HEIGHT)) return "N/A";
                return format.getInteger(MediaFormat.KEY_WIDTH) + "x" + format.getInteger(MediaFormat.KEY_HEIGHT);
            default:
                return get(key);
        }
    }

    private String get(String key) {
        try {
            return format.getString(key);
        } catch (ClassCastException notText) {
            return null;
        }
    }
}
