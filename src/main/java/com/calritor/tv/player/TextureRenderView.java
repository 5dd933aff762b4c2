package com.calritor.tv.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

import app.player.VideoMeasurer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The player's picture on a TextureView, sized like SurfaceRenderView; the texture's events go to
 * the render callbacks, and the player draws into a Surface made from the texture.
 */
public final class TextureRenderView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {
    private final VideoMeasurer measurer = new VideoMeasurer(this);
    private final CopyOnWriteArrayList<SurfaceCallback> callbacks = new CopyOnWriteArrayList<>();
    private final InternalSurface surface = new InternalSurface(this);
    private int surfaceWidth;
    private int surfaceHeight;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /** The surface a player is bound to (IjkVideoView binds a player it already has). */
    public RenderView.RenderSurface getSurfaceHolder() {
        return surface;
    }

    @Override
    public void addRenderCallback(SurfaceCallback callback) {
        callbacks.add(callback);
        if (getSurfaceTexture() != null) {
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

    @Override
    public void setVideoRotation(int degrees) {
        measurer.videoRotation = degrees;
        setRotation(degrees);
        requestLayout();
    }

    /** A texture takes any size, so playback doesn't wait for a resize. */
    @Override
    public boolean isSurfaceReady() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measurer.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measurer.measuredWidth, measurer.measuredHeight);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        for (SurfaceCallback callback : callbacks) {
            callback.onSurfaceCreated(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        for (SurfaceCallback callback : callbacks) {
            callback.onSurfaceChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        for (SurfaceCallback callback : callbacks) {
            callback.onSurfaceDestroyed(surface);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    private static final class InternalSurface implements RenderView.RenderSurface {
        private final TextureRenderView view;

        InternalSurface(TextureRenderView view) {
            this.view = view;
        }

        @Override
        public RenderView getRenderView() {
            return view;
        }

        /** A texture has no SurfaceHolder. */
        @Override
        public SurfaceHolder getSurfaceHolder() {
            return null;
        }

        @Override
        public void setPlayerDisplay(IMediaPlayer mp) {
            SurfaceTexture texture = view.getSurfaceTexture();
            mp.setSurface(texture == null ? null : new Surface(texture));
        }
    }
}
