/*
 * Eight boolean capability flags with paired getters and setters and no other behaviour. Callers
 * set flags and read them back, and @Keep preserves the member names for reflection-based access.
 */
package com.calritor.tv.presenters.webview;

import androidx.annotation.Keep;

@Keep
public final class Capabilities {
    /**
     * Each flag defaults to false until its setter runs, so an untouched instance reports no
     * capabilities.
     */
    private boolean lowQuality;
    private boolean audio;
    private boolean video;
    private boolean autoFrameRate;
    private boolean teletext;
    private boolean b3d;
    private boolean subtitles;
    private boolean timeShift;

    public final boolean getLowQuality() {
        return this.lowQuality;
    }

    public final void setLowQuality(boolean v) {
        this.lowQuality = v;
    }

    public final boolean getAudio() {
        return this.audio;
    }

    public final void setAudio(boolean v) {
        this.audio = v;
    }

    public final boolean getVideo() {
        return this.video;
    }

    public final void setVideo(boolean v) {
        this.video = v;
    }

    public final boolean getAutoFrameRate() {
        return this.autoFrameRate;
    }

    public final void setAutoFrameRate(boolean v) {
        this.autoFrameRate = v;
    }

    public final boolean getTeletext() {
        return this.teletext;
    }

    public final void setTeletext(boolean v) {
        this.teletext = v;
    }

    public final boolean getB3d() {
        return this.b3d;
    }

    public final void setB3d(boolean v) {
        this.b3d = v;
    }

    public final boolean getSubtitles() {
        return this.subtitles;
    }

    public final void setSubtitles(boolean v) {
        this.subtitles = v;
    }

    public final boolean getTimeShift() {
        return this.timeShift;
    }

    public final void setTimeShift(boolean v) {
        this.timeShift = v;
    }
}
