// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves. Written from the
// project's callers; only the members they use.
package tv.danmaku.ijk.media.player;

/**
 * The wrapper the app uses with its "detached surface texture" setting. MediaPlayer keeps no
 * surface texture of its own, so it only passes calls on, as MediaPlayerProxy does.
 */
public class TextureMediaPlayer extends MediaPlayerProxy {
    public TextureMediaPlayer(IMediaPlayer mediaPlayer) {
        super(mediaPlayer);
    }
}
