package app.subtitle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * The transparent surface over the video that bitmap subtitles (DVB, PGS) are drawn on. The
 * player's subtitle listener draws the items into bitmap through offscreen, then copies bitmap
 * to the surface.
 */
public final class SubtitleSurfaceView extends SurfaceView {
    public Bitmap bitmap;
    public Canvas offscreen;
    public final SurfaceHolder holder;

    public SubtitleSurfaceView(Context context) {
        super(context);
        setZOrderMediaOverlay(true);
        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
    }

    public View getView() {
        return this;
    }

    /** Wipes what is drawn, on the surface and in the off-screen image. */
    public void clear() {
        if (offscreen != null) {
            offscreen.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /** Takes the subtitles off the screen (the player is cleared or stopped). */
    public void reset() {
        clear();
    }
}
