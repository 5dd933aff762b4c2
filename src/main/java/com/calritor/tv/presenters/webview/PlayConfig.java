/*
 * Mutable description of one playback request: a URI, a solution string and an int position, plus
 * optional items such as a play string, proxy, audio, video and subtitle PIDs, subtitle file and
 * program. The optional fields are boxed or reference types that start as null, so null means the
 * value was never given. In contrast, position starts at 0, and uri and solution start as empty
 * strings.
 */
package com.calritor.tv.presenters.webview;

import androidx.annotation.Keep;

@Keep
public final class PlayConfig {
    private String uri = "";
    private String solution = "";
    private int position;
    private String playStr;
    /**
     * Typed as Object, so any value can be stored, and readers must cast what they get back.
     */
    private Object proxy;
    /**
     * Boxed, so callers must null-check before using it as an int, because auto-unboxing a null
     * throws NullPointerException.
     */
    private Integer audioPID;
    private Integer subtitlesPID;
    private Integer videoPID;
    private String subtitlesFile;
    private Integer program;

    public final String getUri() {
        return this.uri;
    }

    public final void setUri(String uri) {
        this.uri = uri;
    }

    public final String getSolution() {
        return this.solution;
    }

    public final void setSolution(String solution) {
        this.solution = solution;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final String getPlayStr() {
        return this.playStr;
    }

    public final void setPlayStr(String playStr) {
        this.playStr = playStr;
    }

    public final Object getProxy() {
        return this.proxy;
    }

    public final void setProxy(Object proxy) {
        this.proxy = proxy;
    }

    public final Integer getAudioPID() {
        return this.audioPID;
    }

    public final void setAudioPID(Integer audioPID) {
        this.audioPID = audioPID;
    }

    public final Integer getSubtitlesPID() {
        return this.subtitlesPID;
    }

    public final void setSubtitlesPID(Integer subtitlesPID) {
        this.subtitlesPID = subtitlesPID;
    }

    public final Integer getVideoPID() {
        return this.videoPID;
    }

    public final void setVideoPID(Integer videoPID) {
        this.videoPID = videoPID;
    }

    public final String getSubtitlesFile() {
        return this.subtitlesFile;
    }

    public final void setSubtitlesFile(String subtitlesFile) {
        this.subtitlesFile = subtitlesFile;
    }

    public final Integer getProgram() {
        return this.program;
    }

    public final void setProgram(Integer program) {
        this.program = program;
    }
}
