/*
 * Surface object exposed to WebView JavaScript: id and type are readable through the GETTER_
 * methods, and opacity is writable through SETTER_opacity. Ordinary Java getters and setters reach
 * the same three fields, so a value set from Java is the one JavaScript reads back. Opacity starts
 * at 1.0, and id and type start at 0.
 */
package com.calritor.tv.presenters.webview;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

@Keep
public final class StbSurface {
    private int id;
    private int type;
    private double opacity = 1.0;

    @JavascriptInterface
    public final int GETTER_id() {
        return this.id;
    }

    @JavascriptInterface
    public final int GETTER_type() {
        return this.type;
    }

    public final double GETTER_opacity() {
        return this.opacity;
    }

    @JavascriptInterface
    public final void SETTER_opacity(double opacity) {
        this.opacity = opacity;
    }

    @JavascriptInterface
    public final boolean moveTop() {
        return false;
    }

    @JavascriptInterface
    public final boolean moveBottom() {
        return false;
    }

    @JavascriptInterface
    public final boolean moveUp() {
        return false;
    }

    @JavascriptInterface
    public final boolean moveDown() {
        return false;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final double getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(double opacity) {
        this.opacity = opacity;
    }
}
