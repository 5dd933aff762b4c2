/*
 * Describes a view that shows decoded video: callers register SurfaceCallback instances, pass in
 * the video size, sample aspect ratio and rotation, and choose an aspect mode. RenderCallback
 * reports the surface lifecycle, and RenderSurface hands its surface to a player through
 * setPlayerDisplay.
 */
package com.calritor.tv.player;

import android.view.SurfaceHolder;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface RenderView {
    void addRenderCallback(SurfaceCallback callback);

    void removeRenderCallback(SurfaceCallback callback);

    void setAspectRatio(int aspectRatio);

    View getView();

    void onVideoSizeChanged(int width, int height);

    void onSarSizeChanged(int sarNum, int sarDen);

    void setVideoRotation(int degrees);

    boolean isSurfaceReady();

    interface RenderCallback {
        void onSurfaceCreated(RenderSurface surface);

        void onSurfaceChanged(RenderSurface surface, int width, int height);

        void onSurfaceDestroyed(RenderSurface surface);
    }

    interface RenderSurface {
        RenderView getRenderView();

        SurfaceHolder getSurfaceHolder();

        void setPlayerDisplay(IMediaPlayer mp);
    }
}
