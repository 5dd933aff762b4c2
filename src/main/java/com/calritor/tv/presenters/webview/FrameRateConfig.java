/*
 * Three switches for the 50, 60 and 24 frame-rate modes, each true by default. StbPlayerManager
 * fills this from JSON via Gson, so any key omitted from that JSON stays true.
 */
package com.calritor.tv.presenters.webview;

import androidx.annotation.Keep;

@Keep
public final class FrameRateConfig {

    private boolean fr50 = true;
    private boolean fr60 = true;
    private boolean fr24 = true;

    public final boolean getFr50() {
        return this.fr50;
    }

    public final void setFr50(boolean fr50) {
        this.fr50 = fr50;
    }

    public final boolean getFr60() {
        return this.fr60;
    }

    public final void setFr60(boolean fr60) {
        this.fr60 = fr60;
    }

    public final boolean getFr24() {
        return this.fr24;
    }

    public final void setFr24(boolean fr24) {
        this.fr24 = fr24;
    }
}
