// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves. Written from the
// project's callers; only the members they use.
package tv.danmaku.ijk.media.player.misc;

/** One stream of the media. The track types are those of android.media.MediaPlayer.TrackInfo. */
public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;
    int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
    int MEDIA_TRACK_TYPE_SUBTITLE = 4;

    int getTrackType();

    /** Null when the stream tells no format. */
    IjkMediaFormat getFormat();

    /** ISO 639 code, "und" when unknown; several codes joined by ',' for subtitle type 1. */
    String getLanguage();

    String getInfoInline();

    /** 1: one track carrying several languages, 2: an external subtitle, 0: any other. */
    int getTrackSubtitleType();

    /** For subtitle type 1: one type per language, joined by ','; else null. */
    String getSubtitleLanguageType();
}
