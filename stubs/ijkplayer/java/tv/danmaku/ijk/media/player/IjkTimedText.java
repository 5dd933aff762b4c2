// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves. Written from the
// project's callers; only the members they use.
package tv.danmaku.ijk.media.player;

/** One timed-text cue. */
public final class IjkTimedText {
    private final String text;

    public IjkTimedText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
