// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves. Written from the
// project's callers; only the members they use.
package tv.danmaku.ijk.media.player;

import android.graphics.Bitmap;
import android.graphics.Rect;

/** A bitmap subtitle page: items placed on a screen of mScreenW x mScreenH. */
public final class IjkMediaSubt {
    public int mScreenW;
    public int mScreenH;
    public SubtItem[] mItem = new SubtItem[0];

    public static final class SubtItem {
        public int mX;
        public int mY;
        public int mW;
        public int mH;
        /** Null clears the item's area. */
        public Bitmap mBmp;
    }

    /** Maps src, given on srcScreen, to the same place on dstScreen (inclusive rects). */
    public static Rect convertRect(Rect src, Rect srcScreen, Rect dstScreen) {
        float sx = (float) dstScreen.width() / Math.max(1, srcScreen.width());
        float sy = (float) dstScreen.height() / Math.max(1, srcScreen.height());
        return new Rect(
                dstScreen.left + Math.round((src.left - srcScreen.left) * sx),
                dstScreen.top + Math.round((src.top - srcScreen.top) * sy),
                dstScreen.left + Math.round((src.right - srcScreen.left) * sx),
                dstScreen.top + Math.round((src.bottom - srcScreen.top) * sy));
    }
}
