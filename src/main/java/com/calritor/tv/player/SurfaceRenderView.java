package com.calritor.tv.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

import app.player.VideoMeasurer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The player's picture on a SurfaceView: the video size, SAR, rotation and aspect ratio size the
 * view (through VideoMeasurer), and the holder's events go to the render callbacks.
 */
public final class SurfaceRenderView extends SurfaceView implements RenderView, SurfaceHolder.Callback {
    private final VideoMeasurer measurer = new VideoMeasurer(this);
    private final CopyOnWriteArrayList<SurfaceCallback> callbacks = new CopyOnWriteArrayList<>();
    private final InternalSurface surface = new InternalSurface(this);
    private boolean created;
    private int surfaceWidth;
    private int surfaceHeight;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void addRenderCallback(SurfaceCallback callback) {
        callbacks.add(callback);
        // A callback added after the surface came gets its events at once.
        if (created) {
            callback.onSurfaceCreated(surface);
            callback.onSurfaceChanged(surface, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(SurfaceCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measurer.scalingMode = aspectRatio;
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (width > 0 && height > 0) {
            measurer.videoWidth = width;
            measurer.videoHeight = height;
            getHolder().setFixedSize(width, height);
            requestLayout();
        }
    }

    @Override
    public void onSarSizeChanged(int sarNum, int sarDen) {
        if (sarNum > 0 && sarDen > 0) {
            measurer.sarNum = sarNum;
            measurer.sarDen = sarDen;
            requestLayout();
        }
    }

    /** A SurfaceView can't be rotated; the rotation only changes the measuring. */
    @Override
    public void setVideoRotation(int degrees) {
        measurer.videoRotation = degrees;
        requestLayout();
    }

    /** A surface view waits for the surface to take the video size before playback starts. */
    @Override
    public boolean isSurfaceReady() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measurer.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measurer.measuredWidth, measurer.measuredHeight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        created = true;
        surfaceWidth = 0;
        surfaceHeight = 0;
        for (SurfaceCallback callback : callbacks) {
            callback.onSurfaceCreated(surface);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        for (SurfaceCallback callback : callbacks) {
            callback.onSurfaceChanged(surface, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        created = false;
        for (SurfaceCallback callback : callbacks) {
            callback.onSurfaceDestroyed(surface);
        }
    }

    private static final class InternalSurface implements RenderView.RenderSurface {
        private final SurfaceRenderView view;

        InternalSurface(SurfaceRenderView view) {
            this.view = view;
        }

        @Override
        public RenderView getRenderView() {
            return view;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return view.getHolder();
        }

        @Override
        public void setPlayerDisplay(IMediaPlayer mp) {
            mp.setDisplay(view.getHolder());
        }
    }
}
