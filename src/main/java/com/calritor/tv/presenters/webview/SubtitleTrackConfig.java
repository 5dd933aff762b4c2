/*
 * Description of one subtitle track: a teletext page, a pid, a list of language strings and a
 * string type. The integers start at 0, the list starts empty and the type starts as an empty
 * string, so the getters of an unset track return non-null values.
 */
package com.calritor.tv.presenters.webview;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class SubtitleTrackConfig {
    private int teletextPage;
    private int pid;
    private ArrayList<String> lang = new ArrayList();
    private String type = "";

    public final int getTeletextPage() {
        return this.teletextPage;
    }

    public final void setTeletextPage(int teletextPage) {
        this.teletextPage = teletextPage;
    }

    public final int getPid() {
        return this.pid;
    }

    public final void setPid(int pid) {
        this.pid = pid;
    }

    public final ArrayList<String> getLang() {
        return this.lang;
    }

    public final void setLang(ArrayList<String> lang) {
        this.lang = lang;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
