/*
 * Settings for RTSP playback: an integer type and nine boolean switches, all false or 0 by
 * default. StbPlayerManager.setRTSP builds an instance from JSON with Gson and stores it, and
 * GETTER_JSON_RTSP serializes it back. The field names here are therefore the JSON keys in both
 * directions, and @Keep stops them from being renamed.
 */
package com.calritor.tv.presenters.webview;

import androidx.annotation.Keep;

@Keep
public final class RTSPConfig {
    private int type;
    private boolean keepAlive;
    private boolean useRTPOverRTSP;
    private boolean nonSmoothPause;
    /**
     * The four endBy flags are independent booleans, and nothing here prevents several of them
     * from being true at once.
     */
    private boolean endByTimeout;
    private boolean endByGetParameter;
    private boolean endByAnnounce;
    private boolean endByRTP;
    private boolean useUDP;
    private boolean updateDuration;

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final boolean getUseUDP() {
        return this.useUDP;
    }

    public final void setUseUDP(boolean useUDP) {
        this.useUDP = useUDP;
    }

    public final boolean getKeepAlive() {
        return this.keepAlive;
    }

    public final void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public final boolean getUseRTPOverRTSP() {
        return this.useRTPOverRTSP;
    }

    public final void setUseRTPOverRTSP(boolean useRTPOverRTSP) {
        this.useRTPOverRTSP = useRTPOverRTSP;
    }

    public final boolean getNonSmoothPause() {
        return this.nonSmoothPause;
    }

    public final void setNonSmoothPause(boolean nonSmoothPause) {
        this.nonSmoothPause = nonSmoothPause;
    }

    public final boolean getEndByTimeout() {
        return this.endByTimeout;
    }

    public final void setEndByTimeout(boolean endByTimeout) {
        this.endByTimeout = endByTimeout;
    }

    public final boolean getEndByGetParameter() {
        return this.endByGetParameter;
    }

    public final void setEndByGetParameter(boolean endByGetParameter) {
        this.endByGetParameter = endByGetParameter;
    }

    public final boolean getEndByAnnounce() {
        return this.endByAnnounce;
    }

    public final void setEndByAnnounce(boolean endByAnnounce) {
        this.endByAnnounce = endByAnnounce;
    }

    public final boolean getEndByRTP() {
        return this.endByRTP;
    }

    public final void setEndByRTP(boolean endByRTP) {
        this.endByRTP = endByRTP;
    }

    public final boolean getUpdateDuration() {
        return this.updateDuration;
    }

    public final void setUpdateDuration(boolean updateDuration)
    {
        this.updateDuration = updateDuration;
    }
}
