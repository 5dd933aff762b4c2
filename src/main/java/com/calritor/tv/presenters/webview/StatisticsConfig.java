/*
 * Six integer counters: errors in PMT, PAT, RTP, continuity and decoding, plus RTP
 * discontinuities, each starting at 0. Setters overwrite the value rather than add to it, so any
 * counting happens in the caller, which reads the totals and writes them back.
 */
package com.calritor.tv.presenters.webview;

import androidx.annotation.Keep;

@Keep
public final class StatisticsConfig {
    /**
     * A plain int, so the value wraps negative past Integer.MAX_VALUE if a caller keeps
     * incrementing it.
     */
    private int pmtErrors;
    private int rtpDiscontinuity;
    private int decodingErrors;
    private int rtpErrors;
    private int continuityErrors;
    private int patErrors;

    public final int getPmtErrors() {
        return this.pmtErrors;
    }

    public final void setPmtErrors(int pmtErrors) {
        this.pmtErrors = pmtErrors;
    }

    public final int getRtpDiscontinuity() {
        return this.rtpDiscontinuity;
    }

    public final void setRtpDiscontinuity(int rtpDiscontinuity) {
        this.rtpDiscontinuity = rtpDiscontinuity;
    }

    public final int getDecodingErrors() {
        return this.decodingErrors;
    }

    public final void setDecodingErrors(int decodingErrors) {
        this.decodingErrors = decodingErrors;
    }

    public final int getRtpErrors() {
        return this.rtpErrors;
    }

    public final void setRtpErrors(int rtpErrors) {
        this.rtpErrors = rtpErrors;
    }

    public final int getContinuityErrors() {
        return this.continuityErrors;
    }

    public final void setContinuityErrors(int continuityErrors) {
        this.continuityErrors = continuityErrors;
    }

    public final int getPatErrors() {
        return this.patErrors;
    }

    public final void setPatErrors(int patErrors) {
        this.patErrors = patErrors;
    }
}
