/*
 * Connects a render view's surface lifecycle to an IjkVideoView's player, reading and writing that
 * view's fields directly. Each callback first checks that the surface belongs to the view's
 * current renderView, and only logs when it does not, so events from another render view change
 * nothing. When a surface is created it is stored and either bound to the existing player with
 * sound restored, or prepare is called if there is no player yet. A size change starts playback
 * when the target state is 3 and the size fits, and destruction unbinds the surface and mutes the
 * player.
 */
package com.calritor.tv.player;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class SurfaceCallback implements RenderView.RenderCallback {

    public final IjkVideoView videoView;

    public SurfaceCallback(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onSurfaceDestroyed(RenderView.RenderSurface renderSurface) {
        if (renderSurface.getRenderView() != videoView.renderView) {
            Log.e(videoView.tag, "onSurfaceDestroyed: unmatched render callback\n");
            return;
        }
        // The player is detached from the surface and muted below, not stopped.
        videoView.surfaceHolder = null;
        if (videoView.mediaPlayer != null) {
            videoView.mediaPlayer.setDisplay(null);
        }
        IMediaPlayer player = videoView.mediaPlayer;
        if (player != null) {
            player.setVolume(0.0f, 0.0f);
        }
    }

    @Override
    public final void onSurfaceChanged(RenderView.RenderSurface renderSurface, int width, int height) {
        if (renderSurface.getRenderView() != videoView.renderView) {
            Log.e(videoView.tag, "onSurfaceChanged: unmatched render callback\n");
            return;
        }
        // The surface size is recorded as a hint whether or not playback starts.
        videoView.videoWidthHint = width;
        videoView.videoHeightHint = height;
        boolean isTargetPlaying = videoView.playTargetStatus == 3;
        // The size counts as matching if the render view is not ready yet, or if the surface
        // equals the video size; a 1920x1080 surface for a 1920x1080 video starts playback, while
        // a 1280x720 one does not.
        boolean sizeMatches = !videoView.renderView.isSurfaceReady() || (videoView.videoWidth == width && videoView.videoHeight == height);
        if (videoView.mediaPlayer != null && isTargetPlaying && sizeMatches) {
            // A pending seek is applied before starting, and 0 means none.
            if (videoView.seekWhenPrepared != 0) {
                videoView.seekTo(videoView.seekWhenPrepared);
            }
            videoView.startPlayback();
        }
    }

    @Override
    public final void onSurfaceCreated(RenderView.RenderSurface renderSurface) {
        if (renderSurface.getRenderView() != videoView.renderView) {
            Log.e(videoView.tag, "onSurfaceCreated: unmatched render callback\n");
            return;
        }
        // The surface is stored so it can be bound to a player later.
        videoView.surfaceHolder = renderSurface;
        if (videoView.mediaPlayer != null) {
            IjkVideoView.bindDisplay(videoView.mediaPlayer, renderSurface);
            IMediaPlayer player = videoView.mediaPlayer;
            if (player != null) {
                // Restores the volume that onSurfaceDestroyed set to zero.
                player.setVolume(1.0f, 1.0f);
                return;
            }
            return;
        }
        // There is no player yet, so preparing one starts now that a surface exists.
        videoView.prepare();
    }
}
