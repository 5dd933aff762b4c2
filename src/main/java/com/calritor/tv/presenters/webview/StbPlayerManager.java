/*
 * Player-manager object whose @JavascriptInterface methods can be called from page JavaScript in a
 * WebView. JSON strings from the page are parsed with Gson into CASParams, WebCasParams,
 * RTSPConfig and FrameRateConfig. The RTSP and frame-rate objects are kept in fields, and the
 * GETTER_JSON_ methods serialize those fields back to JSON strings. The only state is the
 * external-protocol list, the RTSP config and the frame-rate config, each starting as an empty or
 * default instance.
 */
package com.calritor.tv.presenters.webview;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.ArrayList;

@Keep
public final class StbPlayerManager {
    private ArrayList<String> externalProtocols = new ArrayList();
    private FrameRateConfig autoFrameRate = new FrameRateConfig();
    private RTSPConfig rtsp = new RTSPConfig();

    public final ArrayList<String> getExternalProtocols() {
        return this.externalProtocols;
    }

    public final void setExternalProtocols(ArrayList<String> externalProtocols) {
        this.externalProtocols = externalProtocols;
    }

    @JavascriptInterface
    public final void reset() {}

    @JavascriptInterface
    public final boolean swap(Object player1, Object player2) {
        return false;
    }

    // The parsed parameters are not applied.
    @JavascriptInterface
    public final boolean setCASParams(String params) {
        CASParams casParams = new Gson().fromJson(params, CASParams.class);
        return false;
    }

    // The parsed parameters are not applied.
    @JavascriptInterface
    public final boolean setWebCASParams(String params) {
        WebCasParams webCasParams = new Gson().fromJson(params, WebCasParams.class);
        return false;
    }

    @JavascriptInterface
    public final boolean activateCAS() {
        return false;
    }

    @JavascriptInterface
    public final boolean activateWebCAS() {
        return false;
    }

    @JavascriptInterface
    public final boolean setRTSP(String config) {
        RTSPConfig webCasParams = new Gson().fromJson(config, RTSPConfig.class);
        // Replaces the stored object outright, so a key missing from the JSON resets that setting
        // to the RTSPConfig default instead of keeping the earlier value.
        this.rtsp = webCasParams;
        return false;
    }

    @JavascriptInterface
    public final boolean setBufferSize(int BUFFER_SIZE_LIVE, int BUFFER_SIZE_VOD) {
        return false;
    }

    public final RTSPConfig getRtsp() {
        return this.rtsp;
    }

    public final void setRtsp(RTSPConfig rtsp) {
        this.rtsp = rtsp;
    }

    @JavascriptInterface
    public final void setAutoFrameRate(String frameRate) {
        // A new instance replaces the old one, so omitted keys fall back to true. An empty string
        // or the JSON literal null makes Gson return null, which is stored, and
        // GETTER_JSON_autoFrameRate then returns the text "null".
        FrameRateConfig frameRateConfig = new Gson().fromJson(frameRate, FrameRateConfig.class);
        this.autoFrameRate = frameRateConfig;
    }

    @JavascriptInterface
    public final String GETTER_JSON_externalProtocols() {
        String json = (new Gson()).toJson(this.externalProtocols);
        return json;
    }

    @JavascriptInterface
    public final String GETTER_JSON_autoFrameRate() {
        String json = (new Gson()).toJson(this.autoFrameRate);
        return json;
    }

    @JavascriptInterface
    public final String GETTER_JSON_RTSP() {
        String json = (new Gson()).toJson(this.rtsp);
        return json;
    }
}
