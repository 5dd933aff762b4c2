/*
 * Routes callbacks from ijk media players to their IjkVideoView. Each handler acts only when the
 * reporting player is the view's current mediaPlayer; the one exception is the record-task step in
 * onError. Handlers update the view's status or video-size fields and forward the event to the
 * matching listener stored on the view, if one is set. Subtitle events are composited onto an
 * off-screen bitmap owned by the view's loadingView, which persists between events, and that
 * bitmap is then copied to the loadingView's surface.
 */
package app.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import app.subtitle.SubtitleSurfaceView;

import com.calritor.tv.player.IjkVideoView;
import com.calritor.tv.player.PlayerRegistry;
import com.calritor.tv.player.RenderView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaSubt;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerListener implements
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnSubtitleListener {
    /**
     * Every callback reads and writes this view's fields, and each callback throws at its
     * parameter check if the view is null.
     */
    public final IjkVideoView videoView;

    public PlayerListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        final int[] aspectRatios = IjkVideoView.AspectRatios;
        IjkVideoView this$0 = this.videoView;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // areEqual handles null, and events from any other player instance are ignored entirely.
        if (Intrinsics.areEqual(iMediaPlayer, this$0.mediaPlayer)) {
            // The current and target status are both set to 5 before the view's own completion
            // listener, if any, receives the view's player.
            this$0.playStatus = 5;
            this$0.playTargetStatus = 5;
            IMediaPlayer.OnCompletionListener onCompletionListener = this$0.onCompletionListener;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this$0.mediaPlayer);
            }
        }
    }

    @Override
    public final boolean onError(IMediaPlayer mp, int what, int extra) {
        int[] aspectRatios = IjkVideoView.AspectRatios;
        IjkVideoView this$0 = videoView;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(mp, "mp");
        // This runs before the identity check, so a record task found for any player receives what
        // and extra, even for a player that is no longer current.
        PlayerRegistry.RecordModel findRecordTask = this$0.findRecordTask(mp);
        if (findRecordTask != null) {
            findRecordTask.startRecording(what, extra);
        }
        if (Intrinsics.areEqual(mp, this$0.mediaPlayer)) {
            // The current and target status both become -1, and only then is the view's own error
            // listener, if any, called.
            this$0.playStatus = -1;
            this$0.playTargetStatus = -1;
            IMediaPlayer.OnErrorListener onErrorListener = this$0.onErrorListener;
            if (onErrorListener != null) {
                onErrorListener.onError(mp, what, extra);
            }
        }
        // Returns true in every case, reporting the error as handled to the player.
        return true;
    }

    @Override
    public final void onSeekComplete(IMediaPlayer iMediaPlayer) {
        int[] aspectRatios = IjkVideoView.AspectRatios;
        IjkVideoView this$0 = videoView;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (Intrinsics.areEqual(iMediaPlayer, this$0.mediaPlayer)) {
            System.currentTimeMillis();
            IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = this$0.onSeekCompleteListener;
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(iMediaPlayer);
            }
        }
    }

    @Override
    public final void onSubtitle(IMediaPlayer iMediaPlayer, IjkMediaSubt mediaSubt) {
        int[] aspectRatios = IjkVideoView.AspectRatios;
        IjkVideoView this$0 = videoView;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null subtitle or player skips all drawing, as does a callback from a player that is
        // not current.
        if (Intrinsics.areEqual(iMediaPlayer, this$0.mediaPlayer) && mediaSubt != null && iMediaPlayer != null) {
            SubtitleSurfaceView subtitleView = this$0.loadingView;
            // Without a loadingView the subtitle is dropped.
            if (subtitleView != null) {
                // The off-screen bitmap is rebuilt when the view size no longer matches it.
                boolean sizeChanged = false;
                // The comparison runs only when a bitmap already exists; a null bitmap is simply
                // created below.
                if (subtitleView.bitmap != null && (subtitleView.bitmap.getWidth() != subtitleView.getWidth() || subtitleView.bitmap.getHeight() != subtitleView.getHeight())) {
                    sizeChanged = true;
                }
                if (sizeChanged) {
                    subtitleView.clear();
                    subtitleView.bitmap = null;
                    subtitleView.offscreen = null;
                }
                if (subtitleView.bitmap == null || sizeChanged) {
                    // ARGB_8888 uses four bytes per pixel, so a 1920×1080 view needs 8,294,400
                    // bytes.
                    subtitleView.bitmap = Bitmap.createBitmap(subtitleView.getWidth(), subtitleView.getHeight(), Bitmap.Config.ARGB_8888);
                }
                // The off-screen canvas is created once over the current bitmap. It is reset
                // together with the bitmap on a size change, so it always draws into the bitmap
                // that is later copied.
                if (subtitleView.offscreen == null) {
                    Bitmap bitmap = subtitleView.bitmap;
                    Intrinsics.checkNotNull(bitmap);
                    Canvas canvas = new Canvas(bitmap);
                    subtitleView.offscreen = canvas;
                    canvas.drawColor(0);
                }
                SurfaceHolder surfaceHolder = subtitleView.holder;
                Intrinsics.checkNotNull(surfaceHolder);
                // lockCanvas returns null when the surface cannot be drawn. In that case this
                // event changes neither the surface nor the off-screen bitmap.
                Canvas lockCanvas = surfaceHolder.lockCanvas();
                if (lockCanvas != null) {
                    try {
                        Paint paint = new Paint();
                        // SRC mode writes source pixels, alpha included, in place of the
                        // destination pixels, so transparent parts of an item replace older
                        // content instead of blending over it.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        // The rects use inclusive corners. A 1920×1080 subtitle screen gives
                        // (0,0,1919,1079), and the bitmap gives the same kind of rect for its own
                        // size.
                        Rect rect = new Rect(0, 0, mediaSubt.mScreenW - 1, mediaSubt.mScreenH - 1);
                        Bitmap bitmap1 = subtitleView.bitmap;
                        Intrinsics.checkNotNull(bitmap1);
                        int width = bitmap1.getWidth() - 1;
                        Bitmap bitmap2 = subtitleView.bitmap;
                        Intrinsics.checkNotNull(bitmap2);
                        Rect rect2 = new Rect(0, 0, width, bitmap2.getHeight() - 1);
                        // With no items, only the existing off-screen bitmap is copied to the
                        // surface.
                        int length = mediaSubt.mItem.length;
                        for (int index = 0; index < length; index++) {
                            IjkMediaSubt.SubtItem item = mediaSubt.mItem[index];
                            int mX = item.mX;
                            int mY = item.mY;
                            // Example: mX 100, mY 900, mW 200, mH 50 gives the rect
                            // (100,900,299,949) in subtitle-screen coordinates, which convertRect
                            // then maps using both screen rects.
                            Rect itemRect = new Rect(mX, mY, item.mW + mX - 1, item.mH + mY - 1);
                            Rect convertRect = IjkMediaSubt.convertRect(itemRect, rect, rect2);
                            Intrinsics.checkNotNullExpressionValue(convertRect, "convertRect(src, srcScreen, dstScreen)");
                            if (mediaSubt.mItem[index].mBmp != null) {
                                Canvas canvas2 = subtitleView.offscreen;
                                Intrinsics.checkNotNull(canvas2);
                                // A null source rect draws the whole item bitmap, scaled into the
                                // converted rect.
                                canvas2.drawBitmap(mediaSubt.mItem[index].mBmp, (Rect) null, convertRect, paint);
                            } else {
                                Paint paint2 = new Paint();
                                paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                Canvas canvas3 = subtitleView.offscreen;
                                Intrinsics.checkNotNull(canvas3);
                                canvas3.drawRect(convertRect, paint2);
                            }
                            convertRect.toString();
                        }
                        Bitmap bitmap3 = subtitleView.bitmap;
                        Intrinsics.checkNotNull(bitmap3);
                        // The whole off-screen bitmap replaces the surface content from the
                        // origin, using the same SRC paint.
                        lockCanvas.drawBitmap(bitmap3, 0.0f, 0.0f, paint);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        SurfaceHolder surfaceHolder2 = subtitleView.holder;
                        Intrinsics.checkNotNull(surfaceHolder2);
                        surfaceHolder2.unlockCanvasAndPost(lockCanvas);
                    }
                }
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        int[] aspectRatios = IjkVideoView.AspectRatios;
        IjkVideoView this$0 = videoView;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (Intrinsics.areEqual(iMediaPlayer, this$0.mediaPlayer)) {
            // The sizes and the aspect ratio (SAR) numerator and denominator are stored even when
            // width or height is zero.
            this$0.videoWidth = width;
            this$0.videoHeight = height;
            this$0.videoSarNum = sarNum;
            this$0.videoSarDen = sarDen;
            // A zero width or height skips the render view update and the layout request.
            if (width != 0 && height != 0) {
                RenderView renderView = this$0.renderView;
                if (renderView != null) {
                    renderView.onVideoSizeChanged(width, height);
                    renderView.onSarSizeChanged(this$0.videoSarNum, this$0.videoSarDen);
                }
                this$0.requestLayout();
            }
        }
    }
}
